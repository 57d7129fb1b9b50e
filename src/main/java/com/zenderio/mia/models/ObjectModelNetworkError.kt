package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Error object the backend sends under "error" (or "data") of a failed call. httpCode is the code
 * inside the JSON, not the HTTP status of the response.
 */
data class ObjectModelNetworkError(
        @Expose @SerializedName("http_code") var httpCode: Int? = null,
        @Expose @SerializedName("error_type") var errorType: NetworkErrorType? = null,
        @Expose @SerializedName("support_contact") var supportContact: String? = null
)
