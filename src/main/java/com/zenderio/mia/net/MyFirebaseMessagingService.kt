/*
 * Handles Firebase Cloud Messaging events. A new token is saved in the app config and registered
 * for chat pushes, and incoming messages with a "sendbird" data entry become system notifications.
 * onMessageReceived parses that entry as JSON and picks the channel URL, a name (the channel name,
 * or the sender name when that is blank), the title, the message and the company's notification
 * icon. sendNotification uses the channel URL both as the notification channel id and as the extra
 * MainActivity gets on tap. The companion turns auto-init on or off, and turning it off also
 * deletes the current token.
 */
package com.zenderio.mia.net

import air.at.movea.dm.dmNews.R
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.CompanyLauncherData
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.utils.ChatUtils
import com.zenderio.mia.utils.LogUtil
import java.util.Random
import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        LogUtil.log("PUSH_NOTIFICATIONS", "got token from firebase: $token")
        AppClass.config.chatPushToken = token
        ChatUtils.registerPushToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        LogUtil.log("PUSH_NOTIFICATIONS", "got message from firebase")
        try {
            if (!remoteMessage.data.containsKey("sendbird")) return

            val json = remoteMessage.data["sendbird"]?.let { JSONObject(it) }
            // get throws JSONException when a key is missing, and the catch below swallows it, so
            // a payload without channel, push_title or message posts no notification; opt returns
            // null instead, so the sender is optional.
            val channel = json?.get("channel") as? JSONObject
            val sender = json?.opt("sender") as? JSONObject
            val channelUrl = channel?.opt("channel_url") as? String
            val channelName =
                (channel?.opt("name") as? String)?.takeIf { it.isNotBlank() }
                    ?: (sender?.opt("name") as? String)
            val title = json?.get("push_title") as? String
            val message = json?.get("message") as? String

            // With no settings loaded or no company id, iconRes stays null and sendNotification
            // falls back to the default icon.
            val iconRes = AppClass.settingsData?.company?.ID
                ?.let { id -> CompanyLauncherData.fromId(id).notificationIconRes }

            sendNotification(
                title ?: channelName,
                message,
                channelUrl,
                channelName,
                iconRes
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun sendNotification(
        title: String?,
        text: String?,
        channelId: String?,
        channelName: String?,
        iconRes: Int?
    ) {
        // Without a channel URL there is no channel id and nothing to open on tap, so the push is
        // dropped.
        channelId ?: return

        val intent = Intent(AppClass.appContext, MainActivity::class.java)
        intent.putExtra("pushNotification", true)
        intent.putExtra("sendbird_channel", channelId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Gives a value from 10 to 10009, used both as the notification id and as the
        // PendingIntent request code.
        val notifyId = Random().nextInt(10000) + 10
        // FLAG_IMMUTABLE is required when targeting Android 12 or later. Extras are not part of a
        // PendingIntent's identity, so each push gets its own by its notification id as request code.
        val pendingIntent = PendingIntent.getActivity(
            AppClass.appContext,
            notifyId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(AppClass.appContext, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(iconRes ?: R.drawable.mia_default_notification_icon)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            AppClass.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from Android O; on older versions no channel is
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A blank or missing name falls back to the app name, which then labels the channel in
            // system settings.
            val channelNameReal = channelName
                ?.takeIf { it.isNotBlank() }
                ?: AppClass.appContext.getString(R.string.app_name)

            registerNotificationChannel(channelId, channelNameReal, notificationManager)
        }

        notificationManager.notify(notifyId, notificationBuilder.build())
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun registerNotificationChannel(
        id: String,
        name: String?,
        notificationManager: NotificationManager?
    ) {
        // An existing channel is left unchanged, so the name from the first push for a channel
        // stays even if later pushes carry another.
        if (notificationManager?.getNotificationChannel(id) == null) {
            val notificationChannel =
                NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    companion object {

        fun enablePushes() {
            LogUtil.log("PUSH_NOTIFICATIONS", "enabling pushes")
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        }

        fun disablePushes() {
            LogUtil.log("PUSH_NOTIFICATIONS", "disabling pushes")
            FirebaseMessaging.getInstance().isAutoInitEnabled = false
            // Deleting the token stops delivery to this install; once auto-init is enabled again,
            // a new token arrives through onNewToken.
            FirebaseMessaging.getInstance().deleteToken()
        }
    }
}
