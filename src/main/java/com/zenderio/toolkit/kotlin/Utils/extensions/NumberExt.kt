package com.zenderio.toolkit.kotlin.Utils.extensions

import android.content.res.Resources

/**
 * Converts this number from Pixels to Dp
 */
// Truncates toward zero: 10 px at density 3 gives 3.33, returned as 3.
val Int.dp: Int
    get() = (this.toFloat() / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Converts this number from Dp to Pixels
 */
// Uses the system display density rather than a Context's: 8 dp at density 2.75 gives 22.0
// px.
fun getPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
