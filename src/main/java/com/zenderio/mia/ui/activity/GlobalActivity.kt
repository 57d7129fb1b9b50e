package com.zenderio.mia.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager

import com.zenderio.mia.application.AppClass
import com.zenderio.mia.models.SessionExpiredEvent
import com.zenderio.mia.ui.elements.ContentLoadingProgress
import com.zenderio.mia.ui.fragments.GlobalFragment
import com.zenderio.mia.ui.fragments.ProgressDialogFragment
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.sessionManager
import com.zenderio.toolkit.kotlin.ShowHideProgressListener
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseActivity
import com.zenderio.toolkit.kotlin.animation.ToolkitAnimationUtils

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Activity used for common events that must be supported by all activities of the application:
 * session tracking, handling of expired sessions and loading indicators.
 */
abstract class GlobalActivity(@LayoutRes private val layoutRes: Int) : BaseActivity(),
    ShowHideProgressListener {
    var mLoadingProgress: ContentLoadingProgress? = null    //Content loading progress added, initiated or undefined
    private var mLoadingDialog: ProgressDialogFragment? = null
    var mBottomLoadingProgress: View? = null

    val mFragmentManager: FragmentManager
        get() = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in the base onCreate, so subclasses can use their view bindings after calling
        // super.onCreate.
        setContentView(layoutRes)
        // One dialog per activity, reused for every show and hide.
        mLoadingDialog = ProgressDialogFragment()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onStart() {
        super.onStart()
        // The instance hash code pairs this start with the matching stop of the same activity.
        sessionManager.activityStart(this, hashCode().toString())
        // Registered only between onStart and onStop, so only started activities receive session
        // expired events.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        sessionManager.activityStop(hashCode().toString())
        super.onStop()
    }

    @Subscribe
    fun onSessionExpiredEventReceived(pEvent: SessionExpiredEvent) {
        // Several started activities can receive the same event. The lock lets only the first one
        // handle it, and nothing here resets it.
        if (AppClass.mSessionExpiredLock)
            return
        else
            AppClass.mSessionExpiredLock = true

        LogUtil.log(localClassName, "Session expired event received, handling")
        val intent = Intent(this, MainActivity::class.java)
        // MainActivity becomes the only activity, in a fresh task.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
        intent.putExtra("sessionExpiredAlert", true)
        sessionManager.killSession()
        // Called before and after finishAffinity so neither the finishing nor the start shows a
        // transition.
        overridePendingTransition(0, 0)
        finishAffinity()
        overridePendingTransition(0, 0)
        startActivity(intent)
    }

    override fun onOptionsItemSelectedAfterDelegates(item: MenuItem, position: Int): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button pops one fragment, or finishes the activity when the back stack
                // is empty.
                when (mFragmentManager.backStackEntryCount) {
                    0 -> finish()
                    else -> {
                        mFragmentManager.popBackStack()
                    }
                }

                return true
            }
            else -> return super.onOptionsItemSelectedAfterDelegates(item, position)
        }
    }

    /**
     * Adds the given fragment to the container using a fade animation
     * @param fragment Fragment to show
     * @param withBackStack If to save fragment to back-stack, so user can go back to it when
     * pressing back action button
     *
     * @see GlobalFragment
     */
    protected fun addFragment(fragment: GlobalFragment<*>, withBackStack: Boolean) {
        addFragment(fragment, withBackStack, ToolkitAnimationUtils.FADE)
    }

    override fun attachBaseContext(newBase: Context) {
        // Inflation in every activity goes through ViewPump's interceptors.
        val newContext = ViewPumpContextWrapper.wrap(newBase)
        super.attachBaseContext(newContext)
    }

    //----------------------------------------------------------------------------------------------
    // Loading indicators
    //----------------------------------------------------------------------------------------------

    /**
     * Hides progress loading wheel of content loading. See {@link ContentLoadingProgress}
     * Does nothing when no such progress has been set for the current activity.
     */
    open fun hideProgress() {
        mLoadingProgress?.hide()
    }

    /**
     * Show indeterminate dialog loading progress (see {@link ProgressDialogFragment}
     * @param message : optional message for dialog progress
     */
    override fun showDialogProgress(message: String?) {
        // The isAdded check stops a second show while the dialog is already shown. Exceptions from
        // show, for example after state is saved, are printed and ignored.
        if (mLoadingDialog != null && !mLoadingDialog!!.isAdded) {
            try {
                mLoadingDialog!!.setMessage(message)
                mLoadingDialog!!.show(mFragmentManager, "loadingDialog")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun hideDialogProgress() {
        // Dismiss only when the dialog is neither detached nor already being removed.
        if (mLoadingDialog != null && !mLoadingDialog!!.isDetached) {
            if (mLoadingDialog != null && !mLoadingDialog!!.isRemoving) {
                try {
                    mLoadingDialog!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }
}
