package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Error types the app reacts to; any other value reads as null.
 */
enum class NetworkErrorType {
    @Expose
    @SerializedName("token_expired") TOKEN_EXPIRED,
    @Expose
    @SerializedName("wrong_credentials") WRONG_CREDENTIALS
}
