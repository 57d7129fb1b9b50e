/*
 * Gson model for a response's meta object, where pagination stays null when absent.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BackendMetadata(
        @Expose
        @SerializedName("pagination")
        val pagination: PaginationData? = null
)
