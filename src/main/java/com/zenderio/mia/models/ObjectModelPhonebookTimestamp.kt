package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Time of the phone book's last import, whole seconds as text.
 */
data class ObjectModelPhonebookTimestamp(
        @Expose @SerializedName("timestamp") var timestamp: String? = null
)
