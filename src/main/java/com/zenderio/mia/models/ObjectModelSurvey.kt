/*
 * Models a survey in the article list, filled from JSON with body, dates, questions and an
 * optional contest, and tags itself with the survey category and colour when created.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.GlobalParameters

/**
 * The subtitle key fills the overridden titleTop; each field defaults to null when its key is
 * absent.
 */
data class ObjectModelSurvey(

    @Expose
    @SerializedName("subtitle")
    override var titleTop: String? = null,

    @Expose
    @SerializedName("body")
    var body: String? = null,

    @Expose
    @SerializedName("start_date")
    var startDate: String? = null,

    @Expose
    @SerializedName("end_date")
    var endDate: String? = null,

    @Expose
    @SerializedName("questions")
    var questions: List<ObjectModelQuestion>? = null,

    @Expose
    @SerializedName("contest")
    var contest: ObjectModelQuizContest? = null
) : ObjectModelArticleListItem() {

    init {
        // The type is kept in a local so the menu lookup below uses the same value.
        val type = ModuleFeaturesType.SURVEY
        categoryType = type

        // Use the survey menu colour from the settings, falling back to the default colour
        categoryColor = AppClass.settingsData?.getMenu(type)?.categoryColor ?: GlobalParameters.COLOR_MIA_DEFAULT
    }
}
