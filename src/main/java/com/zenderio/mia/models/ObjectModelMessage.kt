/*
 * Gson model of a message carrying login code prefixes, an error text and a support contact, where
 * only supportContact has a default.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObjectModelMessage(
        @Expose
        @SerializedName("login_code_prefix")
        val loginCodePrefix: List<String>?,
        @Expose
        @SerializedName("error")
        val error: String?,
        @Expose
        @SerializedName("support_contact")
        val supportContact: String? = null)
