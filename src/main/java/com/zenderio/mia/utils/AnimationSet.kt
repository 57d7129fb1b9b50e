/*
 * Holds two ready-made menu transition sets built from the same four animation resources.
 */
package com.zenderio.mia.utils

import air.at.movea.dm.dmNews.R
import com.zenderio.toolkit.kotlin.animation.AnimationSets

abstract class AnimationSet {
    companion object{
        val TOP_TO_BOTTOM = AnimationSets(
            enterIn = R.anim.menu_enter_in,
            enterOut = R.anim.menu_enter_out,
            exitIn = R.anim.menu_exit_in,
            exitOut = R.anim.menu_exit_out
        )
        /**
         * The same resources with enter and exit swapped, so this plays TOP_TO_BOTTOM's motion in
         * reverse.
         */
        val BOTTOM_TO_TOP = AnimationSets(
            enterIn = R.anim.menu_exit_in,
            enterOut = R.anim.menu_exit_out,
            exitIn = R.anim.menu_enter_in,
            exitOut = R.anim.menu_enter_out
        )

    }
}
