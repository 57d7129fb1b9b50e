package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Check of one quiz answer: whether it was right, and the right answers.
 */
data class ObjectModelQuizQuestionResult(
        @Expose @SerializedName("is_correct") var isCorrect: Boolean? = null,
        @Expose @SerializedName("correct_answers") var correctAnswers: List<String>? = null
)
