/*
 * Gson-mapped pair of a display name and an image for a comment's author.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Suppress("MemberVisibilityCanBePrivate")
class ObjectModelCommentAuthor(
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("image") var image: ObjectModelImage? = null) : GlobalModel()
