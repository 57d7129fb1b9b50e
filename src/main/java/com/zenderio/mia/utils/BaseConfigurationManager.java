/*
 * Supplies defaults that subclasses can override for the user profile fragment and the action menu
 * items, plus fixed flavor checks.
 */
package com.zenderio.mia.utils;

import com.zenderio.mia.data.Enums;
import com.zenderio.mia.ui.fragments.BaseUserProfileFragment;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class BaseConfigurationManager {

    private final String defaultCompanyId = "";

    public BaseUserProfileFragment getUserProfileFragment() {
        return new BaseUserProfileFragment();
    }

    public List<Enums.ActionMenuItemType> getActionMenuItemTypeList() {
        // The default list holds every ActionMenuItemType constant, in declaration order.
        return ArraysKt.toList(Enums.ActionMenuItemType.values());
    }

    public final boolean isMia() {
        // Compares two fixed literals ignoring case, so isMia and isVia always return false and
        // isDM always returns true.
        return StringsKt.equals("dm", "mia", true);
    }

    public final boolean isVia() {
        return StringsKt.equals("dm", "via", true);
    }

    public final boolean isDM() {
        return StringsKt.equals("dm", "dm", true);
    }

}
