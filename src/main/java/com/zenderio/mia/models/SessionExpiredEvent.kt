package com.zenderio.mia.models

/**
 * Posted on the EventBus when the backend reports an expired session.
 */
data class SessionExpiredEvent(val code: Int)
