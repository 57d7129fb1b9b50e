package com.zenderio.mia.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class GalleryItemType {
    @Expose
    @SerializedName("image") IMAGE,
    @Expose
    @SerializedName("video") VIDEO
}
