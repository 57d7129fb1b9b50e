package com.zenderio.mia.data

import air.at.movea.dm.dmNews.R
import androidx.annotation.DrawableRes

/**
 * Every entry must have a case in ModuleFeaturesType.fromUserActionMenu, whose when has no else
 * branch.
 */
enum class ActionMenuItemType(@DrawableRes val iconRes: Int) {

    ACTION_ITEM_SUBMIT_STORY(R.drawable.write_article_button),
    ACTION_ITEM_PROFILE(R.drawable.profile_button),
    ACTION_ITEM_CALENDAR(R.drawable.calendar_button),
    ACTION_ITEM_BOOKMARKS(R.drawable.favorite_button),
    ACTION_ITEM_PUSH_NOTIFICATIONS(R.drawable.notifications_button)
}
