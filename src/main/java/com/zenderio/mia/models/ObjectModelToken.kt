/*
 * Holds a token with its issue and expiry times and user id, and checks whether it has expired.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.toolkit.kotlin.Utils.extensions.isExpired
import java.util.Date

data class ObjectModelToken(
    @Expose
    @SerializedName("token")
    val token: String?,
    @Expose
    @SerializedName("issued_at")
    val issued_at: Long?,
    @Expose
    @SerializedName("expires_at")
    val expires_at: Long?,
    @Expose
    @SerializedName("user_id")
    val user_id: String?) {
    /**
     * A null expires_at becomes 0, so the check runs on the epoch; Date reads the value as
     * milliseconds.
     */
    fun isTokenExpired(): Boolean {
        return Date(expires_at ?: 0L).isExpired
    }
}
