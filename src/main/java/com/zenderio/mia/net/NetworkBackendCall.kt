/*
 * Wraps a Retrofit Call so that enqueue logs each request and its response time, then sorts the
 * outcome. Only an HTTP success with a body and no backend error reaches the caller's onResponse.
 * HTTP errors and null bodies pass through one shared onFailure, which turns expired-session 401s
 * into a SessionExpiredEvent instead of a callback and replaces unknown throwables with a general
 * message. A backend error field in a successful reply goes straight to the caller. The other Call
 * methods delegate to the wrapped call, except execute, which throws.
 */
package com.zenderio.mia.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenderio.mia.data.Enums.AlertDialogCode
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.NetworkErrorType
import com.zenderio.mia.models.NetworkResponseCode
import com.zenderio.mia.models.ObjectModelNetworkError
import com.zenderio.mia.models.SessionExpiredEvent
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.isOnline
import okhttp3.Request
import okio.Timeout
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkBackendCall<T>(handler : Call<T>) : Call<T> {
    lateinit var mHandler : Call<T>
    private var mCache: Any? = null

    init {
        mHandler = handler
    }

    override fun enqueue(callback: Callback<T>) {
        if (mCache != null) { // Backend cache
            @Suppress("UNCHECKED_CAST")
            callback.onResponse(this, Response.success(BackendResponse(data = mCache) as T))
        } else { // Real execution
            // This is taken before the inner enqueue, so the logged time includes any wait in the
            // dispatcher queue as well as the network round trip.
            val startTime = System.currentTimeMillis()
            mHandler.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val requestInfo = "${response.code()} ${response.raw().request.method} ${response.raw().request.url}"
                    LogUtil.log("BACKEND CALL", "URL: $requestInfo")
                    val endTime = System.currentTimeMillis()
                    val responseTime = endTime - startTime
                    val formattedTime = formatTime(responseTime)
                    LogUtil.log("RESPONSE_TIME", "$formattedTime for $requestInfo")
                    when {
                        !response.isSuccessful -> {
                            // This calls the anonymous object's own onFailure, not the caller's,
                            // so HTTP errors go through the classification below, where a 401 may
                            // become a session event.
                            onFailure(call, handleErrorResponse(response, requestInfo))
                        }
                        response.body() == null -> {
                            // This is also routed through the shared onFailure. As a plain
                            // Exception it lands in the last branch there, so the caller sees the
                            // general error text instead of this message.
                            onFailure(call, Exception("response body is null for: $requestInfo"))
                        }
                        (response.body() as BackendResponse<*>?)!!.error != null -> {
                            // This is reached only with a non-null body, because the branch above
                            // catches null, and the cast assumes T is a BackendResponse. An error
                            // field found here goes straight to the caller, skipping the logging
                            // and 401 handling in onFailure.
                            callback.onFailure(call,
                                NetworkErrorException(
                                    errorResponse = (response.body() as BackendResponse<*>?)!!.error
                                )
                            )
                        }
                        else -> { // Real success
                            callback.onResponse(call, response)
                        }
                    }
                }


                override fun onFailure(call: Call<T>, t: Throwable) {
                    val requestInfo = "${call.request().method} ${call.request().url}"
                    if (applicationContext.isOnline()) {
                        LogUtil.log("BackendCall", requestInfo, t)
                    } else {
                        LogUtil.log("BackendCall", "*OFFLINE*: $requestInfo")
                    }
                    when(t) {
                        is NetworkErrorException -> {
                            // Session calls hand their errors straight to the caller
                            if (!call.request().url.toString().contains("device/api/v1/sessions")) {
                                // A missing error or httpCode becomes 0 before the comparison, so
                                // such errors go to the caller. For a 401, only TOKEN_EXPIRED
                                // posts SessionExpiredEvent, and in that case neither caller
                                // callback runs.
                                if (t.errorResponse?.httpCode ?: 0 == NetworkResponseCode.HTTP_401) {
                                    when (t.errorResponse?.errorType) {
                                        NetworkErrorType.TOKEN_EXPIRED -> {
                                            EventBus.getDefault().post(SessionExpiredEvent(0))
                                        }
                                        else -> callback.onFailure(call, t)
                                    }
                                } else {
                                    callback.onFailure(call, t)
                                }
                            } else {
                                callback.onFailure(call, t)
                            }
                        }
                        is GenericBackendException -> {
                            // In this class a GenericBackendException comes from
                            // handleErrorResponse when the error body cannot be parsed. Any 401
                            // here posts the session event without calling back, whatever the URL.
                            when (t.code) {
                                NetworkResponseCode.HTTP_401 -> {
                                    EventBus.getDefault().post(SessionExpiredEvent(0))
                                }
                                else -> callback.onFailure(call, t)
                            }
                        }
                        else -> {
                            // Any other throwable, such as an IO error or the null-body Exception,
                            // is replaced by a new Throwable holding only the general dialog text,
                            // so the original cause is not passed on.
                            callback.onFailure(call, Throwable(AlertDialogCode.DIALOG_ERROR_GENERAL.text))
                        }
                    }
                }
            })
        }
    }
    /**
     * For example, 1250 ms gives seconds 1 and a remainder of 250, so the result is "1s 250ms";
     * 850 ms gives seconds 0, so the result is just "850ms".
     */
    fun formatTime(milliseconds: Long): String {
        val seconds = (milliseconds / 1000) % 60
        val millisecondsPart = milliseconds % 1000
        return if (seconds > 0) {
            "${seconds}s ${millisecondsPart}ms"
        } else {
            "${millisecondsPart}ms"
        }
    }

    override fun cancel() {
        mHandler.cancel()
    }

    override fun isCanceled(): Boolean {
        return mHandler.isCanceled
    }

    override fun clone(): Call<T> {
        return mHandler.clone()
    }

    override fun request(): Request {
        return mHandler.request()
    }

    override fun execute(): Response<T> {
        throw UnsupportedOperationException()
    }

    override fun isExecuted(): Boolean {
        return mHandler.isExecuted
    }

    override fun timeout(): Timeout {
        return mHandler.timeout()
    }

    /**
     * Parses the error body as a BackendResponse holding an ObjectModelNetworkError. The returned
     * exception's errorResponse is the data part if present, otherwise the error part. If reading
     * or parsing throws, or the parse yields no object so that the field access throws, the catch
     * returns a GenericBackendException with only the HTTP code and message.
     */
    internal fun handleErrorResponse(response: Response<T>, requestInfo: String): Throwable {
        return try {
            val gson = Gson()
            val type = object : TypeToken<BackendResponse<ObjectModelNetworkError?>?>() {}.type
            val backendResponse =
                gson.fromJson<BackendResponse<ObjectModelNetworkError>>(
                    response.errorBody()?.string(),
                    type
                )
            NetworkErrorException (
                "${backendResponse.error}\nServer not success - ${response.message()} for: $requestInfo",
                backendResponse.data ?: backendResponse.error
            )
        } catch (e: Exception) {
            GenericBackendException(
                code = response.code(),
                errorMessage = response.message(),
            )
        }
    }
}
