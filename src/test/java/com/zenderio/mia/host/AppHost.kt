package com.zenderio.mia.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import air.at.movea.dm.dmNews.R
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.ui.LoginWebViewActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.fragments.DmLoginFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The host's part, as Android and a browser would play it, for the tests and the launcher: the
 * device id, starting MainActivity, running the main looper while the app's network replies come
 * in, and the sign-in page's redirect handed to LoginWebViewActivity.
 */
object AppHost {

    /** What a device has before the app starts: an ANDROID_ID, and the manifest's providers installed. */
    fun device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            Settings.Secure.ANDROID_ID, "0123456789abcdef")
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    fun start(intent: Intent? = null): ActivityController<MainActivity> {
        device()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** Runs the main looper (and its clock) until [done] holds, for at most about [seconds] of real time. */
    fun settle(seconds: Int = 20, done: () -> Boolean) {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("the app did not settle")
    }

    fun screen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Plays the browser for the sign-in page that LoginWebViewActivity loads: fetches it from the
     * stand-in and hands the redirect to the activity's WebViewClient. Returns the activity's result.
     */
    fun signIn(main: Activity, hint: String? = null): Intent? {
        val started = shadowOf(main).nextStartedActivityForResult
        val controller = Robolectric.buildActivity(LoginWebViewActivity::class.java, started.intent).setup()
        val login = controller.get()
        val webView = login.findViewById<android.webkit.WebView>(R.id.webView)
        settle { shadowOf(webView).lastLoadedUrl != null }
        var url = shadowOf(webView).lastLoadedUrl
        if (hint != null) url += "&login_hint=$hint"
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val redirect = connection.getHeaderField("Location")
        connection.disconnect()
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect)
        val result = shadowOf(login).resultIntent
        // The page has finished itself; Android ends it before the result reaches the app.
        controller.pause().stop().destroy()
        shadowOf(main).receiveResult(started.intent, shadowOf(login).resultCode, result)
        return result
    }

    /** From the start's login screen: ticks both boxes, presses login and signs in as [user]. */
    fun logIn(main: MainActivity, user: String? = null) {
        settle { screen(main) is DmLoginFragment }
        val login = LoginScreenBinding.bind(screen(main)!!.requireView())
        login.cbTerms.performClick()
        login.cbPrivacy.performClick()
        login.btLogin.performClick()
        signIn(main, user)
    }

    /** Every text shown under [view], in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
