/*
 * Possible outcomes of a permission check: granted, denied, denied with a rationale, or not found.
 */
package com.zenderio.toolkit.kotlin.Utils.permissions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionResult {
    GRANTED,
    DENIED,
    DENIED_RATIONALE,
    NOT_FOUND;

    /**
     * Created once from values(); getEntries returns this list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private PermissionResult() {
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
