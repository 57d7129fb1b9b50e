/*
 * Gson model pairing the id inherited from GlobalModel with an article count that defaults to 0.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryUpdate(@Expose
                          @SerializedName("article_count")
                          var articleCount: Int? = 0) : GlobalModel()
