package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums$ActionMenuItemType;

/**
 * Receives which action menu item type the user chose from the menu.
 */
public interface Listeners$OnUserActionItemClickListener {

    void onUserActionItemClick(Enums$ActionMenuItemType itemType);

}
