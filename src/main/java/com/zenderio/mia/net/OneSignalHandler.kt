/*
 * Sets up the OneSignal push SDK and turns opened pushes into navigation inside the app. init
 * registers the open and foreground handlers before initialising the SDK, then sets the app ID
 * chosen by getAppId and re-enables push that disable() may have turned off. Each foreground
 * notification increments the notification count in AppClass.settingsData and sets
 * config.countsTimestamp to 0. When a push is opened, notificationOpened reads ids and type from
 * its additional data, builds an ObjectModelPushNotification and sends it to MainActivity in an
 * Intent.
 */
package com.zenderio.mia.net

import android.content.Context
import android.content.Intent

import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.models.ObjectModelPushNotification
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.utils.BaseConfigurationManager
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.Utils.StackTraceHelper
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext

import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal

import org.json.JSONObject

object OneSignalHandler {

	fun disable() {
		OneSignal.disablePush(true)
	}

	/**
	 * Returns the OneSignal user id, or null when getDeviceState gives no state yet; an unknown
	 * flavor makes getAppId throw out of this call.
	 */
	fun init(context: Context): String? {
		OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
		OneSignal.setLocationShared(false)
		OneSignal.setNotificationOpenedHandler { notificationOpenedResult ->
			notificationOpened(notificationOpenedResult)
		}
		OneSignal.setNotificationWillShowInForegroundHandler { it ->
			AppClass.settingsData?.let {
				it.notificationCount++
			}
			config.countsTimestamp = 0
			// Logs the notification as JSON indented by 4 spaces, or an empty string when the
			// event or its JSON is null.
			LogUtil.log("PUSH_NOTIFICATIONS_RECEIVED", it?.toJSONObject()?.toString(4) ?: "")
		}
		OneSignal.initWithContext(context)
		OneSignal.setAppId(getAppId())

		OneSignal.disablePush(false)

		return OneSignal.getDeviceState()?.userId
	}

	fun sendTags(context: Context, tags: JSONObject) {
		// Only logs the currently stored tags, in a callback, and does not affect what is sent
		// below.
		OneSignal.getTags {
			LogUtil.log("TAGS", it.toString())
		}

		// An empty JSONObject is not sent at all.
		if (tags.length() > 0) {
			OneSignal.sendTags(tags)
		}
	}

	private fun getAppId(): String {
		val manager: BaseConfigurationManager = ConfigurationManager
		// isMia is checked first, so if both flags were true the first ID would win.
		return if (manager.isMia()) {
			"YOUR_ONESIGNAL_APP_ID_1"
		} else if (manager.isDM()) {
			"YOUR_ONESIGNAL_APP_ID_2"
		} else {
			throw IllegalArgumentException("Unknown app flavor")
		}
	}

	fun notificationOpened(result: OSNotificationOpenedResult?) {

		var id: String? = null
		var notifiableId: String? = null
		var notifiableType: String? = null

		// Each key is read in its own try so a missing key (getString throws JSONException) leaves
		// only that field null; a null result or missing data leaves all three null.
		result?.notification?.additionalData?.let {
			try {
				id = it.getString("id")
			} catch (ignored: Exception) {
			}
			try {
				notifiableId = it.getString("notifiable_id")
			} catch (ignored: Exception) {
			}
			try {
				notifiableType = it.getString("notifiable_type")
			} catch (ignored: Exception) {
			}
		}

		val notificationType = Enums.PushNotificationType.getTypeForValue(notifiableType)
		val moduleType = Enums.ModuleFeaturesType.fromNotification(notificationType)

		LogUtil.log(StackTraceHelper.getCurrentMethodName(), "type: $notificationType - id: $id")

		val pushNotification = ObjectModelPushNotification()
		pushNotification.ID = notifiableId
		pushNotification.notificationID = id
		pushNotification.moduleType = moduleType

		Intent(applicationContext, MainActivity::class.java).apply {
			// NEW_TASK is needed to start an activity from the application context;
			// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
			// one.
			flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
			putExtra("pushNotification", pushNotification)
			applicationContext.startActivity(this)
		}
	}

}
