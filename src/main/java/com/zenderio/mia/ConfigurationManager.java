package com.zenderio.mia;

import com.zenderio.mia.data.Enums;
import com.zenderio.mia.ui.fragments.BaseLoginFragment;
import com.zenderio.mia.ui.fragments.BaseSplashFragment;
import com.zenderio.mia.ui.fragments.DmLoginFragment;
import com.zenderio.mia.ui.fragments.DmSplashFragment;
import com.zenderio.mia.utils.BaseConfigurationManager;

import java.util.List;

/**
 * Process-wide singleton. The private constructor leaves INSTANCE as the only instance.
 */
public final class ConfigurationManager extends BaseConfigurationManager {
    public static final ConfigurationManager INSTANCE = new ConfigurationManager();

    private static final String defaultCompanyId = "00212cd1-aa6c-4da5-9316-673f38099002";

    private ConfigurationManager() {}

    public String getCountlyAppID() {
        return "YOUR_COUNTLY_APP_ID";
    }

    public String getDefaultCompanyId() { return defaultCompanyId; }

    // Defines the custom Splash fragment for this company
    public BaseSplashFragment getSplashFragment() {
        return new DmSplashFragment();
    }

    // Defines the custom Login fragment for this company
    public BaseLoginFragment getLoginFragment() {
        return new DmLoginFragment();
    }

    /**
     * Each call builds a new array, so a caller that changes it affects no other caller.
     */
    public Enums.ProfileMenuItemType[] getProfilePageMenuItems() {
        return new Enums.ProfileMenuItemType[]{ Enums.ProfileMenuItemType.MENU_SETTINGS,
                Enums.ProfileMenuItemType.MENU_TERMS, Enums.ProfileMenuItemType.MENU_PRIVACY,
                Enums.ProfileMenuItemType.MENU_LOGOUT};
    }

    /**
     * Passes the base list through unchanged. Override the body here to change it for this build.
     */
    @Override
    public List getActionMenuItemTypeList() {
        return super.getActionMenuItemTypeList();
    }
}
