package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zenderio.mia.ActivityLoginCodeHandlerImpl
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.AlertDialogButton
import com.zenderio.mia.data.Enums.AlertDialogCode
import com.zenderio.mia.data.Enums.LaunchedFromType
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.Enums.ProfileMenuItemType
import com.zenderio.mia.databinding.ActivityEmptyBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.GlobalModel
import com.zenderio.mia.models.ModuleDataPass
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.models.ObjectModelPushNotification
import com.zenderio.mia.models.ObjectModelTerms
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.binding.viewBindings
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.ui.elements.PrivacyPolicyAlertDialog
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.BaseLoginFragment
import com.zenderio.mia.ui.fragments.BaseSplashFragment
import com.zenderio.mia.ui.fragments.EmptyWebViewFragment
import com.zenderio.mia.ui.fragments.GlobalFragment
import com.zenderio.mia.ui.fragments.ProfileOverviewFragment
import com.zenderio.mia.ui.fragments.WebViewData
import com.zenderio.mia.ui.fragments.WebViewDataType
import com.zenderio.mia.utils.ChatUtils
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.NotificationPermissionHandler
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.GlobalNetworkListener
import com.zenderio.toolkit.kotlin.animation.ToolkitAnimationUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The launcher: splash first, then the home feed or the login screen. Every other module opens in
 * it through GlobalMainActivity, and pushes, an expired session and up navigation arrive in its
 * intent extras.
 */
class MainActivity : GlobalMainActivity(), Listeners.OnLoginScreenActionListener {
    override val viewBinding by viewBindings(ActivityEmptyBinding::bind)

    /**
     * A sign-in code that came back while no login screen was shown; the next one gets it.
     */
    private var pendingLoginCode: String? = null

