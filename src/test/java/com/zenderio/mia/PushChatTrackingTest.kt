package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.OSNotification
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.sendbird.android.SendbirdChat
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.handler.InitResultHandler
import com.sendbird.android.params.InitParams
import com.sendbird.uikit.activities.ChannelListActivity
import com.sendbird.uikit.activities.CreateChannelActivity
import com.sendbird.uikit.activities.InviteUserActivity
import com.sendbird.uikit.activities.MemberListActivity
import com.sendbird.uikit.consts.StringSet
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.Enums.ModuleFeaturesType.Companion.fromNotification
import com.zenderio.mia.data.Enums.ProfileMenuItemType
import com.zenderio.mia.data.Enums.PushNotificationType.Companion.getTypeForValue
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.net.MyFirebaseMessagingService
import com.zenderio.mia.net.OneSignalHandler
import com.zenderio.mia.ui.LoginWebViewActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.chat.MiaMemberListViewModel
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.DmLoginFragment
import com.zenderio.mia.ui.fragments.SurveyOverviewFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.backend.StandInBackend
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Push notifications, chat and usage tracking, from the start. SessionManager and Countly count
 * the screens started in the process, and PermissionsManager answers every request still pending;
 * this class gets its own sandbox (a Config that changes the instrumentation does that; the package
 * named holds no classes), so the screens and requests other test classes leave behind don't count
 * here, and each test closes its own screens.
 */
