package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A whole article: the list item fields plus its content parts, social counts and, for events,
 * the place.
 */
class ObjectModelArticle : ObjectModelArticleListItem() {
    @Expose @SerializedName("category_name") var categoryName: String? = null
    @Expose @SerializedName("location") var location: ObjectModelEventLocation? = null
    @Expose @SerializedName("article_content") var articleContent: List<ObjectModelArticleHtml>? = null
    @Expose @SerializedName("likes") var likes: Int = 0
    @Expose @SerializedName("comments_size") var commentsSize: Int? = null
    @Expose @SerializedName("liked") var liked: Boolean = false
    @Expose @SerializedName("favorited") var favorited: Boolean = false
}
