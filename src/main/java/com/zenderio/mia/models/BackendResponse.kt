/*
 * Generic Gson envelope for backend replies, made of an optional error, a payload of type T and
 * metadata, any of which may be null.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BackendResponse<T>(
        @Expose
        @SerializedName("error")
        var error: ObjectModelNetworkError? = null,
        @Expose
        @SerializedName("data")
        val data: T? = null,
        @Expose
        @SerializedName("meta")
        val metadata: BackendMetadata? = null
)
