package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A file attached to an article; the file type is read from the link's extension.
 */
data class ObjectModelMedia(
        @Expose @SerializedName("media_link") var mediaLink: String? = null,
        @Expose @SerializedName("file_name") var fileName: String? = null
) : GlobalModel()
