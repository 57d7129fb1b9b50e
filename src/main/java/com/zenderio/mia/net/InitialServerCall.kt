/*
 * Runs the settings and user profile requests in parallel through Retrofit and reports one outcome
 * to the listener. numberOfCalls starts at 2, and each request that completes lowers it by one.
 * initialCallsDone calls onSuccess only when the count reaches 0. The first failure sets the count
 * to -1, which reports the error once and keeps later completions from reaching 0. The running
 * flag stops a second round from starting while one is in flight, and either outcome clears it.
 */
package com.zenderio.mia.net

import com.zenderio.mia.application.AppClass
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelSettings
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.utils.Listeners.InitialServerCallListener
import com.zenderio.mia.utils.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object InitialServerCall {

    /**
     * Set when a round starts and cleared by either outcome or by setRunning; while it is true,
     * initialCalls returns at once.
     */
    private var running = false
    /**
     * Pending request count: 2 at start, 0 when all are done, negative once an error was reported.
     * Example: settings fails first, so the count becomes -1; when the profile answers, it drops
     * to -2, which is not 0, so onSuccess never follows the error.
     */
    internal var numberOfCalls = 0

    fun setRunning(value: Boolean) {
        this.running = value
    }

    fun initialCalls(initialServerCallListener: InitialServerCallListener) {
        if (running) return

        running = true
        numberOfCalls = 2

        val callSettings = Network.API.getSettings()
        callSettings.enqueue(object : Callback<BackendResponse<ObjectModelSettings>> {
            override fun onResponse(
                call: Call<BackendResponse<ObjectModelSettings>>,
                response: Response<BackendResponse<ObjectModelSettings>>
            ) {
                // The category logging is wrapped so that a failure while reading or printing the
                // categories cannot stop the settings from being stored below.
                try {
                    val data = response.body()?.data
                    val categories = data?.categories
                    categories?.let {
                        for (item in it) {
                            LogUtil.log("CATEGORIES", item.toString())
                        }
                    }
                } catch (ex: Exception) {
                    LogUtil.log("Initial calls", ex)
                }

                AppClass.settingsData = response.body()?.data
                // Settings count as done only once updateCounts calls back, not when the response
                // arrives. An answer without settings is an error.
                AppClass.settingsData?.updateCounts {
                    numberOfCalls--
                    initialCallsDone(initialServerCallListener)
                } ?: initialCallsError(response.message(), initialServerCallListener)
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelSettings>>, t: Throwable) {
                initialCallsError(t.message, initialServerCallListener)
            }
        })

        val callProfile = Network.API.getProfile()
        callProfile.enqueue(object : Callback<BackendResponse<ObjectModelUserProfile>> {
            override fun onResponse(
                call: Call<BackendResponse<ObjectModelUserProfile>>,
                response: Response<BackendResponse<ObjectModelUserProfile>>
            ) {
                // A missing body stores null but still counts this request as done, unlike the
                // settings answer.
                AppClass.userProfile =
                    response.body()?.data

                numberOfCalls--
                initialCallsDone(initialServerCallListener)
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelUserProfile>>, t: Throwable) {
                initialCallsError(t.message, initialServerCallListener)
            }
        })
    }

    internal fun initialCallsDone(listener: InitialServerCallListener) {
        LogUtil.log("INITIAL CALLS DONE", "" + numberOfCalls)
        if (numberOfCalls != 0) return

        running = false
        listener.onSuccess()
    }

    internal fun initialCallsError(errorMessage: String?, listener: InitialServerCallListener) {
        LogUtil.log("INITIAL CALLS ERROR", "" + numberOfCalls)
        if (numberOfCalls < 0) return

        numberOfCalls = -1
        running = false
        listener.onError(errorMessage)
    }
}
