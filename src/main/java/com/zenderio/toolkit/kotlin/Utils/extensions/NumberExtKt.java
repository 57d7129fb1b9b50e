package com.zenderio.toolkit.kotlin.Utils.extensions;

import android.content.res.Resources;

public abstract class NumberExtKt {

    /**
     * Converts this number from Pixels to Dp
     */
    public static final int getDp(int px) {
        // Truncates toward zero: 10 px at density 3 gives 3.33, returned as 3.
        return (int) ((float) px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Converts this number from Dp to Pixels
     */
    public static final float getPx(float dp) {
        // Uses the system display density rather than a Context's: 8 dp at density 2.75 gives 22.0
        // px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
