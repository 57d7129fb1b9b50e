/*
 * Tests app start, login, logout and session expiry with MainActivity under Robolectric, plus the
 * checks the login screen runs before it opens the sign-in page. logIn ticks the boxes, presses
 * login and lets AppHost.signIn act as the page. relaunch plays the system's part when
 * MainActivity is started anew, and status asks StandInBackend directly whether a token is still
 * accepted. AppClass.config outlives each activity, so tests read it to see tokens stored, renewed
 * or cleared.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ProfileMenuItemType
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.databinding.ProfileCurrentUserBinding
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.ui.LoginWebViewActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.BaseUserProfileFragment
import com.zenderio.mia.ui.fragments.DmLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StandInBackend
import java.net.HttpURLConnection
import java.net.URL

@RunWith(AppTestRunner::class)
class StartTest {

    @Test
    fun freshStartLogsInThroughTheSignInPageAndShowsHome() {
        val main = AppHost.start().get()
        logIn(main)
        val home = AppHost.screen(main)!!.requireView()
        val list = home.findViewById<RecyclerView>(R.id.rvArticleList)
        // The adapter can be empty right after home shows, so its items are awaited before the
        // texts are read.
        AppHost.settle { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(AppHost.texts(home).contains("Company news"))
    }

    @Test
    fun aStoredTokenGoesThroughSplashStraightHome() {
        val first = AppHost.start()
        logIn(first.get())
        // Destroying the first activity leaves the token only in AppClass.config, which the second
        // start reads.
        first.pause().stop().destroy()
        val stored = AppClass.config.token
        val main = AppHost.start().get()
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
        // The splash renewed the stored token on its way home.
        assertNotEquals(stored, AppClass.config.token)
        // The old token now gets 401 from the backend, so the renewal replaced it on the server as
        // well as locally.
        assertEquals(401, status("settings", stored))
    }

    @Test
    fun logoutFromTheProfileMenuSignsOutAndShowsTheLoginAlone() {
        val first = AppHost.start()
        val main = first.get()
        logIn(main)
        // Earlier starts are cleared so that the start made by logout is the only one queued, as
        // relaunch requires.
        shadowOf(main).clearNextStartedActivities()
        val token = AppClass.config.token
        main.findViewById<View>(R.id.ivHamburger).performClick()
        main.findViewById<View>(R.id.itemProfile).performClick()
        AppHost.settle { AppHost.screen(main) is BaseUserProfileFragment }
        val profile = ProfileCurrentUserBinding.bind(AppHost.screen(main)!!.requireView())
        // The child index of the logout row is its position in the configured menu list, which
        // holds only while one child is added per item in that order.
        val logout = ConfigurationManager.getProfilePageMenuItems().indexOf(ProfileMenuItemType.MENU_LOGOUT)
        profile.elementsHolder.getChildAt(logout).performClick()
        assertEquals(main.getString(R.string.dialog_logout_title), dialogTitle())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle { shadowOf(main).peekNextStartedActivity() != null }
        // Logout clears the local token, and the next line shows the server no longer accepts it
        // either.
        assertNull(AppClass.config.token)
        assertEquals(401, status("settings", token))
        val again = relaunch(first)
        // A deliberate logout restarts without the sessionExpiredAlert extra.
        assertFalse(again.intent.hasExtra("sessionExpiredAlert"))
        AppHost.settle { AppHost.screen(again.get()) is DmLoginFragment }
        // Time for any request the logout set off to come back.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        // After waiting, neither a further start nor a dialog appears, so nothing the logout set
        // off reported an expired session.
        assertNull(shadowOf(again.get()).nextStartedActivity)
        assertNull(dialogTitle())
    }

    @Test
    fun anExpiredTokenBringsTheLoginBackWithTheAlertEachTime() {
        AppClass.mSessionExpiredLock = false // as in a fresh process
        var main = AppHost.start()
        logIn(main.get())
        // Two rounds show that the alert returns after each expiry, not just the first.
        repeat(2) {
            StandInBackend.expireTokens()
            // After the expiry, listeners from finished activities are removed, so only the live
            // MainActivity reacts to the session's end.
            endLeftovers()
            shadowOf(main.get()).clearNextStartedActivities()
            // Two lists opened from the action row in quick succession: both calls fail.
            for (item in listOf(R.id.itemFavorites, R.id.itemNotifications)) {
                main.get().findViewById<View>(R.id.ivHamburger).performClick()
                main.get().findViewById<View>(item).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            Thread.sleep(1500)
            AppHost.settle { shadowOf(main.get()).peekNextStartedActivity() != null }
            main = relaunch(main)
            assertTrue(AppHost.screen(main.get()) is DmLoginFragment)
            assertEquals(main.get().getString(R.string.dialog_session_expired_title), dialogTitle())
            ShadowDialog.getLatestDialog().dismiss()
            // Logging in again gives the next round a valid session to expire.
            logIn(main.get())
        }
    }

    @Test
    fun theLoginChecksTermsPrivacyAndTheCode() {
        val main = AppHost.start().get()
        AppHost.settle { AppHost.screen(main) is DmLoginFragment }
        val login = LoginScreenBinding.bind(AppHost.screen(main)!!.requireView())
        // performClick toggles, so each box is clicked only to reach the wanted state: terms off,
        // privacy on.
        if (login.cbTerms.isChecked) login.cbTerms.performClick()
        if (!login.cbPrivacy.isChecked) login.cbPrivacy.performClick()
        login.btLogin.performClick()
        assertEquals(main.getString(R.string.dialog_accept_agb_title), dialogTitle())
        login.cbTerms.performClick()
        login.cbPrivacy.performClick()
        login.btLogin.performClick()
        assertEquals(main.getString(R.string.dialog_accept_privacy_title), dialogTitle())
        // With privacy unticked, no sign-in page is started.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        login.cbPrivacy.performClick()
        login.btLogin.performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // The sign-in page's result is fed a code the backend never issued, which leads to the
        // wrong-code dialog while the login screen stays.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra(LoginWebViewActivity.INTENT_RESULT, "not-issued"))
        AppHost.settle { dialogTitle() == main.getString(R.string.dialog_login_wrong_code_title) }
        assertTrue(AppHost.screen(main) is DmLoginFragment)

        // Signed in while no privacy policy is known: it is asked for again, with no progress left on screen.
        ShadowDialog.getLatestDialog().dismiss()
        AppClass.config.privacyPolicyId = null
        login.btLogin.performClick()
        // signIn reads the start that the press just before queued.
        AppHost.signIn(main)
        AppHost.settle { dialogTitle() == main.getString(R.string.dialog_accept_privacy_title) }
        assertNull(main.supportFragmentManager.findFragmentByTag("loadingDialog"))
    }

    /** From the login screen through the sign-in page to home. */
    private fun logIn(main: MainActivity) {
        AppHost.settle { AppHost.screen(main) is DmLoginFragment }
        val login = LoginScreenBinding.bind(AppHost.screen(main)!!.requireView())
        // Unlike AppHost.logIn, this clicks only unticked boxes, so a box already ticked is not
        // turned off.
        if (!login.cbTerms.isChecked) login.cbTerms.performClick()
        if (!login.cbPrivacy.isChecked) login.cbPrivacy.performClick()
        login.btLogin.performClick()
        AppHost.signIn(main)
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
    }

    /** Android's part when an activity finishes its task and starts MainActivity anew: exactly one start. */
    private fun relaunch(old: ActivityController<MainActivity>): ActivityController<MainActivity> {
        val intent = shadowOf(old.get()).nextStartedActivity
        // A second queued start would fail here, since exactly one start is expected.
        assertNull(shadowOf(old.get()).nextStartedActivity)
        // The old activity is destroyed before the new one starts, so only one MainActivity is
        // alive.
        old.pause().stop().destroy()
        return AppHost.start(intent)
    }

    /**
     * Android's part for what an earlier test or a finished activity (the sign-in page) left
     * behind: on a device no such activity still listens for the session's end.
     */
    private fun endLeftovers() {
        val bus = EventBus.getDefault()
        // EventBus keeps its subscribers in a private typesBySubscriber map, read here by
        // reflection.
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        (subscribers.get(bus) as Map<*, *>).keys.filterIsInstance<Activity>()
            .filter { it.isFinishing || it.application !== RuntimeEnvironment.getApplication() }
            .forEach { bus.unregister(it) }
    }

    private fun dialogTitle(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.alertTitle)?.text?.toString()

    private fun status(path: String, token: String?): Int {
        val connection = URL(StandInBackend.baseUrl() + "/device/api/v1/" + path).openConnection() as HttpURLConnection
        // A null token is sent as the literal text "Bearer null".
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.responseCode.also { connection.disconnect() }
    }
}
