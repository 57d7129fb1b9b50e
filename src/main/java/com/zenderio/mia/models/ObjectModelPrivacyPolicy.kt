package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The company's current privacy policy: its id and its text.
 */
data class ObjectModelPrivacyPolicy(
        @Expose @SerializedName("privacy_policy") var privacyPolicy: String? = null
) : GlobalModel()
