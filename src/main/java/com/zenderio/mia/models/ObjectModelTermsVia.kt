/*
 * Carries a terms notice read from JSON: an enabled flag, title and text, each null when absent.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObjectModelTermsVia(

    @Expose
    @SerializedName("is_enabled")
    var isEnabled: Boolean? = null,

    @Expose
    @SerializedName("title")
    var title: String? = null,

    @Expose
    @SerializedName("text")
    var text: String? = null

)
