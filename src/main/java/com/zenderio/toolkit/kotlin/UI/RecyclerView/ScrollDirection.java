/*
 * Two-value scroll direction with a boolean check for each value.
 */
package com.zenderio.toolkit.kotlin.UI.RecyclerView;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScrollDirection {
    UP,
    DOWN;

    /**
     * Built once from values() at class load; getEntries returns this same list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private ScrollDirection() {
    }

    public final boolean isUP() {
        return this == UP;
    }

    public final boolean isDOWN() {
        return this == DOWN;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
