package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The whole phone book; also kept in the preferences as JSON.
 */
data class ObjectModelPhonebook(
        @Expose @SerializedName("contacts") var contacts: MutableList<ObjectModelContact>? = null
)
