/*
 * Decides whether the app is running on a foldable device by checking Build.DEVICE against a fixed
 * set of device codes, through one shared instance.
 */
package com.zenderio.mia.utils;

import android.os.Build;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class FoldableUtil {

    public static final FoldableUtil INSTANCE = new FoldableUtil();

    /* Build.DEVICE values treated as foldable devices */
    private static final Set<String> FOLDABLE_DEVICES = SetsKt.setOf(
        "f2q",
        "SC-55B",
        "SCG11",
        "q2q",
        "SC-55C",
        "SCG16",
        "q4q",
        "SC-55D",
        "SCG22",
        "q5q",
        "SC-55E",
        "SCG28",
        "q6q",
        "SCV47",
        "bloomq",
        "SCG04",
        "bloomxq",
        "SC-54B",
        "SCG12",
        "b2q",
        "SC-54C",
        "SCG17",
        "b4q",
        "SC-54D",
        "SCG23",
        "b5q",
        "SC-54E",
        "SCG29",
        "b6q",
        "OP5973L1",
        "felix",
        "emu64xa"
    );

    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    private FoldableUtil() {
    }

    public final boolean isFoldable() {
        // The match is exact and case-sensitive, and any device code not in the set is reported as
        // not foldable.
        return FOLDABLE_DEVICES.contains(Build.DEVICE);
    }

}
