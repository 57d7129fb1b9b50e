package com.zenderio.toolkit.kotlin.animation

import com.zenderio.toolkit.legacy.R

/**
 * The Toolkit's fragment transition sets.
 */
object ToolkitAnimationUtils {
    val NONE = AnimationSets(0, 0, 0, 0)

    val FADE = AnimationSets(
        enterIn = android.R.anim.fade_in,
        enterOut = android.R.anim.fade_out,
        exitIn = android.R.anim.fade_in,
        exitOut = android.R.anim.fade_out
    )

    /**
     * The new fragment comes in from the right; popping it slides it back out to the right.
     */
    val RIGHT_TO_LEFT = AnimationSets(
        enterIn = R.anim.slide_in_right,
        enterOut = R.anim.slide_out_left,
        exitIn = R.anim.slide_in_left,
        exitOut = R.anim.slide_out_right
    )
}
