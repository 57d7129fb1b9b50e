package com.zenderio.mia.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class ArticleItemType {

    @Expose
    @SerializedName("paragraph") ARTICLE_ITEM_TEXT,
    @Expose
    @SerializedName("gallery") ARTICLE_ITEM_GALLERY,
    @Expose
    @SerializedName("link") ARTICLE_ITEM_DEEPLINK,
    @Expose
    @SerializedName("post_file") ARTICLE_ITEM_POST_FILE
}
