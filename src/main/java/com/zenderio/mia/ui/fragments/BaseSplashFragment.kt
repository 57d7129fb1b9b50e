/*
 * Drives the splash screen's startup: once the view exists, it checks connectivity, renews the
 * session token for the stored user and then runs the initial server calls. The outcome goes to
 * the GlobalNetworkListener registered through onDataLoaded. That listener should be set before
 * the view is created, because loading starts in onViewCreated. A missing token or a failed token
 * request logs the user out and reports failure after a 500 ms wait. An offline device or an error
 * in the initial calls only shows a dialog and never notifies the listener. Subclasses can
 * override loadData to change the start sequence.
 */
package com.zenderio.mia.ui.fragments

import android.os.Bundle
import android.view.View
import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.FragmentSplashBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelToken
import com.zenderio.mia.net.InitialServerCall
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.GlobalNetworkListener
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.isOnline
import com.zenderio.toolkit.kotlin.Utils.extensions.wait
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A simple {@link Fragment} subclass.
 */
abstract class BaseSplashFragment : GlobalFragment<FragmentSplashBinding>(FragmentSplashBinding::inflate) {

    /**
     * Receives the single success or failure result of the loading sequence; while it is null,
     * results are dropped silently.
     */
    internal var mDataLoadedListener: GlobalNetworkListener? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadData()

        // The progress dots appear only if loading is still running after one second;
        // safeViewBinding is used because the view may be destroyed before the delay ends.
        viewBinding.loginDotProgress.postDelayed({
            safeViewBinding?.loginDotProgress?.visibility = View.VISIBLE
        }, 1000)
    }

    fun onDataLoaded(onDataLoadedListener: GlobalNetworkListener?) {
        this.mDataLoadedListener = onDataLoadedListener
    }

    protected open fun loadData() {
        LogUtil.log("CALL splash", "1")

        // When offline, only the dialog is shown, and the listener gets no callback.
        if(!applicationContext.isOnline()) {
            AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_NO_INTERNET, null)
            return
        }

        refreshUser()
    }

    fun refreshUser() {

        // Without a token, no refresh request is made and the session is cleared instead.
        if (config.token.isNullOrBlank()) {
            config.logout()

            wait(500) {
                mDataLoadedListener?.onFailure()
            }
            return
        }

        Network.API.refreshToken(config.userId).enqueue( object: Callback<BackendResponse<ObjectModelToken>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelToken>>?, response: Response<BackendResponse<ObjectModelToken>>?) {

                //save token
                config.token = response?.body()?.data?.token
                // The server's expiry value is multiplied by 1000, so 1700000000 becomes
                // 1700000000000; a missing body or field gives 0.
                config.tokenExpiration = (response?.body()?.data?.expires_at ?: 0L) * 1000
                // The stored user id is replaced only when the response carries a different one,
                // including null.
                if(config.userId != response?.body()?.data?.user_id) {
                    config.userId = response?.body()?.data?.user_id
                }

                //start initial calls
                InitialServerCall.initialCalls(object : Listeners.InitialServerCallListener {
                    override fun onSuccess() {
                        mDataLoadedListener?.onSuccess()
                    }

                    // Errors here show a general dialog but leave mDataLoadedListener uncalled.
                    override fun onError(message: String) {
                        LogUtil.log("LOGIN Error", message + "\n\n")

                        AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
                    }
                })
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelToken>>?, t: Throwable?) {
                config.logout()

                wait(500) {
                    mDataLoadedListener?.onFailure()
                }
            }
        })
    }
}
