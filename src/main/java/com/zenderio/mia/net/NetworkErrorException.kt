/*
 * A Throwable carrying an optional message plus the backend error whose httpCode and errorType
 * NetworkBackendCall checks.
 */
package com.zenderio.mia.net

import com.zenderio.mia.models.ObjectModelNetworkError

data class NetworkErrorException(
    private val detailMessage: String? = null,
    val errorResponse: ObjectModelNetworkError? = null
): Throwable(detailMessage) {
}