    /**
     * A push or deep link waits here until the home feed is shown.
     */
    private var pendingIntent: Intent? = null
    private var homeShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The fragment manager brings the screens back; only the listeners are lost.
            listen(mFragmentManager.findFragmentById(R.id.fragment_container))
            homeShown = savedInstanceState.getBoolean(HOME_SHOWN)
        } else {
            if (intent.getBooleanExtra(LOGGED_OUT, false)) {
                showLogin()
            } else if (!intent.getBooleanExtra(SESSION_EXPIRED, false)) {
                setRoot(ConfigurationManager.getSplashFragment())
            }
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(HOME_SHOWN, homeShown)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent?.getBooleanExtra(SESSION_EXPIRED, false) == true) {
            AppClass.logout()
            showLogin()
            AlertDialogHolder.show(this, getString(R.string.dialog_session_expired_title), getString(R.string.dialog_session_expired_text))
            // GlobalActivity lets only the first expiry through; the next session may expire again.
            AppClass.mSessionExpiredLock = false
        } else if (homeShown) {
            openFromIntent(intent)
        } else {
            pendingIntent = intent
        }
    }

    private fun openFromIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        if (extras.getBoolean(NAVIGATE, false)) {
            // Up navigation from ArticleIntentActivity returns to the root screen.
            onDmLogoClicked()
        }
        // Firebase (chat) sends a Boolean here, OneSignal and deep links the target module.
        val push = extras.get(PUSH_NOTIFICATION)
        if (push == true) {
            ChatUtils.tryOpenChat(this, extras.getString(SENDBIRD_CHANNEL))
        } else if (push is ObjectModelPushNotification) {
            // A deep link has no notification of its own, so it leaves the unread count alone.
            moduleHandler(push.moduleType, push.ID, push.notificationID?.let { ModuleDataPass(it, LaunchedFromType.NOTIFICATION) })
        }
    }

    /**
     * Replaces every screen with the given one, which gets no back stack entry.
     */
    private fun setRoot(fragment: GlobalFragment<*>) {
        listen(fragment)
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        addFragment(fragment, false)
        // A new root is no back stack change, so the toolbar is brought in step here.
        mFragmentManager.executePendingTransactions()
        onBackStackChanged()
    }

    private fun listen(fragment: Fragment?) {
        if (fragment is BaseSplashFragment) {
            fragment.onDataLoaded(object : GlobalNetworkListener {
                override fun onSuccess(data: Any?) {
                    showHome()
                }

                override fun onFailure(data: Any?) {
                    showLogin()
                }
            })
        } else if (fragment is BaseLoginFragment) {
            fragment.setActionListener(this)
            pendingLoginCode?.let { fragment.setLoginCode(it) }
            pendingLoginCode = null
        }
    }

    private fun showHome() {
        setRoot(ArticleListFragment.newInstance(ObjectModelCategory(ModuleFeaturesType.ARTICLES_HOME)))
        homeShown = true
        NotificationPermissionHandler.requestPermission(this)
        if (AppClass.userProfile?.privacyPolicyAccepted == false) {
            // A new policy waits: Accept records it here, Info opens its text, which has its own Accept.
            lateinit var dialog: PrivacyPolicyAlertDialog
            dialog = PrivacyPolicyAlertDialog(this) { button ->
                if (button == AlertDialogButton.BUTTON_POSITIVE) {
                    PrivacyPolicyActivity.acceptPrivacyPolicy(this) { dialog.dismiss() }
                } else {
                    dialog.dismiss()
                    PrivacyPolicyActivity.start(this, WebViewData(config.privacyPolicyText, WebViewDataType.CONTENT))
                }
            }
            dialog.show()
        }
        openFromIntent(pendingIntent)
        pendingIntent = null
    }

    private fun showLogin() {
        homeShown = false
        setRoot(ConfigurationManager.getLoginFragment())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST) {
            ActivityLoginCodeHandlerImpl().handleLoginIntent(data, this, resultCode) { pendingLoginCode = it }
            // A login screen that is already shown but not the one the handler knows takes it now.
            listen(mFragmentManager.findFragmentById(R.id.fragment_container) as? BaseLoginFragment)
        }
    }

    override fun onUserLogin() {
        showHome()
    }

    override fun openTermsAndConditions() {
        if (config.termsText.isNotBlank()) {
            openTermsFragment(WebViewData(config.termsText, WebViewDataType.CONTENT))
            return
        }
        // Nothing else stores the terms, so they are fetched the first time they are asked for.
        showDialogProgress()
        Network.API.getTermsAndConditions().enqueue(object : Callback<BackendResponse<ObjectModelTerms>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelTerms>>, response: Response<BackendResponse<ObjectModelTerms>>) {
                hideDialogProgress()
                config.termsText = response.body()?.data?.terms ?: ""
                openTermsFragment(WebViewData(config.termsText, WebViewDataType.CONTENT))
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelTerms>>, t: Throwable) {
                hideDialogProgress()
                AlertDialogHolder.show(this@MainActivity, AlertDialogCode.DIALOG_ERROR_GENERAL)
            }
        })
    }

    override fun openPrivacyPolicy() {
        openTermsFragment(WebViewData(config.privacyPolicyText, WebViewDataType.CONTENT))
    }

    override fun openTermsFragment(webViewData: WebViewData?) {
        addFragment(EmptyWebViewFragment().apply { setDataToLoad(webViewData) }, true, ToolkitAnimationUtils.RIGHT_TO_LEFT)
    }

    override fun onDMListItemClick(position: Int, listItem: List<*>) {
        moduleHandler(position, listItem)
    }

    override fun onDmGridItemClick(position: Int, gridItem: List<*>) {
        moduleHandler(position, gridItem)
    }

    override fun onUserProfileMenuCLick(profileMenuType: ProfileMenuItemType) {
        when (profileMenuType) {
            ProfileMenuItemType.MENU_SETTINGS -> {
                val overview = ProfileOverviewFragment()
                overview.setBlocked(false)
                // Saving is done or given up: back to the profile page.
                overview.mSyncCallback = { mFragmentManager.popBackStack() }
                addFragment(overview, true, ToolkitAnimationUtils.RIGHT_TO_LEFT)
            }
            ProfileMenuItemType.MENU_TERMS -> openTermsAndConditions()
            ProfileMenuItemType.MENU_PRIVACY -> openPrivacyPolicy()
            ProfileMenuItemType.MENU_LOGOUT -> logout()
            else -> moduleHandler(ModuleFeaturesType.fromProfileMenu(profileMenuType))
        }
    }

    /**
     * The session is signed out on the server first, while the token is still stored; the app
     * logs out whatever the answer.
     */
    private fun logout() {
        showDialogProgress()
        Network.API.logout().enqueue(object : Callback<BackendResponse<GlobalModel>> {
            override fun onResponse(call: Call<BackendResponse<GlobalModel>>, response: Response<BackendResponse<GlobalModel>>) {
                loggedOut()
            }

            override fun onFailure(call: Call<BackendResponse<GlobalModel>>, t: Throwable) {
                loggedOut()
            }
        })
    }

    private fun loggedOut() {
        hideDialogProgress()
        AppClass.logout()
        // Popped to the login here, the screens behind would come back and reload with no token;
        // a new MainActivity shows the login alone.
        finish()
        startActivity(Intent(this, MainActivity::class.java).putExtra(LOGGED_OUT, true))
    }

    companion object {
        /**
         * The request code DmLoginFragment starts LoginWebViewActivity with.
         */
        private const val LOGIN_REQUEST = 350
        private const val SESSION_EXPIRED = "sessionExpiredAlert"
        private const val LOGGED_OUT = "loggedOut"
        private const val PUSH_NOTIFICATION = "pushNotification"
        private const val SENDBIRD_CHANNEL = "sendbird_channel"
        private const val NAVIGATE = "navigate"
        private const val HOME_SHOWN = "homeShown"
    }
}
