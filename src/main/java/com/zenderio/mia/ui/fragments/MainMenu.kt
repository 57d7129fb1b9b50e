/*
 * A slide-in menu view that builds one MenuItemHolder per category in AppClass.settingsData and
 * passes clicks from those holders and from the user-action holder on to whichever listeners are
 * set. show() rebuilds the items, refreshes counts and makes the view visible. It then slides the
 * scrolling list down from above the screen and the action bar up from below, while dimming and
 * shrinking an optional synced view. hide() runs the reverse. A private MenuState records the
 * animation phase, so a repeated call in the same direction does not restart the animations, and a
 * late end callback cannot override a newer call.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ActionMenuItemType
import com.zenderio.mia.databinding.FragmentMainMenuBinding
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.ui.elements.MenuItemHolder
import com.zenderio.mia.utils.Listeners.OnMenuItemClickListener
import com.zenderio.mia.utils.Listeners.OnUserActionItemClickListener
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseRelativeHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels
import java.lang.ref.WeakReference

class MainMenu : BaseRelativeHolder, OnMenuItemClickListener, OnUserActionItemClickListener {
    private val viewBinding by lazy { FragmentMainMenuBinding.inflate(LayoutInflater.from(context)) }
    /**
     * Moves to OPENING in show(), to OPENED when the list slide-in ends, to CLOSING in hide(), and
     * to CLOSED when the action-bar slide-out ends.
     */
    private var mMenuState = MenuState.CLOSED
    private var menuItems: MutableList<MenuItemHolder> = ArrayList()

    /**
     * Held weakly so the menu does not keep the synced view alive; the getter returns null once
     * that view is collected or if none was set.
     */
    private var _viewToSync: WeakReference<View>? = null
    var mMenuItemClickListener: OnMenuItemClickListener? = null
    var mOnUserActionItemClickListener: OnUserActionItemClickListener? = null
    /**
     * show() calls this with true every time; hide() calls it with false only when fireEvent is
     * true.
     */
    var mOnVisibilityChanged: ((Boolean) -> Unit)? = null

    var viewToSync: View?
        get() {
            return _viewToSync?.get()
        }
        set(value) {
            _viewToSync = WeakReference(value)
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(viewBinding.root)
        setLayout()
        // Both panels start off-screen until the menu is shown
        viewBinding.userActionHolder?.translationY = context.resources.getDimensionPixelOffset(R.dimen.menuBottomActionsHeight) * 1.1f
        // A full screen height upward puts the list above the top edge; show() animates
        // translationY back to 0.
        viewBinding.menuScroll?.translationY = -screenHeightPixels.toFloat()
    }

    fun setLayout() {
        // A null settingsData or null categories gives 0, leaving the list empty while the action
        // holder is still set up.
        val size = AppClass.settingsData?.categories?.size ?: 0

        viewBinding.elementsHolder?.removeAllViews()
        viewBinding.menuScroll?.scrollY = 0

        // The holders are rebuilt on every show(), so refreshCounts only touches the current ones.
        menuItems.clear()
        viewBinding.elementsHolder?.removeAllViews()
        for (position in 0 until size) {
            val menuItemHolder = MenuItemHolder(context)
            val data = AppClass.settingsData?.categories?.get(position)
            menuItemHolder.setData(data)
            menuItemHolder.setOnMenuItemClickListener(this)
            menuItems.add(menuItemHolder)
            viewBinding.elementsHolder?.addView(menuItemHolder)
        }

        viewBinding.userActionHolder?.setLayout()
        viewBinding.userActionHolder?.setOnUserActionItemClickListener(this)
    }

    fun setOnMenuItemClickListener(menuItemClickListener: OnMenuItemClickListener) {
        mMenuItemClickListener = menuItemClickListener
    }

    fun setOnUserActionItemClickListener(onUserActionItemClickListener: OnUserActionItemClickListener) {
        mOnUserActionItemClickListener = onUserActionItemClickListener
    }

    override fun onMenuItemClick(mainMenuItemType: ObjectModelCategory) {
        mMenuItemClickListener?.onMenuItemClick(mainMenuItemType)
    }

    override fun onUserActionItemClick(actionItemType: ActionMenuItemType) {
        mOnUserActionItemClickListener?.onUserActionItemClick(actionItemType)
    }

    /**
     * Counts are applied inside the callback passed to updateCountsWeak, which updates every
     * current category holder and then the action holder.
     */
    fun refreshCounts() {
        AppClass.settingsData?.updateCountsWeak {
            for (holder in menuItems)
                holder.setCounts()
            viewBinding.userActionHolder?.setCounts()
        }
    }

    fun show() {
        setLayout()
        refreshCounts()

        visibility = View.VISIBLE

        // If the menu is already OPENING, only the rebuild, the visibility change and the callback
        // run again, and the running animations continue. From OPENED or CLOSING the animations
        // restart.
        if (mMenuState != MenuState.OPENING) {
            mMenuState = MenuState.OPENING

            viewToSync?.let {
                it.animate().cancel()
                // Dims the synced view to 30% alpha and 80% scale over the same 300 ms as the list
                // slide-in.
                it.animate().alpha(0.3f).scaleX(0.8f).scaleY(0.8f).setDuration(300).start()
            }

            viewBinding.menuScroll?.let {
                it.animate().cancel()
                it.animate().translationY(0f).setDuration(300)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // A hide that cancels this animation has already set CLOSING.
                                if (mMenuState == MenuState.OPENING) mMenuState = MenuState.OPENED
                            }
                        }).start()
            }

            viewBinding.userActionHolder?.let {
                it.animate().cancel()
                // A 100 ms delay plus 200 ms duration ends at 300 ms, together with the list
                // animation.
                it.animate().translationY(0f).setDuration(200).setStartDelay(100)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                            }
                        }).start()
            }

        }

        mOnVisibilityChanged?.invoke(true)
    }

    fun hide(fireEvent: Boolean) {
        // Calling hide() again while CLOSING keeps the running slide-out; only the optional event
        // fires.
        if (mMenuState != MenuState.CLOSING) {
            mMenuState = MenuState.CLOSING

            viewToSync?.let {
                it.animate().cancel()
                it.animate().alpha(1.0f).scaleX(1f).scaleY(1f).setDuration(300).start()
            }

            viewBinding.menuScroll?.let {
                it.animate().cancel()
                it.animate().translationY(-screenHeightPixels.toFloat()).setDuration(350)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                            }
                        }).start()
            }

            viewBinding.userActionHolder?.let {
                it.animate().cancel()
                // Uses the same offset as the constructor, 1.1 times menuBottomActionsHeight: a
                // 100 px dimension gives 110 px, so the bar ends fully below its slot.
                it.animate().translationY(it.context.resources.getDimensionPixelOffset(R.dimen.menuBottomActionsHeight) * 1.1f).setDuration(350).setStartDelay(0)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // If show() has run since this animation began, the state is
                                // OPENING and the view stays visible; only a hide that was not
                                // interrupted sets GONE.
                                if (mMenuState == MenuState.CLOSING || mMenuState == MenuState.CLOSED) {
                                    mMenuState = MenuState.CLOSED
                                    visibility = View.GONE
                                }
                            }
                        }).start()
            }

        }

        // Fires even when the menu was already closing.
        if (fireEvent) mOnVisibilityChanged?.invoke(false)
    }

    /**
     * Based on visibility rather than MenuState, so this stays true while the close animation runs
     * and becomes false only once the view is GONE.
     */
    fun isOpen(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        menuItems.clear()
        super.onDetachedFromWindow()
    }

    private enum class MenuState {
        OPENING, CLOSING, OPENED, CLOSED;

        val isWorking: Boolean
            get() {
                return this === OPENING || this === CLOSING
            }
    }
}
