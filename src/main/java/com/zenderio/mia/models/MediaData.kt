/*
 * Gson wrapper that reads a nullable, mutable media list from the data key.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MediaData(
        @Expose
        @SerializedName("data")
        var mediaList: MutableList<ObjectModelMedia>?
)
