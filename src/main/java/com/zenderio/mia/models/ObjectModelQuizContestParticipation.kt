package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sent to take part in a quiz contest.
 */
data class ObjectModelQuizContestParticipation(
        @Expose @SerializedName("terms_accepted") var termsAccepted: Boolean = false
)
