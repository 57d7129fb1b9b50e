/*
 * Asks for the notification permission on Android 13 and newer, and shows an explanatory dialog
 * once the user has declined. requestPermission is the entry point. It reads
 * config.askedForNotificationsPermission and sets it before each showing, so the dialog appears at
 * most once while that flag stays set. The dialog's positive button opens the system settings
 * through openSettings.
 */
package com.zenderio.mia.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.zenderio.mia.data.Enums
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.elements.AlertDialogHolder

object NotificationPermissionHandler {

    fun requestPermission(activity: MainActivity) {
        // Below API 33 (TIRAMISU), posting notifications needs no runtime permission, so nothing
        // is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

            // Only show the dialog to request permission when it's the first time to ask
            val shouldAskPermission =
                !config.askedForNotificationsPermission && activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)

            // A true rationale means the user has already denied once. If the flag is still unset,
            // the app's own dialog is shown instead of the system prompt.
            if (shouldAskPermission) {
                config.askedForNotificationsPermission = true
                showNotificationDeniedDialog(activity)
            } else {
                // Otherwise the system prompt is shown. A denial from it leads to the dialog only
                // if the flag has not been set yet.
                activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) { result ->
                    if (result.isDenied && !config.askedForNotificationsPermission) {
                        config.askedForNotificationsPermission = true
                        showNotificationDeniedDialog(activity)
                    }
                }
            }
        }
    }

    private fun showNotificationDeniedDialog(activity: Activity) {
        AlertDialogHolder.show(
            activity,
            Enums.AlertDialogCode.DIALOG_NOTIFICATION,
            listener = {
                if (it == Enums.AlertDialogButton.BUTTON_POSITIVE) {
                    openSettings(activity)
                }
            }
        )
    }

    private fun openSettings(context: Context) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            // If opening the notification settings screen throws, the app details screen for this
            // package is opened instead. An exception from this second attempt is not caught.
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }
    }
}
