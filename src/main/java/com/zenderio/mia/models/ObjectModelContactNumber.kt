package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A labelled phone number (or e-mail address) of a contact.
 */
data class ObjectModelContactNumber(
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("phone") var phone: String? = null
) : Serializable
