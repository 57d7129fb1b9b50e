/*
 * Animates a view's layout width between two integers with deceleration, setting the width and
 * requesting layout on every frame. Chain setParams and setDuration before start.
 */
package com.zenderio.mia.ui.fragments

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class MyAnimator(private val view: View) {
    private val valueAnimator: ValueAnimator = ValueAnimator.ofInt()

    init {
        valueAnimator.interpolator = DecelerateInterpolator()

        valueAnimator.addUpdateListener { animation ->
            view.layoutParams.width = (animation.animatedValue as? Int) ?: 0
            view.requestLayout()
        }
    }

    fun setParams(startValue: Int, endValue: Int): MyAnimator {
        valueAnimator.setIntValues(startValue, endValue)
        return this
    }

    fun setDuration(duration: Long): MyAnimator {
        valueAnimator.duration = duration
        return this
    }

    fun start() {
        valueAnimator.start()
    }
}
