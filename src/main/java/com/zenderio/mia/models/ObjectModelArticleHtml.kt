package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.data.Enums.ArticleItemType
import com.zenderio.mia.data.Enums.PushNotificationType
import com.zenderio.mia.data.GlobalParameters

/**
 * One content part of an article: text, gallery, link or files, as itemType says. A link part's
 * id is the id of its target. A part with a colour is drawn on that colour.
 */
class ObjectModelArticleHtml : ObjectModelArticleItem() {
    @Expose @SerializedName("item_type") var itemType: ArticleItemType? = null
    @Expose @SerializedName("html_text") var htmlText: String? = null
    @Expose @SerializedName("title_text") var titleText: String? = null
    @Expose @SerializedName("gallery") var gallery: MutableList<ObjectModelImageContainer>? = null
    @Expose @SerializedName("media_items") var mediaItems: MediaData? = null
    @Expose @SerializedName("title_deeplink") var titleDeeplink: String? = null
    @Expose @SerializedName("link_extra") var linkExtra: String? = null
    @Expose @SerializedName("link_image") var linkImage: ObjectModelImage? = null
    @Expose @SerializedName("link_type") var linkType: PushNotificationType? = null
    @Expose @SerializedName("color") private var mColor: String? = null

    val isWithColor: Boolean get() = tryParseColor(mColor) != null

    val color: Int get() = parseColor(mColor)

    /**
     * The colour the part is drawn on: its own, else the white of the article.
     */
    fun backgroundColor(): Int = if (isWithColor) color else GlobalParameters.COLOR_WHITE
}
