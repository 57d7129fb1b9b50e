/*
 * Tracks a usage session from the set of started activities and reports it to the backend once, a
 * minute after the session starts. activityStart and activityStop keep activityStack as a list of
 * ids. The first start on an empty list opens a session if the user is logged in, and newSession
 * arms a main-thread timer. When the timer fires it calls updateSession through Network.API, and
 * if no activity is on the stack by then it also kills the session. sessionID and sessionTime are
 * shared state that is set and cleared together, and isSessionValid needs both to be set.
 */
package com.zenderio.mia.application

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import com.zenderio.mia.net.Network
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.Utils.StackTraceHelper
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationConstants
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import ly.count.android.sdk.Countly
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date
import java.util.UUID

class SessionManager {
    /**
     * A dashless random UUID of 32 hex characters, or empty when there is no session.
     */
    var sessionID: String = ""
        private set
    /**
     * Session start in epoch seconds, or 0 when there is no session.
     */
    private var sessionTime: Long = 0
    val sessionDuration: Long
        get() {
            // Example: a start at 1000 and now 1600 give 600. With no session, sessionTime is 0,
            // so the difference is the whole epoch time, which passes the ten-day (864000 s) limit
            // and becomes 0.
            var totalDurationSeconds = Date().time / 1000 - sessionTime
            if (totalDurationSeconds >= 864000) { // Filter for anomaly
                totalDurationSeconds = 0
            }
            LogUtil.log(SessionManager::class.java.simpleName, "Duration request $totalDurationSeconds")

            return totalDurationSeconds
        }
    /**
     * Duplicates are allowed, because each start adds one entry and each stop removes one.
     */
    private val activityStack = ArrayList<String?>()
    /**
     * Created on first use by newSession, killSession or runTimer. If creation throws, it stays
     * null and every timer call becomes a no-op through ?.
     */
    private val handler: Handler? by lazy {
        try {
            LogUtil.log(SessionManager::class.java.simpleName, "Init - activityStack count: ${activityStack.size}")
            Handler(Looper.getMainLooper())
        } catch (ignored: Exception) {
            LogUtil.log(SessionManager::class.java.simpleName, "HANDLER create ERROR - activityStack count: ${activityStack.size}", ignored)
            null
        }
    }
    
    fun newSession() {
        val sessionUUID = UUID.randomUUID().toString()
        sessionID = sessionUUID.replace("-", "")
        sessionTime = Date().time / 1000 // In seconds

        LogUtil.log(SessionManager::class.java.simpleName, "*" + StackTraceHelper.getInvokingMethodName() + "* New Session $sessionID")
        runTimer()
    }

    fun killSession() {
        LogUtil.log(SessionManager::class.java.simpleName, "*" + StackTraceHelper.getInvokingMethodName() + "* Killing session $sessionID")
        // Both fields are cleared so that isSessionValid turns false and a late timer run uploads
        // nothing.
        sessionID = ""
        sessionTime = 0

        handler?.removeCallbacks(timer)
    }

    private val timer = Runnable {
        when {
            // An empty stack means every started activity has stopped, so the session ends after
            // this last upload.
            activityStack.size == 0 -> {
                uploadSession()
                killSession()
            }
            else -> uploadSession()
        }
    }

    private fun uploadSession() {
        if (!isSessionValid) return

        // A logged-out user cannot update the session, so it is dropped instead of uploaded.
        if (!config.isLoggedIn) {
            killSession()

            return
        }
        LogUtil.log(SessionManager::class.java.simpleName, "Uploading session $sessionID")

        // Both outcomes are only logged: a failed upload is not retried and does not change the
        // session.
        Network.API.updateSession().enqueue(
            object: Callback<BackendResponse<EmptyModel>>{
                override fun onFailure(call: Call<BackendResponse<EmptyModel>>, t: Throwable) {
                    LogUtil.log(SessionManager::class.java.simpleName, "Session upload FAILED")
                }

                override fun onResponse(
                    call: Call<BackendResponse<EmptyModel>>,
                    response: Response<BackendResponse<EmptyModel>>
                ) {
                    LogUtil.log(SessionManager::class.java.simpleName, "Session uploaded")
                }
        })
    }

    val isSessionValid: Boolean
        get() = sessionID.valid() && sessionTime > 0

    fun runTimer() {
        LogUtil.log(SessionManager::class.java.simpleName, "*" + StackTraceHelper.getInvokingMethodName() + "* Starting timer")
        // Removing first leaves at most one pending run, and that run is 60 seconds after the
        // latest call.
        handler?.removeCallbacks(timer)
        handler?.postDelayed(timer, 60000)
    }

    fun activityStart(activity: Activity, id: String) {
        activityStack.add(id)

        LogUtil.log(SessionManager::class.java.simpleName, "Activity start $id")

        // A size of 1 means this is the first activity after the stack was empty, so a session
        // opens only at that point and only for a logged-in user.
        if (activityStack.size == 1 && config.isLoggedIn) {
            newSession()
        }

        if (!applicationConstants.forceLogToSystem) {
            Countly.sharedInstance().onStart(activity)
        }
    }

    fun activityStop(id: String) {
        LogUtil.log(SessionManager::class.java.simpleName, "Activity stop $id")

        // The search runs from the end, so the last copy of a repeated id is removed. Example: [a,
        // b, a] and stop a give index 2, leaving [a, b].
        val iterator: ListIterator<String?> = activityStack.listIterator(activityStack.size)
        var index = -1
        while (iterator.hasPrevious()) {
            if (iterator.previous().equals(id)) {
                // After previous(), nextIndex() is the index of the element just matched.
                index = iterator.nextIndex()

                break
            }
        }
        // An unknown id leaves index at -1 and the stack unchanged. Stopping never kills the
        // session directly, because the timer does that.
        if (index > -1 && index < activityStack.size) {
            activityStack.removeAt(index)
        }

        if (!applicationConstants.forceLogToSystem) {
            Countly.sharedInstance().onStop()
        }
    }
}
