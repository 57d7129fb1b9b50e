package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zenderio.mia.databinding.HolderLinearHorizontalBinding
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseLinearHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

/**
 * [android.widget.LinearLayout] holding a dotted navigation representation.
 * */
class DotNavigationController(context: Context, attrs: AttributeSet) : BaseLinearHolder(context, attrs) {

    /**
     * Stays null until setDotsCount runs, so setSelectedDot does nothing before then.
     */
    private var mDots: MutableList<View>? = null

    val viewBinding = inflateViewBinding(HolderLinearHorizontalBinding::inflate)

    // region: Preconfigured properties

    private val DOT_GRAY = R.drawable.shape_circle_gray
    private val DOT_DARK = R.drawable.shape_circle_dark
    private val MAX_ELEMENTS = 15

    // endregion

    // region: Public Properties

    /**
     * Sets the number of dots to be displayed by the linear layout.
     * */
    fun setDotsCount(mCount: Int) {

        // region: Max elements check

        var clampedCount = mCount

        // Clamps the count to the range 0 to MAX_ELEMENTS; for example -3 becomes 0 and 20 becomes
        // 15.
        if (0 > clampedCount)
            clampedCount = 0

        if (clampedCount >= MAX_ELEMENTS)
            clampedCount = MAX_ELEMENTS

        // endregion

        mDots = ArrayList()
        viewBinding.rootHolder.removeAllViews()

        // region: Rendering

        if (clampedCount > 1) {
            // Only drawn for two or more dots, so a count of 0 or 1 leaves no indicator and an
            // empty list.
            for (i in 0 until clampedCount) {
                // With attachToRoot false, inflate returns the dot view itself rather than the
                // holder, so it can be kept in mDots.
                val dot = LayoutInflater.from(context).inflate(R.layout.element_indicator_dot, viewBinding.rootHolder, false)
                viewBinding.rootHolder.addView(dot)
                mDots?.add(dot)
            }
        }

        // endregion
    }

    /**
     * Sets the top and bottom padding of the holder to the navigation dots margin.
     * */
    fun setOfferPadding() {
        viewBinding.rootHolder.setPadding(
            viewBinding.rootHolder.paddingLeft, context.resources.getDimensionPixelSize(R.dimen.navigationDotsBottomMargin),
            viewBinding.rootHolder.paddingRight, context.resources.getDimensionPixelSize(R.dimen.navigationDotsBottomMargin)
        )
    }

    /**
     * Sets the [DotNavigationController] dot with index [position] to the dark color (highlighted).
     * */
    fun setSelectedDot(position: Int) {
        // An index outside the current dots, or a call before any dots exist, is ignored.
        if (position >= 0 && (mDots?.size ?: 0) > position && mDots.valid()) {
            if (mDots!!.size > 1) {
                for (i in mDots!!.indices) {
                    if (i == position) {
                        // Exactly one dot is dark and every other dot is gray, so earlier
                        // selections need no clearing.
                        mDots?.get(i)?.setBackgroundResource(DOT_DARK)
                    } else {
                        mDots?.get(i)?.setBackgroundResource(DOT_GRAY)
                    }
                }
            }
        }
    }

    // endregion
}
