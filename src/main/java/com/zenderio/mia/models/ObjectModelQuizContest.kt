package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The contest attached to a quiz: its text, terms (HTML) and, for the solution screen, the
 * solution word with instructions.
 */
data class ObjectModelQuizContest(
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("body") var body: String? = null,
        @Expose @SerializedName("terms_and_privacy") var termsAndPrivacy: String? = null,
        @Expose @SerializedName("solution_word") var solutionWord: String? = null,
        @Expose @SerializedName("instructions") var instructions: String? = null
) : GlobalModel()
