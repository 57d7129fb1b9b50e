/*
 * Opens a profile overview for the user profile passed as a serializable "userID" extra, using an
 * empty ObjectModelUserProfile when the extra is missing or of another type. The fragment's
 * mSyncCallback first just finishes the activity. A tap on the toolbar logo replaces that callback
 * with navigation up to the parent activity and then calls the fragment's onBackPressed. The other
 * toolbar listener methods have empty bodies.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.content.Intent
import android.os.Bundle

import androidx.core.app.NavUtils

import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.ActivityEmptyBinding
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.ui.binding.viewBindings
import com.zenderio.mia.ui.fragments.ProfileOverviewFragment
import com.zenderio.mia.ui.fragments.WebViewData
import com.zenderio.mia.utils.Listeners

/**
 * Shows the profile overview of the user passed in the "userID" extra.
 */
class ArticleIntentActivity : GlobalMainActivity(), Listeners.OnToolbarItemClickListener {
    override val viewBinding by viewBindings(ActivityEmptyBinding::bind)

    companion object {
        private val EXTRA_MENU_ITEM = "menuItem"
        private val EXTRA_MENU_ACTION = "menuAction"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBarShow(true, boxLayoutBlock = true, contextOptions = true)
        mToolbar.setSearchVisible(false)
        mToolbar.setHamburgerVisible(false)

        // Try to find to which profile to go
        var fragmentParams: Any? = intent?.getSerializableExtra("userID")
        var preloadUser: ObjectModelUserProfile? = null

        // The is-check also rejects null, so a missing extra or one of another type leaves
        // preloadUser null.
        if (fragmentParams is ObjectModelUserProfile) {
            preloadUser = fragmentParams
        }

        // Fall back to an empty profile
        if (preloadUser === null) {
            preloadUser = ObjectModelUserProfile()
        }
        viewBinding.bChat.hide()
        val overview = ProfileOverviewFragment()
        // The !! cannot throw, because preloadUser was given a value on the lines above; the
        // blocked state comes from the profile's publicProfile flag.
        overview.setBlocked(preloadUser!!.publicProfile)
        overview.userToDisplay = preloadUser
        // Until onDmLogoClicked swaps it, a call of this callback closes the activity.
        overview.mSyncCallback = {
            finish()
        }
        // No back stack entry is made, so GlobalActivity's home handling sees a count of 0 and
        // finishes the activity.
        addFragment(overview, false)
    }

    /**
     * Navigates up to the parent activity, clearing the activities above it
     */
    private fun clearFullStack() {
        // NavUtils returns null when no parent activity is declared, and then nothing happens.
        val upIntent = NavUtils.getParentActivityIntent(this)
        upIntent?.putExtra("navigate", true)
        upIntent?.setFlags(
                // Remove the activities above the parent from the stack
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // Reuse the existing parent instead of recreating it
                        or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        if (upIntent != null) {
            NavUtils.navigateUpTo(this, upIntent)
        }
    }

    override fun onDmLogoClicked() {
        // Only a ProfileOverviewFragment in the container gets the callback swap; any other
        // fragment, or none, goes up at once.
        val fragment = mFragmentManager.findFragmentById(R.id.fragment_container)

        if (fragment is ProfileOverviewFragment) {
            // The fragment's own callback is rerouted to go up, so whatever the fragment does
            // afterwards leaves by going up instead of just finishing.
            fragment.mSyncCallback = {
                clearFullStack()
            }
        } else {
            clearFullStack()
            return
        }

        // Smart cast: the else branch returned, so the fragment here is a ProfileOverviewFragment.
        fragment.onBackPressed()
    }

    /**
     * This method and the three below are empty, so these listener events do nothing on this
     * screen.
     */
    override fun openTermsFragment(data: WebViewData?) {
    }

    override fun onDMListItemClick(position: Int, item: List<*>) {

    }

    override fun onDmGridItemClick(position: Int, item: List<*>) {

    }

    override fun onUserProfileMenuCLick(menuItem: Enums.ProfileMenuItemType) {

    }
}
