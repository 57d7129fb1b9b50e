package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

/**
 * An image given by its URL, with an optional thumbnail URL and title.
 */
open class ObjectModelImage() : GlobalModel() {

    @Expose @SerializedName("image_uri") var imageUri: String? = null
    @Expose @SerializedName("thumb_uri") var thumbUri: String? = null
    @Expose @SerializedName("title") var title: String? = null

    constructor(uri: String?) : this() {
        imageUri = uri
    }

    constructor(uri: String?, title: String?) : this(uri) {
        this.title = title
    }

    /**
     * An image is usable when it has a URL.
     */
    open fun validate(): Boolean = imageUri.valid()

    /**
     * Plain images carry no badge.
     */
    open fun validateBadge(): Boolean = false
}
