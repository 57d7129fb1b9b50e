/*
 * A loading view that switches between a spinning progress circle and an error state with a
 * try-again button. Both constructors tint it with the default color and connect the button so
 * taps go to mTryAgainClickListener. show displays the spinner and hides the try-again container.
 * showTryAgain does the reverse and stores the listener. hide removes the whole view. The color
 * setters tint the spinner, the error text and the button text the same way.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementIndetrminateProgressBinding
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.inflateViewBinding

class ContentLoadingProgress : GlobalElementHolder {

    override val viewBinding: ElementIndetrminateProgressBinding = inflateViewBinding(ElementIndetrminateProgressBinding::inflate)

    /**
     * Replaced on each showTryAgain call. While it is null, taps on the button do nothing.
     */
    internal var mTryAgainClickListener: Listeners.OnTryAgainClickListener? = null

    constructor(context: Context) : super(context) {

        inflateLayouts(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        inflateLayouts(context)
    }

    private fun inflateLayouts(context: Context) {
        setProgressColor(GlobalParameters.COLOR_MIA_DEFAULT)
        // The handler reads the field when the button is tapped, so a listener set later by
        // showTryAgain works without registering again.
        viewBinding.bTryAgain.setOnClickListener {
            mTryAgainClickListener?.tryAgainClicked()
        }
    }

    fun setProgressColorResource(@ColorRes colorRes: Int) {
        // Turns the resource ID into a color value, then applies the same three tints as
        // setProgressColor.
        val progressColor = resources.getColor(colorRes)
        // SRC_IN keeps the spinner's shape and replaces its color with the given one.
        viewBinding.contentLoadingCircle.indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        viewBinding.tvErrorText?.setTextColor(progressColor)
        viewBinding.bTryAgain?.setButtonTextColor(progressColor)
    }

    fun setProgressColor(@ColorInt colorInt: Int) {
        viewBinding.contentLoadingCircle.indeterminateDrawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
        viewBinding.tvErrorText.setTextColor(colorInt)
        viewBinding.bTryAgain.setButtonTextColor(colorInt)
    }

    override fun setBackgroundResource(@DrawableRes resId: Int) {
        // The background goes on the inner parentHolder, not on this view itself.
        viewBinding.parentHolder.setBackgroundResource(resId)
    }

    fun show() {
        this.visibility = View.VISIBLE
        (viewBinding.bTryAgain.parent as View).visibility = View.GONE
        // Together with hiding the button's whole parent container, this leaves only the spinner
        // visible.
        viewBinding.contentLoadingCircle.visibility = View.VISIBLE
    }

    fun hide() {
        this.visibility = View.GONE
    }

    fun showTryAgain(tryAgainClickListener: Listeners.OnTryAgainClickListener?) {
        this.visibility = View.VISIBLE
        (viewBinding.bTryAgain.parent as View).visibility = View.VISIBLE
        // The spinner is hidden, so only the try-again container shows.
        viewBinding.contentLoadingCircle.visibility = View.GONE

        // Stored after the views switch; the button's click handler reads it when tapped.
        mTryAgainClickListener = tryAgainClickListener
    }

}
