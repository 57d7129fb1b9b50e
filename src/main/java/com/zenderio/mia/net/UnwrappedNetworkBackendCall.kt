/*
 * Wraps a Retrofit Call so that callers of enqueue only see successful responses with a body, with
 * every request logged together with its timing. HTTP errors and empty bodies are routed into the
 * same onFailure path as transport errors. That path logs the failure and passes on
 * NetworkErrorException unchanged, while every other error is replaced by a Throwable carrying the
 * general dialog error text. All other Call methods delegate to mHandler; execute is unsupported,
 * and clone returns a clone of the wrapped call without this wrapper.
 */
package com.zenderio.mia.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenderio.mia.data.Enums
import com.zenderio.mia.models.ObjectModelNetworkError
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.isOnline

import okhttp3.Request
import okio.Timeout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnwrappedNetworkBackendCall<T>(var mHandler: Call<T>) : Call<T> {
	/**
	 * When non-null, enqueue answers immediately with a success response built from this value and
	 * makes no network call.
	 */
	private var mCache: T? = null

	override fun enqueue(callback: Callback<T>) {
		val cached = mCache
		if (cached != null) {
			callback.onResponse(this, Response.success(cached))
			return
		}

		val startTime = System.currentTimeMillis()
		mHandler.enqueue(object : Callback<T> {
			override fun onResponse(call: Call<T>, response: Response<T>) {
				// Status, method and URL, for example "404 GET" followed by the URL, used in logs
				// and error messages.
				val url = "${response.code()} ${response.raw().request.method} ${response.raw().request.url}"
				LogUtil.log("BACKEND CALL", "URL: $url")

				val diff = System.currentTimeMillis() - startTime

				LogUtil.log("RESPONSE_TIME", "${formatTime(diff)} for $url")

				// A non-2xx response goes through handleErrorResponse and then the inner
				// onFailure, so the caller gets a failure, never the error response.
				if (!response.isSuccessful) {
					onFailure(call, handleErrorResponse(response, url))
				} else {
					// A 2xx response without a body, such as a 204, is treated as a failure; its
					// plain Exception ends up as the general error text.
					if(response.body() == null) {
						onFailure(call, Exception("response body is null for: $url"))
					} else {
						callback.onResponse(call, response)
					}
				}
			}

			override fun onFailure(call: Call<T>, t: Throwable) {
				val url = call.request().method + " " + call.request().url
				// The online check only changes the log line; the throwable is logged only while
				// online.
				if (applicationContext.isOnline()) {
					LogUtil.log("BackendCall", url, t)
				} else {
					LogUtil.log("BackendCall", "*OFFLINE*: $url")
				}
				// Only a NetworkErrorException built from a parsed error body reaches the caller
				// with details; IO errors and parse failures become the general message.
				if(t is NetworkErrorException) {
					callback.onFailure(call, t)
				} else {
					callback.onFailure(call, Throwable(Enums.AlertDialogCode.DIALOG_ERROR_GENERAL.text))
				}
			}
		})
	}

	/**
	 * Example: 65432 gives mills 432 and seconds 65 % 60 = 5, so "5s 432ms"; 999 gives "999ms".
	 */
	fun formatTime(timeMillis: Long): String {
		val mills = timeMillis % 1000
		val seconds = timeMillis / 1000 % 60
		return if (seconds > 0) {
			"${seconds}s ${mills}ms"
		} else {
			"${mills}ms"
		}
	}

	private fun handleErrorResponse(response: Response<*>, url: String): Throwable {
		return try {
			// Parse the error body
			val gson = Gson()
			val type = object : TypeToken<ObjectModelNetworkError>() {}.type
			// errorBody().string() consumes the one-shot body; if there is no error body, Gson
			// returns null and the message starts with "null".
			val error = gson.fromJson<ObjectModelNetworkError>(response.errorBody()?.string(), type)

			NetworkErrorException(
				"$error\n" +
						"Server not success - ${response.message()} for: $url",
				error
			)
		} catch (e: Exception) {
			// Any parse failure yields a plain Exception, which enqueue's onFailure maps to the
			// general error text.
			Exception("Error parsing errorResponse - ${response.message()} for: $url")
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

	override fun execute(): Response<T> {
		throw UnsupportedOperationException()
	}

	override fun request(): Request {
		return mHandler.request()
	}

	override fun isExecuted(): Boolean {
		return mHandler.isExecuted
	}

	override fun timeout(): Timeout {
		return mHandler.timeout()
	}
}
