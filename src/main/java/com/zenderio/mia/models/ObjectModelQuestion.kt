package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A survey or quiz question with its answers.
 */
data class ObjectModelQuestion(
        @Expose @SerializedName("question") var question: String? = null,
        @Expose @SerializedName("answers") var answers: MutableList<ObjectModelAnswer>? = null,
        @Expose @SerializedName("multiple_answers") var multipleAnswers: Boolean? = null
) : GlobalModel()
