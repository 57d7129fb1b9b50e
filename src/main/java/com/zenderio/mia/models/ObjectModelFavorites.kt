package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Bookmark state of an article after a toggle.
 */
data class ObjectModelFavorites(
        @Expose @SerializedName("favorited") var favorited: Boolean? = null
) : GlobalModel()
