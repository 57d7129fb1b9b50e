package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Like state of an article after a toggle.
 */
data class ObjectModelLikes(
        @Expose @SerializedName("liked") var liked: Boolean? = null
) : GlobalModel()