@RunWith(AppTestRunner::class)
@Config(instrumentedPackages = ["com.zenderio.mia.pushchattracking"])
class PushChatTrackingTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closeScreens() = screens.forEach { it.close() }

    /**
     * Starts the app and logs in as [hint] through the sign-in page, as AppHost.signIn does, but
     * closes the sign-in screen afterwards as Android would once it has finished. Unless [asked],
     * notifications were allowed before, so no permission request is left unanswered.
     */
    private fun home(hint: String, asked: Boolean = false, beforeLogin: () -> Unit = {}): ActivityController<MainActivity> {
        if (!asked) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val controller = AppHost.start().also { screens += it }
        val main = controller.get()
        AppHost.settle { AppHost.screen(main) is DmLoginFragment }
        beforeLogin()
        val login = LoginScreenBinding.bind(AppHost.screen(main)!!.requireView())
        login.cbTerms.performClick()
        login.cbPrivacy.performClick()
        login.btLogin.performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        val page = Robolectric.buildActivity(LoginWebViewActivity::class.java, started.intent).setup().also { screens += it }
        val webView = page.get().findViewById<WebView>(R.id.webView)
        AppHost.settle { shadowOf(webView).lastLoadedUrl != null }
        val connection = URL(shadowOf(webView).lastLoadedUrl + "&login_hint=$hint").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, connection.getHeaderField("Location"))
        shadowOf(main).receiveResult(started.intent, shadowOf(page.get()).resultCode, shadowOf(page.get()).resultIntent)
        page.pause().stop().destroy()
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
        return controller
    }

    /** The next screen [activity] started, started as Android would. */
    private fun <T : Activity> next(activity: Activity, type: Class<T>): T {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    /** Every screen [activity] started since last asked. */
    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** [view] and every view under it. */
    private fun tree(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tree(group.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> views(view: View) = tree(view).filterIsInstance<T>()

    private fun button(activity: Activity, text: String) =
        views<Button>(activity.window.decorView).first { it.text == text }

    /** What the stand-in recorded under [kind]; called by reflection, as its Gson types are not the sandbox's. */
    private fun recorded(kind: String) = JSONArray(StandInBackend::class.java.getMethod("recorded", String::class.java)
        .invoke(null, kind).toString()).let { records -> (0 until records.length()).map { records.getJSONObject(it) } }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Connects to the chat stand-in (the app id of the seed's chat category) as another user of the chat. */
    private fun chatAs(userId: String, nickname: String) {
        SendbirdChat.init(InitParams("LOCAL-CHAT-APP", app, true), object : InitResultHandler {
            override fun onMigrationStarted() {}
            override fun onInitFailed(e: SendbirdException) {}
            override fun onInitSucceed() {}
        })
        SendbirdChat.connect(userId) { _, _ -> }
        SendbirdChat.updateCurrentUserInfo(nickname, "", null)
    }

    /** What OneSignal hands the app when a notification with this data is opened. */
    private fun opened(data: JSONObject) = OSNotificationOpenedResult(object : OSNotification() {
        override fun getAdditionalData() = data
    }, OSNotificationAction(OSNotificationAction.ActionType.Opened, null))

    @Test
    fun pushNotificationsAreSetUpAndOpenTheirModuleOrChat() {
        // OneSignal's server can't be had: its reply to the device's registration (the player id) is handed to the SDK.
        val controller = home("anna", asked = true) {
            OneSignal::class.java.getDeclaredMethod("updateUserIdDependents", String::class.java)
                .apply { isAccessible = true }.invoke(null, "player-15")
        }
        val main = controller.get()
        AppHost.settle { recorded("devices").any { it.optString("player_id") == "player-15" && it.optString("user_id") == "u1" } }
        assertTrue(ShadowLog.getLogsForTag("OneSignal").any { "sendTags()" in it.msg })

        // Android 13: the permission is asked at home; a refusal brings the rationale, which leads to the settings.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(0)
        assertTrue(started(main).any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })

        // Opening a OneSignal notification brings MainActivity to its module, with its notification id.
        val unread = AppClass.settingsData!!.notificationCount
        OneSignalHandler.notificationOpened(opened(JSONObject().put("id", "n3").put("notifiable_id", "s1").put("notifiable_type", "survey")))
        controller.newIntent(shadowOf(app).nextStartedActivity)
        AppHost.settle { AppHost.screen(main) is SurveyOverviewFragment }
        assertEquals(unread - 1, AppClass.settingsData!!.notificationCount)
        OneSignalHandler.notificationOpened(opened(JSONObject().put("notifiable_type", "quiz")))
        controller.newIntent(shadowOf(app).nextStartedActivity)
        AppHost.settle { (AppHost.screen(main) as? ArticleListFragment)?.mItemType?.getModuleType() == ModuleFeaturesType.QUIZ }

        // A chat message from Firebase posts a notification; its tap opens that channel.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-15")
        assertTrue("fcm-token-15" in SendbirdChat.currentUser!!.pushTokens)
        val sendbird = JSONObject().put("channel", JSONObject().put("channel_url", "channel-15").put("name", "Team"))
            .put("sender", JSONObject().put("name", "Ben")).put("push_title", "Ben").put("message", "Hi")
        service.onMessageReceived(RemoteMessage.Builder("chat@fcm").addData("sendbird", sendbird.toString()).build())
        // Another channel's push, with a blank channel name and a sender without one, keeps its own channel.
        val other = JSONObject().put("channel", JSONObject().put("channel_url", "channel-16").put("name", " "))
            .put("sender", JSONObject()).put("push_title", "Team").put("message", "Hello")
        service.onMessageReceived(RemoteMessage.Builder("chat@fcm").addData("sendbird", other.toString()).build())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        val second = posted.single { it.channelId == "channel-16" }
        assertEquals("channel-16", shadowOf(second.contentIntent).savedIntent.getStringExtra("sendbird_channel"))
        val notification = posted.single { it.channelId == "channel-15" }
        controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
        val chat = shadowOf(main).nextStartedActivity
        assertEquals(ChannelListActivity::class.java.name, chat.component?.className)
        assertEquals("channel-15", chat.getStringExtra(StringSet.KEY_CHANNEL_URL))
    }

    @Test
    fun permissionAskedFromAnAnswerLeavesTheOtherAnswersComing() {
        val main = AppHost.start().also { screens += it }.get()
        AppHost.settle { AppHost.screen(main) is DmLoginFragment }
        val answered = mutableListOf<String>()
        main.requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            answered += it.permissionArray[0].permission
            if (answered.size == 1) main.requestPermissions(arrayOf(Manifest.permission.CAMERA)) { answered += it.permissionArray[0].permission }
        }
        // Each answer comes back as Android sends it, which also lets the screen ask again.
        for (results in listOf(intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED), intArrayOf(PackageManager.PERMISSION_GRANTED))) {
            val asked = shadowOf(main).nextStartedActivityForResult.intent
            shadowOf(main).receiveResult(asked, Activity.RESULT_OK, Intent(asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        }
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), answered)
    }

    @Test
    fun chatButtonAsksAnIncompleteProfileToBeCompleted() {
        val main = home("ben").get()
        val chat = main.findViewById<View>(R.id.bChat)
        assertEquals(View.VISIBLE, chat.visibility)
        chat.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(views<TextView>(dialog.window!!.decorView).any { main.getString(R.string.alert_commenting_disabled_missing_department) in it.text })
        assertTrue(started(main).none { it.component?.className == ChannelListActivity::class.java.name })
    }

    @Test
    fun chatShowsUnreadMessagesCreatesInvitesListsMembersAndLogsOut() {
        // Ben wrote to Anna in the chat before she opens the app.
        chatAs("u1", "anna.berger")
        val before = SendbirdChat.getSubscribedTotalUnreadMessageCount()
        chatAs("u3", "clara.wolf")
        chatAs("u2", "ben.huber")
        SendbirdChat.createGroupChannel("", listOf("u1"))!!.sendUserMessage("Hi Anna")
        SendbirdChat.disconnect(null)

        val main = home("anna").get()
        AppHost.settle { main.findViewById<TextView>(R.id.tvUnreadCount).visibility == View.VISIBLE }
        assertEquals("${before + 1}", main.findViewById<TextView>(R.id.tvUnreadCount).text.toString())
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-anna")
        main.findViewById<View>(R.id.bChat).performClick()

        // A new channel with a user found by nickname.
        val channels = next(main, ChannelListActivity::class.java)
        button(channels, "New").performClick()
        val create = next(channels, CreateChannelActivity::class.java)
        idle(0)
        views<SearchView>(create.window.decorView).single().setQuery("CLARA", false)
        idle(300)
        val rows = views<TextView>(create.window.decorView).filter { it.text == "clara.wolf" || it.text == "ben.huber" }
        assertEquals(listOf("clara.wolf"), rows.map { it.text.toString() })
        (rows.single().parent as View).performClick()
        button(create, "Create").performClick()
        val url = shadowOf(create).nextStartedActivity.getStringExtra(StringSet.KEY_CHANNEL_URL)

        // Its members, and Ben invited from there.
        val members = Robolectric.buildActivity(MemberListActivity::class.java, MemberListActivity.newIntent(main, url)).setup()
            .also { screens += it }.get()
        idle(0)
        // Anna's nickname now comes from her profile's name, which the app gave the chat on login.
        assertEquals(listOf("Anna Berger", "clara.wolf"), views<TextView>(members.window.decorView).map { it.text.toString() }
            .filter { it == "Anna Berger" || it.endsWith(".wolf") || it.endsWith(".huber") })
        button(members, "Invite").performClick()
        val invite = next(members, InviteUserActivity::class.java)
        idle(0)
        (views<TextView>(invite.window.decorView).single { it.text == "ben.huber" }.parent as View).performClick()
        button(invite, "Invite").performClick()
        assertEquals(listOf("u1", "u3", "u2"), SendbirdChat.getGroupChannel(url)!!.members.map { it.userId })

        // Logging out disconnects from the chat and removes the push token.
        val anna = SendbirdChat.currentUser!!
        main.onUserProfileMenuCLick(ProfileMenuItemType.MENU_LOGOUT)
        AppHost.settle { main.isFinishing }
        assertNull(SendbirdChat.currentUser)
        assertTrue(anna.pushTokens.isEmpty())
    }

    @Test
    fun usageIsTrackedByCountlyAndSessionUploads() {
        val controller = home("clara")
        // Clara leaves the app and comes back: a session starts, and a screen stays open.
        controller.pause().stop()
        AppHost.settle { recorded("analytics").any { it.has("end_session") } }
        val analytics = recorded("analytics")
        assertTrue(analytics.any { it.has("begin_session") })
        assertTrue(analytics.any { "[CLY]_view" in it.optString("events") && "MainActivity" in it.optString("events") })
        val uploads = recorded("sessions").size
        controller.restart().resume()
        idle(60_000)
        AppHost.settle { recorded("sessions").size > uploads }
        val upload = recorded("sessions").last()
        assertEquals("u3", upload.getString("user_id"))
        assertEquals(AppClass.sessionManager.sessionID, upload.getString("X-Session-Id"))
    }

    @Test
    fun notificationTypesNameTheirModules() {
        val modules = listOf("article", "post", "event", "voucher", "survey", "questionnaire", "contest", "Quiz", "news", null)
            .map { fromNotification(getTypeForValue(it)) }
        assertEquals(listOf(ModuleFeaturesType.ARTICLES_CONTENT, ModuleFeaturesType.ARTICLES_CONTENT, ModuleFeaturesType.ARTICLES_CONTENT,
            ModuleFeaturesType.VOUCHER, ModuleFeaturesType.SURVEY, ModuleFeaturesType.SURVEY, ModuleFeaturesType.CONTEST,
            ModuleFeaturesType.QUIZ, ModuleFeaturesType.UNKNOWN, ModuleFeaturesType.UNKNOWN), modules)
    }

    @Test
    fun nicknameFilterWaitsForTheQueryAndMatchesNamedUsersIgnoringCase() {
        chatAs("f1", "Zoe.anders")
        chatAs("f2", "")
        chatAs("f3", "andrea.ross")
        chatAs("f4", "ben.ott")
        val channel = SendbirdChat.createGroupChannel("", listOf("f1", "f2", "f3"))!!
        val viewModel = MiaMemberListViewModel(channel.url)
        var shown: List<String>? = null
        viewModel.getUserList().observeForever { list -> shown = list.map { it.nickname } }
        viewModel.loadInitial()
        idle(0)
        assertEquals(listOf("andrea.ross", "ben.ott", "Zoe.anders"), shown)
        viewModel.queryChannel.trySend("xyz")
        idle(100)
        viewModel.queryChannel.trySend("AND")
        idle(299)
        assertEquals(listOf("andrea.ross", "ben.ott", "Zoe.anders"), shown)
        idle(1)
        assertEquals(listOf("andrea.ross", "Zoe.anders"), shown)
    }

    @Test
    fun sessionUploadsOnceAMinuteAfterTheStartAndEndsWhenNoScreenIsLeft() {
        val controller = home("anna")
        controller.pause().stop()
        controller.restart().resume()
        val uploads = recorded("sessions").size
        idle(59_000)
        Thread.sleep(500)
        assertEquals(uploads, recorded("sessions").size)
        idle(1_000)
        AppHost.settle { recorded("sessions").size == uploads + 1 }
        // Left before the minute is up: that upload is the session's last.
        controller.pause().stop()
        controller.restart().resume()
        val session = AppClass.sessionManager.sessionID
        controller.pause().stop()
        idle(60_000)
        AppHost.settle { recorded("sessions").size == uploads + 2 }
        assertEquals(session, recorded("sessions").last().getString("X-Session-Id"))
        assertFalse(AppClass.sessionManager.isSessionValid)
    }
}
