/*
 * Shows a row of user action items (story, profile, favourites, notifications, calendar) and hands
 * each tap to one registered listener as an ActionMenuItemType. The constructor runs setLayout
 * once, so item visibility follows whatever AppClass.settingsData and ConfigurationManager hold at
 * that moment. setCounts is also public, so the count badges can be refreshed later without
 * rebuilding the view. The listener is set after construction, and taps that arrive before one is
 * set are dropped.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ActionMenuItemType
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.databinding.ElementUserActionsBinding
import com.zenderio.mia.utils.Listeners.OnUserActionItemClickListener
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseRelativeHolder

class UserActionControlHolder(context: Context?, set: AttributeSet?) : BaseRelativeHolder(context, set) {

    private val viewBinding: ElementUserActionsBinding = inflateViewBinding(ElementUserActionsBinding::inflate)

    init {
        setLayout()
    }

    fun setLayout() {

        setCounts()

        // A null settingsData hides the calendar item the same way a disabled EVENTS feature does.
        if (AppClass.settingsData != null && AppClass.settingsData?.isFeatureAvailable(ModuleFeaturesType.EVENTS) == true) {
            viewBinding.itemCalendar?.visibility = View.VISIBLE
        } else {
            viewBinding.itemCalendar?.visibility = GONE
        }

        if (AppClass.settingsData != null && AppClass.settingsData?.isFeatureAvailable(ModuleFeaturesType.NOTIFICATIONS) == true) {
            viewBinding.itemNotifications?.visibility = View.VISIBLE
        } else {
            viewBinding.itemNotifications?.visibility = GONE
        }

        // When the story action is configured, the item keeps the visibility it has in the
        // inflated layout; only the other case changes it.
        if (ConfigurationManager.actionMenuItemTypeList.contains(ActionMenuItemType.ACTION_ITEM_SUBMIT_STORY)) {
            viewBinding.itemStory?.setOnClickListener { onItemClick(ActionMenuItemType.ACTION_ITEM_SUBMIT_STORY) }
        } else {
            viewBinding.itemStory?.visibility = GONE
        }

        viewBinding.itemProfile?.setOnClickListener { onItemClick(ActionMenuItemType.ACTION_ITEM_PROFILE) }
        viewBinding.itemFavorites?.setOnClickListener { onItemClick(ActionMenuItemType.ACTION_ITEM_BOOKMARKS) }
        // This listener is attached even when the notifications item was hidden above, so showing
        // the item later needs no extra wiring.
        viewBinding.itemNotifications?.setOnClickListener { onItemClick(ActionMenuItemType.ACTION_ITEM_PUSH_NOTIFICATIONS) }
        viewBinding.itemCalendar?.setOnClickListener { onItemClick(ActionMenuItemType.ACTION_ITEM_CALENDAR) }

    }

    fun setCounts() {
        // A null settingsData or count counts as 0, which hides the badge; a count of 3 shows the
        // badge with the text "3".
        if ((AppClass.settingsData?.notificationCount ?: 0) > 0) {
            viewBinding.tvNotifications?.visibility = View.VISIBLE
            viewBinding.tvNotifications?.text = (AppClass.settingsData?.notificationCount ?: 0).toString()
        } else {
            viewBinding.tvNotifications?.visibility = GONE
        }

        if ((AppClass.settingsData?.favoriteCount ?: 0) > 0) {
            viewBinding.tvBookmarks?.visibility = View.VISIBLE
            viewBinding.tvBookmarks?.text = (AppClass.settingsData?.favoriteCount ?: 0).toString()
        } else {
            viewBinding.tvBookmarks?.visibility = GONE
        }

        if ((AppClass.settingsData?.eventCount ?: 0) > 0) {
            viewBinding.tvCalendar?.text = (AppClass.settingsData?.eventCount ?: 0).toString()
            viewBinding.tvCalendar?.visibility = View.VISIBLE
        } else {
            viewBinding.tvCalendar?.visibility = GONE
        }
    }

    /**
     * Only one listener is held, and each call to the setter replaces the previous one.
     */
    private var mOnUserActionItemClickListener: OnUserActionItemClickListener? = null
    fun setOnUserActionItemClickListener(onUserActionItemClickListener: OnUserActionItemClickListener) {
        mOnUserActionItemClickListener = onUserActionItemClickListener
    }

    /**
     * Every item routes through here, so with no listener set a tap does nothing.
     */
    private fun onItemClick(type: ActionMenuItemType) {
        if (mOnUserActionItemClickListener != null) {
            mOnUserActionItemClickListener?.onUserActionItemClick(type)
        }
    }

}
