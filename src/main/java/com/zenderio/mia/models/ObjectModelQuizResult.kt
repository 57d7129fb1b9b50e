package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Score of a submitted quiz.
 */
data class ObjectModelQuizResult(
        @Expose @SerializedName("correct_questions") var correctQuestions: Int? = null,
        @Expose @SerializedName("total_questions") var totalQuestions: Int? = null
) : Serializable
