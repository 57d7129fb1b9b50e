package com.zenderio.toolkit.kotlin

import androidx.annotation.AnimRes

/**
 * The four animations of a fragment transaction, in the order of
 * [androidx.fragment.app.FragmentTransaction.setCustomAnimations]; 0 means no animation.
 */
interface AnimationType {
    @get:AnimRes
    val animIn: Int
    @get:AnimRes
    val animOut: Int
    @get:AnimRes
    val animInPop: Int
    @get:AnimRes
    val animOutPop: Int
}
