/*
 * App-specific settings object built on BaseConfigurationManager. It picks this app's splash and
 * login fragments and its profile page menu entries, and passes the action menu list from the base
 * class through unchanged.
 */
package com.zenderio.mia

import com.zenderio.mia.data.Enums
import com.zenderio.mia.ui.fragments.BaseLoginFragment
import com.zenderio.mia.ui.fragments.BaseSplashFragment
import com.zenderio.mia.ui.fragments.DmLoginFragment
import com.zenderio.mia.ui.fragments.DmSplashFragment
import com.zenderio.mia.utils.BaseConfigurationManager

/**
 * Process-wide singleton; Java reaches it as ConfigurationManager.INSTANCE.
 */
object ConfigurationManager : BaseConfigurationManager() {

    const val defaultCompanyId = "00212cd1-aa6c-4da5-9316-673f38099002"

    val countlyAppID: String
        get() = "YOUR_COUNTLY_APP_ID"

    // Defines the custom Splash fragment for this company
    fun getSplashFragment(): BaseSplashFragment {
        // Each call builds a new fragment instance, and so does getLoginFragment.
        return DmSplashFragment()
    }

    // Defines the custom Login fragment for this company
    fun getLoginFragment(): BaseLoginFragment {
        return DmLoginFragment()
    }

    fun getProfilePageMenuItems(): Array<Enums.ProfileMenuItemType> {
        // This holds four of the ten ProfileMenuItemType constants, in this order; the other six
        // are left out.
        return arrayOf(Enums.ProfileMenuItemType.MENU_SETTINGS,
                Enums.ProfileMenuItemType.MENU_TERMS, Enums.ProfileMenuItemType.MENU_PRIVACY,
                Enums.ProfileMenuItemType.MENU_LOGOUT)
    }

    override fun getActionMenuItemTypeList(): List<Enums.ActionMenuItemType> {
        return super.getActionMenuItemTypeList()
    }
}
