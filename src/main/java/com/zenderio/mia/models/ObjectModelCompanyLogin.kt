package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Public company data shown before login. Both parts come wrapped in their own {"data": …} object.
 */
data class ObjectModelCompanyLogin(
        @Expose @SerializedName("privacy_policy") var privacyPolicy: BackendResponse<ObjectModelPrivacyPolicy>? = null,
        @Expose @SerializedName("background_image") var backgroundImage: BackendResponse<ObjectModelImage>? = null
) : GlobalModel()
