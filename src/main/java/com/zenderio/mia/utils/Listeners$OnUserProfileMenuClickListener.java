package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums$ProfileMenuItemType;

/**
 * Receives which profile menu entry the user selected, as an enum value.
 */
public interface Listeners$OnUserProfileMenuClickListener {

    void onUserProfileMenuCLick(Enums$ProfileMenuItemType profileMenuType);

}
