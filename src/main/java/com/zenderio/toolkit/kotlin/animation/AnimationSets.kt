package com.zenderio.toolkit.kotlin.animation

import androidx.annotation.AnimRes
import com.zenderio.toolkit.kotlin.AnimationType

/**
 * An [AnimationType] from four animation resources: the enter pair runs when the fragment is
 * added, the exit pair when it is popped from the back stack.
 */
open class AnimationSets(
    @AnimRes val enterIn: Int,
    @AnimRes val enterOut: Int,
    @AnimRes val exitIn: Int,
    @AnimRes val exitOut: Int
) : AnimationType {
    override val animIn: Int get() = enterIn
    override val animOut: Int get() = enterOut
    override val animInPop: Int get() = exitIn
    override val animOutPop: Int get() = exitOut
}
