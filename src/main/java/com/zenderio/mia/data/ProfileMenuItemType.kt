package com.zenderio.mia.data

import air.at.movea.dm.dmNews.R
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenderio.mia.application.AppClass

/**
 * MENU_NOTIFICATION and MENU_DELETE_PROFILE_VIA use the red count color, and every other item uses
 * gray.
 */
enum class ProfileMenuItemType(@DrawableRes val iconRes: Int, @StringRes val textRes: Int, @ColorRes val countColorRes: Int) {

    MENU_NOTIFICATION(R.drawable.notifications_button, R.string.profile_menu_notifications, R.color.miaRedMain),
    MENU_FAVORITES(R.drawable.favorite_button, R.string.profile_menu_favorites, R.color.backgroundGrayStrong),
    MENU_CALENDAR(R.drawable.calendar_button, R.string.profile_menu_calendar, R.color.backgroundGrayStrong),
    MENU_SETTINGS(R.drawable.icon_edit, R.string.profile_menu_edit, R.color.backgroundGrayStrong),
    MENU_CATEGORIES(R.drawable.notifications_button, R.string.profile_menu_push_categories, R.color.backgroundGrayStrong),
    MENU_TERMS(R.drawable.icon_terms, R.string.profile_menu_terms, R.color.backgroundGrayStrong),
    MENU_PRIVACY(R.drawable.icon_privacy, R.string.profile_menu_privacy, R.color.backgroundGrayStrong),
    MENU_LOGOUT(R.drawable.icon_logout, R.string.profile_menu_logout, R.color.backgroundGrayStrong),
    MENU_DELETE_PROFILE(R.drawable.delete_profile, R.string.profile_menu_deleteProfile, R.color.backgroundGrayStrong),
    MENU_DELETE_PROFILE_VIA(R.drawable.delete_profile, R.string.profile_menu_delete_profile_via, R.color.miaRedMain);

    /**
     * The string is looked up on every read rather than cached at enum load.
     */
    val text: String get() = AppClass.appContext.resources.getString(textRes)

    /**
     * This returns a resolved color value, not the resource id held in countColorRes.
     */
    val countColor: Int get() = AppClass.appContext.resources.getColor(countColorRes)
}
