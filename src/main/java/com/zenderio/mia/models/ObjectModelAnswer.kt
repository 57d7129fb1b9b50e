package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One answer of a question. A custom answer takes free text; isSelected and freeTextAnswer hold
 * the user's choice.
 */
data class ObjectModelAnswer(
        @Expose @SerializedName("answer") var answer: String? = null,
        @Expose @SerializedName("is_custom_answer") var isCustomAnswer: Boolean? = null,
        var isSelected: Boolean = false,
        var freeTextAnswer: String? = null
) : GlobalModel()
