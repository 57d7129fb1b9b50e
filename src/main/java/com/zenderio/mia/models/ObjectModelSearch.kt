package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A search hit: the article's id, a text excerpt and its category. searchTerm is the query that
 * found it, set locally.
 */
data class ObjectModelSearch(
        @Expose @SerializedName("text") var text: String? = null,
        @Expose @SerializedName("category") var category: ObjectModelCategory? = null,
        @Transient var searchTerm: String? = null
) : GlobalModel()
