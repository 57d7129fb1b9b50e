package com.zenderio.mia.utils;

import com.zenderio.mia.models.ObjectModelCategory;

/**
 * Receives the category object the user picked from the menu.
 */
public interface Listeners$OnMenuItemClickListener {
    void onMenuItemClick(ObjectModelCategory menuItem);
}
