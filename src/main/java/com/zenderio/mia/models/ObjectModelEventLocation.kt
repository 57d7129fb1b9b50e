package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Place of an event, named and given by its coordinates.
 */
data class ObjectModelEventLocation(
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("latitude") var latitude: Double? = null,
        @Expose @SerializedName("longitude") var longitude: Double? = null
) : Serializable
