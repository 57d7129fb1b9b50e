/*
 * Holds process-wide app state in the companion object: preference files, server config, user
 * profile, filtered settings, cached articles, calendar lists and a session manager. onCreate
 * stores the instance and may set up Countly crash reporting. It then installs the font
 * interceptor, creates a fresh config and article cache, records the version code and starts
 * OneSignal in the background. Setting settingsData copies company fields into config and either
 * sends notification tags or disables OneSignal; setting userProfile copies its privacy policy
 * into config. The setters and logouts write to config, so they need onCreate to have run
 * reInitObjects first.
 */
package com.zenderio.mia.application

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import android.webkit.CookieManager
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.data.Config
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.models.ObjectModelSettings
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.net.MyFirebaseMessagingService
import com.zenderio.mia.net.Network
import com.zenderio.mia.net.NetworkConstants
import com.zenderio.mia.net.NetworkErrorException
import com.zenderio.mia.net.OneSignalHandler
import com.zenderio.mia.utils.ChatUtils
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.Global.ToolkitApp
import com.zenderio.toolkit.kotlin.Global.ToolkitAppClass
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ly.count.android.sdk.Countly
import ly.count.android.sdk.CountlyConfig
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppClass : ToolkitAppClass() {
    companion object {
        /**
         * Assigned in onCreate; updateNotifications and logout reach userIOScope through it, so
         * they must not run before onCreate.
         */
        lateinit var appClass: AppClass

        val appContext: Context
            get() = ToolkitApp.context

        /**
         * Main sharedPreferences file
         */
        var PREFERENCES = "prefs"
            private set

        var ARTICLE_PREFERENCES = "article_prefs"
            private set

        private var PHONEBOOK_PREFERENCES = "phonebook_prefs"

        /**
         * Each read looks up the file by the current PREFERENCES name, so nothing here caches a
         * stale instance.
         */
        val sharedPrefs: SharedPreferences
            get() {
                return appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            }

        val articlePrefs: SharedPreferences
            get() {
                return appContext.getSharedPreferences(ARTICLE_PREFERENCES, Context.MODE_PRIVATE)
            }

        val phonebookPrefs: SharedPreferences
            get() {
                return appContext.getSharedPreferences(PHONEBOOK_PREFERENCES, Context.MODE_PRIVATE)
            }

        /**
         * Read once on first access and reused as the device key for every putUpdateDevice call.
         */
        val deviceID: String by lazy {
            Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        }

        // ---------------------------------------
        // SERVER DATA PARAMETERS
        lateinit var config: Config
            private set

        var mSessionExpiredLock = false

        val sessionManager: SessionManager by lazy {
            SessionManager()
        }

        // Stored user profile data
        var userProfile: ObjectModelUserProfile? = null
            set(value) {
                field = value
                // Every stored profile is forced to publicProfile false, whatever the server sent.
                field?.publicProfile = false
                // When the profile has no privacy policy, config keeps its previous policy ID and
                // text.
                field?.let { userProfile ->
                    userProfile.privacyPolicy?.let { privacyPolicy ->
                        config.privacyPolicyId = privacyPolicy.ID
                        config.privacyPolicyText = privacyPolicy.privacyPolicy
                    }
                }
            }

        /**
         * Stored cached articles
         */
        lateinit var articleCollection: HashMap<String, MutableList<Any?>>

        // Stored settings data
        var settingsData: ObjectModelSettings? = null
            set(settings) {
                // Only the filtered copy is stored, but the company fields below and the EventBus
                // post read the unfiltered argument.
                field = settings?.filter()

                // update company data
                config.companyLogo = settings?.company?.logo?.imageUri
                config.companyName = settings?.company?.name
                config.companyId = settings?.company?.ID

                // A null settings value, as during logout, disables OneSignal. So does settings
                // without the notifications feature; only settings with that feature send tags.
                field?.let { filteredSettings ->
                    // find notifications
                    filteredSettings.getFeature(ModuleFeaturesType.NOTIFICATIONS)?.let { category ->
                        updateNotifications(category)
                    } ?: kotlin.run {
                        OneSignalHandler.disable()
                    }

                    // Subscribers receive the original unfiltered object, and only when filtering
                    // produced a non-null result.
                    EventBus.getDefault().post(settings)
                } ?: kotlin.run {
                    OneSignalHandler.disable()
                }
            }

        /**
         * The getter never returns null: an unset or null value reads as an empty list, and any
         * set value is narrowed to items dated today or later.
         */
        var futureCalendar: List<ObjectModelArticleListItem>? = null
            get() = field ?: mutableListOf()
            set(value) {
                field = filterForFutureCalendar(value)
            }

        /**
         * Same as futureCalendar, but narrowed to items dated before today.
         */
        var pastCalendar: List<ObjectModelArticleListItem>? = null
            get() = field ?: mutableListOf()
            set(value) {
                field = filterForPastCalendar(value)
            }

        /**
         * Runs on the IO scope. Entries from all tag maps whose key passes valid() are merged into
         * one JSONObject, and a later map's entry replaces an earlier one with the same key. A
         * non-null player ID from OneSignal init is pushed to the server before the tags are sent.
         */
        private fun updateNotifications(category: ObjectModelCategory) {
            appClass.userIOScope.launch {
                val tags = category.tags
                val data = JSONObject()
                tags?.forEach { map ->
                    map?.entries?.forEach {
                        if (it.key.valid()) {
                            data.put(it.key, it.value)
                        }
                    }
                }
                OneSignalHandler.init(appContext)?.let { nextPlayerId ->
                    updatePlayerId(nextPlayerId)
                }
                OneSignalHandler.sendTags(appContext, data)

                LogUtil.log("PUSH_NOTIFICATIONS", "Onesignal init OK - ${OneSignal.getDeviceState()?.pushToken}")
                LogUtil.log("PUSH_NOTIFICATIONS", "Onesignal tags: $data")
            }
        }

        /**
         * Called at startup and by both logouts; it replaces config, so later config writes go to
         * the new instance.
         */
        private fun reInitObjects() {
            articleCollection = HashMap()
            config = Config()
        }

        fun logout() {
            // Cancels pending jobs but not the SupervisorJob itself, so userIOScope can still
            // launch work afterwards.
            appClass.userIOScope.coroutineContext.cancelChildren()
            // Chat only disconnects while the settings and profile that enable it are still there.
            ChatUtils.disconnect()
            // Config is replaced first, so setting settingsData to null writes null company fields
            // into the new config and disables OneSignal before config.logout runs.
            reInitObjects()
            userProfile = null
            settingsData = null
            config.logout()
            sessionManager.killSession()
            clearWebViewCache()
            MyFirebaseMessagingService.disablePushes()
        }

        /**
         * Like logout, but keeps running jobs and web view cookies
         */
        fun logoutVia() {
            // Unlike logout, pending IO jobs are not cancelled and cookies stay; config.logoutVia
            // runs instead of config.logout.
            ChatUtils.disconnect()
            reInitObjects()
            userProfile = null
            settingsData = null
            config.logoutVia()
            sessionManager.killSession()
            MyFirebaseMessagingService.disablePushes()
        }

        /**
         * Removes all cookies without waiting for a result callback; any exception is printed and
         * swallowed.
         */
        fun clearWebViewCache() {
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Both dates are cut to local midnight, so items are compared by calendar day.
         * dateTimestamp is in seconds. Example: at 18:00, an item at 09:00 today has the same
         * midnight value and is kept by the >= test. Null or empty input gives a new empty list.
         */
        fun filterForFutureCalendar(objects: List<ObjectModelArticleListItem>?): List<ObjectModelArticleListItem> {
            return objects?.let {
                if (it.isEmpty()) return mutableListOf()

                // filter calendar
                val currentCal = Calendar.getInstance()
                currentCal.time = Date()
                currentCal[Calendar.HOUR_OF_DAY] = 0
                currentCal[Calendar.MINUTE] = 0
                currentCal[Calendar.SECOND] = 0
                currentCal[Calendar.MILLISECOND] = 0

                val futureEvents = mutableListOf<ObjectModelArticleListItem>()

                it.forEach eventIteration@{ eventItem ->
                    val itemCal = Calendar.getInstance()
                    itemCal.timeInMillis = eventItem.dateTimestamp * 1000
                    itemCal[Calendar.HOUR_OF_DAY] = 0
                    itemCal[Calendar.MINUTE] = 0
                    itemCal[Calendar.SECOND] = 0
                    itemCal[Calendar.MILLISECOND] = 0
                    if (itemCal.timeInMillis >= currentCal.timeInMillis) {
                        futureEvents.add(eventItem)
                    }
                }

                futureEvents
            } ?: kotlin.run {
                mutableListOf()
            }

        }

        /**
         * Uses the strict < test on the same midnight values, so an item from today goes only to
         * futureCalendar and an item from yesterday at 23:59 only to this list.
         */
        fun filterForPastCalendar(objects: List<ObjectModelArticleListItem>?): List<ObjectModelArticleListItem> {
            return objects?.let {
                if (it.isEmpty()) return mutableListOf()

                // filter calendar
                val currentCal = Calendar.getInstance()
                currentCal.time = Date()
                currentCal[Calendar.HOUR_OF_DAY] = 0
                currentCal[Calendar.MINUTE] = 0
                currentCal[Calendar.SECOND] = 0
                currentCal[Calendar.MILLISECOND] = 0

                val pastEvents = mutableListOf<ObjectModelArticleListItem>()

                it.forEach eventIteration@{ eventItem ->

                    val itemCal = Calendar.getInstance()
                    itemCal.timeInMillis = eventItem.dateTimestamp * 1000
                    itemCal[Calendar.HOUR_OF_DAY] = 0
                    itemCal[Calendar.MINUTE] = 0
                    itemCal[Calendar.SECOND] = 0
                    itemCal[Calendar.MILLISECOND] = 0

                    if (itemCal.timeInMillis < currentCal.timeInMillis) {
                        pastEvents.add(eventItem)
                    }
                }

                pastEvents
            } ?: kotlin.run {
                mutableListOf()
            }
        }

        val canComment: Boolean get() {
            // False when settings are null. Otherwise it needs the comments feature, non-blank
            // first name, last name and name, and a department whenever settings list any
            // departments.
            var base = settingsData?.isFeatureAvailable(ModuleFeaturesType.COMMENTS) == true
            // full name required
            base = base && (userProfile?.firstName?.isNotBlank() == true && userProfile?.lastName?.isNotBlank() == true && userProfile?.name?.isNotBlank() == true)
            // department required if any exist
            base = base && (settingsData?.departments.isNullOrEmpty() || userProfile?.department != null)
            return base
        }

        /**
         * Does nothing unless config reports a logged-in user; the PUT request is keyed by
         * deviceID.
         */
        fun updatePlayerId(playerId: String) {
            if (!config.isLoggedIn) return
            LogUtil.log("PUSH_NOTIFICATIONS", "PlayerId changed: $playerId")
            Network.API.putUpdateDevice(deviceID, Network.createUpdateDeviceRequest(playerId))
                .enqueue(playerIdCallback(playerId))
        }

        // logs the result of a player id update
        private fun <T> playerIdCallback(playerId: String) = object : Callback<T> {
            // Retrofit calls onResponse for every HTTP response, error statuses included; only
            // transport failures reach onFailure.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                LogUtil.log("PUSH_NOTIFICATIONS", "Player_ID updated: $playerId")
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                LogUtil.log("PUSH_NOTIFICATIONS", Throwable("Player_ID update FAILED: $playerId"))
            }
        }

        /**
         * Works on the absolute difference, so future timestamps are formatted too. Months count
         * as 30 days and years as 12 such months. Example: 90000 s gives 1500 min, then 25 h, then
         * 1 day, so "1 Tage". Any difference under a minute returns "1 Min".
         */
        fun getTime(seconds: Long): String {
            var delta = (abs((System.currentTimeMillis() / 1000) - seconds) / 60).toInt() // in minutes
            if (delta / 60 != 0) {
                delta /= 60 // in hours
                return if (delta / 24 != 0) {
                    delta /= 24 // in days
                    if (delta / 30 != 0) {
                        delta /= 30 // in months
                        if (delta / 12 != 0) {
                            delta /= 12 // in years
                            "$delta Jahr"
                        } else "$delta Mon"
                    } else "$delta Tage"
                } else "$delta Std"
            } else if (delta != 0) {
                return "$delta Min"
            }
            return "1 Min"
        }
    }

    override val constants: NetworkConstants
        get() = NetworkConstants.INSTANCE

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; logout cancels only its
     * children.
     */
    private val userIOScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun externalLog(level: Int, tag: String?, message: String, throwable: Throwable?) {
        // Only warnings and above reach Countly, and only when the throwable is not one of the
        // listed network exception types.
        if (level != Log.VERBOSE && level != Log.DEBUG && level != Log.INFO && !(throwable is NetworkErrorException) &&
            !(throwable is java.net.SocketTimeoutException) && !(throwable is java.net.UnknownHostException) && !(throwable is java.net.ConnectException) && !(throwable is javax.net.ssl.SSLHandshakeException)
        ) {
            // The safe call skips recording when Countly has no crashes module, which is the case
            // when onCreate skipped Countly setup.
            Countly.sharedInstance().crashes()?.recordHandledException(throwable)
        }
    }

    override fun onCreate() {
        super.onCreate()
        appClass = this

        // Countly is set up only when logging is not forced to the system log; crash reporting is
        // enabled on the config before init.
        if (!constants.forceLogToSystem) {
            val countly = Countly.sharedInstance()
            val config = CountlyConfig()
                .setContext(appContext)
                // the system property dmnews.analyticsUrl points it at another server
                .setServerURL(System.getProperty("dmnews.analyticsUrl", "https://analytics.example"))
                .setAppKey(ConfigurationManager.countlyAppID)
                .setViewTracking(true)
                .setLoggingEnabled(true)

            config.enableCrashReporting()

            countly.init(config)
        }

        // sets default font path and the attribute used for custom fonts
        val calligraphy = CalligraphyInterceptor(
            CalligraphyConfig.Builder()
                .setDefaultFontPath(GlobalParameters.FONT_PATH_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        )
        // Views inflated after this get the default regular font unless they set the fontPath
        // attribute.
        ViewPump.init(ViewPump.builder().addInterceptor(calligraphy).build())

        // Must come before versionHandling and initOneSignal, which read and write config.
        reInitObjects()

        versionHandling()

        initOneSignal()
    }

    private fun initOneSignal() {
        // A non-null player ID goes to updatePlayerId, which returns early while no user is logged
        // in.
        userIOScope.launch {
            OneSignalHandler.init(appContext)?.let { nextPlayerId ->
                updatePlayerId(nextPlayerId)
            }
        }
    }

    // remembers the previous version code when the app was updated
    private fun versionHandling() {
        // Example: a stored code of 1000047 is saved as the previous code; an equal stored code
        // leaves the previous code untouched. The current code is written either way.
        if (1000048 > config.appVersionCode) {
            config.setAppVersionCodePrevious(config.appVersionCode)
        }
        config.appVersionCode = 1000048
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    /**
     * Only a change whose new state is subscribed sends that state's userId as the player ID; null
     * changes or states are ignored.
     */
    fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges?) {
        stateChanges?.let { changes ->
            changes.to?.let { state ->
                if (state.isSubscribed) {
                    val playerId = changes.to.userId
                    updatePlayerId(playerId)
                }
            }
        }
    }

}
