/*
 * Toolbar with a logo, a search icon, a hamburger toggle, two menu dividers and a title, all
 * reporting to a single external click listener. Construction reads parallaxStyle first, because
 * setLayout uses it to hide the controls and clear the background. The menu-open and
 * search-visible flags are changed by clicks and by setLayoutOnMenuVisible from outside. While
 * attached to a window, the toolbar is registered on the default EventBus so that settings events
 * can reload the company logo.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenderio.mia.R.styleable
import com.zenderio.mia.databinding.MainToolbarBinding
import com.zenderio.mia.models.ObjectModelSettings
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.config
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainToolbar constructor(
    context: Context,
    attrs: AttributeSet?
) : Toolbar(
    context,
    attrs
) {
    /**
     * Assigned in setLayout, which runs from init, so every setter below relies on construction
     * having finished.
     */
    lateinit var viewBinding: MainToolbarBinding
    /**
     * Until a listener is set, all three click handlers return early and leave the menu state
     * untouched.
     */
    private var mOnToolbarItemClickListener: Listeners.OnToolbarItemClickListener? = null
    private var mMenuOpen = false
    private var mSearchVisible = false
    private var parallaxStyle = false

    init {
        // Get attributes
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, styleable.MainToolbar,
                0,
                0
            )
            // Stays false when the attribute is absent or attrs is null.
            parallaxStyle =
                typedArray.getBoolean(styleable.MainToolbar_parallaxStyle, false)
            typedArray.recycle()
        }
        setLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach means events reach only a toolbar on
        // screen, and the bus keeps no reference to a detached one.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe
    fun logoValid(objectModelSettings: ObjectModelSettings?) {
        if (objectModelSettings != null && config.companyLogo != null) {
            Picasso.get().load(config.companyLogo).into(viewBinding.ivDmLogo)
        }
    }

    private fun setLayout() {
        // attachToRoot is true, so the inflated views become direct children of this toolbar.
        viewBinding = MainToolbarBinding.inflate(LayoutInflater.from(context), this, true)

        // Zero insets let the inflated content reach both edges of the toolbar.
        setContentInsetsAbsolute(0, 0)

        setHamburgerVisible(!parallaxStyle)
        setSearchVisible(!parallaxStyle)
        setDmLogoVisible(!parallaxStyle)
        // Both dividers start hidden; the two setters above each already hide one of them.
        setDividersVisible(false)
        if (parallaxStyle) setBackgroundResource(0)

        if (config.companyLogo != null) {
            Picasso.get().load(config.companyLogo).into(viewBinding.ivDmLogo)
        }

        viewBinding.ivDmLogo.setOnClickListener(OnClickListener { view: View? ->
            if (mOnToolbarItemClickListener != null) {
                // A logo click closes the menu but keeps the current search visibility, then
                // notifies the listener.
                mMenuOpen = false
                setLayoutOnMenuVisible(mMenuOpen, mSearchVisible)
                mOnToolbarItemClickListener?.onDmLogoClicked()
            }
        })

        viewBinding.ivSearch.setOnClickListener(OnClickListener { view: View? ->
            if (mOnToolbarItemClickListener != null) {
                // Reapplies the current menu and search state unchanged before notifying the
                // listener.
                setLayoutOnMenuVisible(mMenuOpen, mSearchVisible)
                mOnToolbarItemClickListener?.onSearchClicked()
            }
        })

        viewBinding.ivHamburger.setOnClickListener(OnClickListener { view: View? ->
            if (mOnToolbarItemClickListener != null) {
                // Toggles the menu state and passes the new value on. For example, closed becomes
                // true, search is hidden and the close icon is shown.
                mMenuOpen = !mMenuOpen
                setMenuOpen(mMenuOpen)
                mOnToolbarItemClickListener?.onHamburgerClick(mMenuOpen)
            }
        })
    }

    /**
     * Lets callers sync state from outside. Unlike setMenuOpen, search visibility is passed in (searchVisible).
     */
    fun setLayoutOnMenuVisible(visible: Boolean, searchVisible: Boolean) {
        mMenuOpen = visible
        setSearchVisible(searchVisible)
        setHamburgerIcon(mMenuOpen)
    }

    fun setDividersColor(color: Int) {
        viewBinding.dividerMenu1.setBackgroundColor(color)
        viewBinding.dividerMenu2.setBackgroundColor(color)
    }

    fun setDividersColorResource(color: Int) {
        viewBinding.dividerMenu1.setBackgroundResource(color)
        viewBinding.dividerMenu2.setBackgroundResource(color)
    }

    fun setSearchVisible(visible: Boolean) {
        // This always hides divider 1, so a call that shows the dividers must come after this one.
        mSearchVisible = visible
        viewBinding.ivSearch.visibility = if (visible) VISIBLE else GONE
        setDivider1Visible(false)
    }

    fun setHamburgerVisible(visible: Boolean) {
        // This always hides divider 2, for the same reason as setSearchVisible.
        viewBinding.ivHamburger.visibility = if (visible) VISIBLE else GONE
        setDivider2Visible(false)
    }

    fun setDmLogoVisible(visible: Boolean) {
        viewBinding.ivDmLogo.visibility = if (visible) VISIBLE else GONE
    }

    fun setHamburgerIcon(menuVisible: Boolean) {
        viewBinding.ivHamburger.setImageResource(if (menuVisible) R.drawable.icon_close else R.drawable.icon_menu)
    }

    fun setDivider1Visible(visible: Boolean) {
        viewBinding.dividerMenu1.visibility = if (visible) VISIBLE else GONE
    }

    fun setDivider2Visible(visible: Boolean) {
        viewBinding.dividerMenu2.visibility = if (visible) VISIBLE else GONE
    }

    fun setDividersVisible(visible: Boolean) {
        viewBinding.dividerMenu1.visibility = if (visible) VISIBLE else GONE
        viewBinding.dividerMenu2.visibility = if (visible) VISIBLE else GONE
    }

    fun setTitleAlpha(alpha: Float, duration: Long = 0) {
        // A duration of 0 sets the alpha at once. Any other value animates from the current alpha
        // over that many milliseconds.
        if (duration == 0L) viewBinding.toolbarTitle.alpha = alpha
        else viewBinding.toolbarTitle.animate().setDuration(duration).alpha(alpha)
    }

    fun setTitleColor(color: Int) {
        viewBinding.toolbarTitle.setTextColor(color)
    }

    fun setTitle(title: String) {
        viewBinding.toolbarTitle.text = title
    }

    /**
     * Unlike setLayoutOnMenuVisible, search visibility is derived here: an open menu hides search.
     */
    private fun setMenuOpen(menuOpen: Boolean) {
        mMenuOpen = menuOpen
        setSearchVisible(!mMenuOpen)
        setHamburgerIcon(mMenuOpen)
    }

    fun setOnToolbarItemClickListener(toolbarItemClickListener: Listeners.OnToolbarItemClickListener) {
        mOnToolbarItemClickListener = toolbarItemClickListener
    }
}
