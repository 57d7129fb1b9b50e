package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One entry of an article list. Surveys and quizzes come in the same lists; their "type" decides
 * the screen they open. dateTimestamp is in seconds, 0 when the entry has no date.
 */
open class ObjectModelArticleListItem() : GlobalModel() {

    @Expose @SerializedName("title_top") open var titleTop: String? = null
    @Expose @SerializedName("title_bottom") var titleBottom: String? = null
    @Expose @SerializedName("main_image") var mainImage: ObjectModelImage? = null
    @Expose @SerializedName("category_color") private var mCategoryColor: String? = null
    @Expose @SerializedName("type") var type: String? = null
    @Expose @SerializedName("date_timestamp") var dateTimestamp: Long = 0

    constructor(id: String?) : this() {
        ID = id
    }

    /**
     * The list entry of a loaded article, e.g. for the bookmark list.
     */
    constructor(article: ObjectModelArticle) : this(article.ID) {
        titleTop = article.titleTop
        titleBottom = article.titleBottom
        mainImage = article.mainImage
        mCategoryColor = (article as ObjectModelArticleListItem).mCategoryColor
        type = article.type
        dateTimestamp = article.dateTimestamp
    }

    constructor(search: ObjectModelSearch) : this(search.ID) {
        titleBottom = search.text
    }

    var categoryColor: Int
        get() = parseColor(mCategoryColor)
        set(value) { mCategoryColor = parseColor(value) }

    /**
     * Follows type: the survey and quiz types open their questionnaire, anything else is article
     * content. Setting it sets type.
     */
    var categoryType: ModuleFeaturesType
        get() = when (type) {
            ModuleFeaturesType.SURVEY.backendTypeValue -> ModuleFeaturesType.SURVEY
            ModuleFeaturesType.QUIZ.backendTypeValue -> ModuleFeaturesType.QUIZ
            else -> ModuleFeaturesType.ARTICLES_CONTENT
        }
        set(value) { type = value.backendTypeValue }

    /** Day of the month of dateTimestamp, e.g. "07"; null without a date. */
    val dateDay: String? get() = formatDate("dd")

    /** Short month name of dateTimestamp; null without a date. */
    val dateMonth: String? get() = formatDate("MMM")

    private fun formatDate(pattern: String): String? =
        if (dateTimestamp > 0) SimpleDateFormat(pattern, Locale.getDefault()).format(Date(dateTimestamp * 1000)) else null
}
