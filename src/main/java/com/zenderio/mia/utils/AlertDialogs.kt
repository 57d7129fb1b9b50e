/*
 * Builds and shows the dialog that tells the user which profile details they must still fill in
 * before they can comment. The required fields depend on ConfigurationManager.isVia, and each
 * branch turns its checks into a list of labels. Those labels are joined one per line after a
 * fixed intro message. The dialog offers to open ArticleIntentActivity with the current profile.
 */
package com.zenderio.mia.utils

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.content.Intent
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.ui.activity.ArticleIntentActivity
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

object AlertDialogs {
    fun showIncompleteProfileDialog(context: Context) {
        // Here each label maps to the profile value itself, and filterValues keeps the labels
        // whose value fails valid(), so only missing fields are listed.
        val commentingDisabledMessage = if (ConfigurationManager.isVia) {
            mapOf(
                context.getString(R.string.alert_commenting_disabled_missing_name) to AppClass.userProfile?.name,
                context.getString(R.string.alert_commenting_disabled_missing_username) to AppClass.userProfile?.displayName,
                context.getString(R.string.alert_commenting_disabled_missing_email) to AppClass.userProfile?.email,
            ).filterValues { !it.valid() }
                .let { "${context.getString(R.string.alert_commenting_disabled_message)}${it.keys.joinToString(separator = "\n")}" }
        } else {
            // Here each label maps to whether the field is satisfied, and filterValues keeps the
            // false ones. For example, a blank name plus a non-empty department list and a null
            // department lists both labels, while an empty department list never asks for a
            // department.
            mapOf(
                context.getString(R.string.alert_commenting_disabled_missing_name) to !AppClass.userProfile?.name.isNullOrBlank(),
                context.getString(R.string.alert_commenting_disabled_missing_department) to ((AppClass.settingsData?.departments.isNullOrEmpty()) || (AppClass.userProfile?.department != null)),
            ).filterValues { it.not() }
                .let { "${context.getString(R.string.alert_commenting_disabled_message)}${it.keys.joinToString(separator = "\n")}" }
        }
        // Only the positive button acts, passing the profile under the "userID" extra; cancel just
        // closes.
        AlertDialogHolder.show(
            context = context,
            title = context.getString(R.string.alert_commenting_disabled_title),
            body = commentingDisabledMessage,
            positiveButton = context.getString(R.string.profile_menu_edit),
            negativeButton = context.getString(R.string.button_cancel),
            listener = { if(it == Enums.AlertDialogButton.BUTTON_POSITIVE) context.startActivity(Intent(context, ArticleIntentActivity::class.java).putExtra("userID",AppClass.userProfile))}
        )
    }
}
