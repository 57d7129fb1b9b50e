package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A push topic the user can switch off; switching it off sets the OneSignal tag optOutTag.
 */
data class ObjectModelPushCategory(
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("is_enabled") var isEnabled: Boolean? = null,
        @Expose @SerializedName("opt_out_tag") var optOutTag: String = ""
) : GlobalModel()
