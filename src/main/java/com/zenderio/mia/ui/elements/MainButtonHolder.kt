/*
 * Builds a custom button from XML attributes. The init block reads text, size, colours, image,
 * margins, height, corner radius, stroke and padding into fields, then setLayout pushes them onto
 * the inflated ElementButtonBinding views. setData styles the label and image and reinstalls the
 * button_primary_transparent ripple background, shaping its first layer (index 0) and filling and
 * stroking its second (index 1). setBackgroundColor and setButtonTextColor later reach into that
 * same second layer, which setData replaces each time it runs.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementButtonBinding
import com.zenderio.mia.R.styleable
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

class MainButtonHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned first in init, before any other code touches it.
     */
    lateinit var viewBinding: ElementButtonBinding
    var textSize: Float = 14f
    var allCaps = true
    var text: String? = null
    var color: Int = 0
    /**
     * Used for the label, the image tint and the GradientDrawable stroke. It stays 0, fully
     * transparent, when the view is built without attributes, and rippleColor does the same.
     */
    private var textColor: Int = 0
    private var rippleColor: Int = 0
    var image: Drawable? = null
    var marginLeft: Float = 0f
    var marginRight: Float = 0f
    var buttonHeight: Float = 0f
    var cornerRadius: Float = 0f
    var strokeWidth: Float = 0f
    var leftPadding: Int = 0
    var rightPadding: Int = 0
    var topPadding: Int = 0
    var bottomPadding: Int = 0

    init {
        viewBinding = ElementButtonBinding.inflate(LayoutInflater.from(context), this, true)
        // Without attrs, for example when built in code, every field keeps its initializer: zero
        // margins, height, radius, stroke and padding, no text, size 14 and all caps.
        if (attrs != null) {
            val mainButtonHolderStyle =
                context.obtainStyledAttributes(attrs, styleable.MainButtonHolder, 0, 0)
            text = mainButtonHolderStyle.getString(styleable.MainButtonHolder_buttonText)
            textSize =
                mainButtonHolderStyle.getFloat(styleable.MainButtonHolder_buttonTextSize, 14f)
            allCaps =
                mainButtonHolderStyle.getBoolean(styleable.MainButtonHolder_allCaps, true)
            // The default has alpha 0, so an unset buttonColor leaves the fill layer see-through.
            color =
                mainButtonHolderStyle.getColor(
                    styleable.MainButtonHolder_buttonColor,
                    Color.argb(0, 51, 51, 51)
                )
            textColor = mainButtonHolderStyle.getColor(
                styleable.MainButtonHolder_buttonTextColor,
                GlobalParameters.COLOR_MIA_DEFAULT
            )
            rippleColor = mainButtonHolderStyle.getColor(
                styleable.MainButtonHolder_buttonRippleColor,
                GlobalParameters.COLOR_MIA_DEFAULT
            )
            image = mainButtonHolderStyle.getDrawable(styleable.MainButtonHolder_buttonImage)
            // Each margin and size falls back to a dimension resource, read as whole pixels and
            // converted to float.
            marginLeft = mainButtonHolderStyle.getDimension(
                styleable.MainButtonHolder_buttonMarginLeft, resources
                    .getDimensionPixelSize(R.dimen.articleElementsHolderPaddingLR).toFloat()
            )
            marginRight = mainButtonHolderStyle.getDimension(
                styleable.MainButtonHolder_buttonMarginRight, resources
                    .getDimensionPixelSize(R.dimen.articleElementsHolderPaddingLR).toFloat()
            )
            buttonHeight = mainButtonHolderStyle.getDimension(
                styleable.MainButtonHolder_buttonHeight,
                resources.getDimensionPixelSize(R.dimen.buttonHeight).toFloat()
            )
            cornerRadius = mainButtonHolderStyle.getDimension(
                styleable.MainButtonHolder_buttonCornerRadius,
                resources.getDimensionPixelSize(R.dimen.bigCornerRadius).toFloat()
            )
            strokeWidth = mainButtonHolderStyle.getDimension(
                styleable.MainButtonHolder_buttonStrokeWidth,
                resources.getDimensionPixelSize(R.dimen.strokeWidth).toFloat()
            )
            // Recycled before the second TypedArray is obtained, and it is not read after this
            // point.
            mainButtonHolderStyle.recycle()
            val padding =
                context.obtainStyledAttributes(
                    attrs,
                    intArrayOf(
                        android.R.attr.padding,
                        android.R.attr.paddingLeft,
                        android.R.attr.paddingRight,
                        android.R.attr.paddingTop,
                        android.R.attr.paddingBottom
                    )
                )
            // The indices follow the order of the array above. Each side reads its own entry and
            // falls back to the general padding at index 0, which itself defaults to 0.
            val generalPadding = padding.getDimensionPixelOffset(0, 0)
            leftPadding = padding.getDimensionPixelOffset(1, generalPadding)
            rightPadding = padding.getDimensionPixelOffset(2, generalPadding)
            topPadding = padding.getDimensionPixelOffset(3, generalPadding)
            bottomPadding = padding.getDimensionPixelOffset(4, generalPadding)
            padding.recycle()
        }
        setLayout()
    }

    private fun setLayout() {

        // TextView's textSize setter treats this value as sp.
        viewBinding.tvText.textSize = textSize
        val params = viewBinding.rootHolder.layoutParams as? MarginLayoutParams
        params?.leftMargin = marginLeft.toInt()
        params?.rightMargin = marginRight.toInt()

        // Padding read from XML is cleared from the outer layout and applied to rootHolder, so the
        // ripple background also covers the padded area.
        setPadding(0, 0, 0, 0)
        viewBinding.rootHolder.setPadding(leftPadding, topPadding, rightPadding, bottomPadding)

        val buttonHolderLp = viewBinding.buttonHolder.layoutParams
        buttonHolderLp?.height = buttonHeight.toInt()

        // When text fails valid(), the label keeps the text the inflated layout already holds.
        setData(if (!text.valid()) viewBinding.tvText.text.toString() else text)
    }

    fun setData(text: String?) {
        viewBinding.tvText.text = text ?: ""
        viewBinding.tvText.isAllCaps = allCaps
        viewBinding.tvText.setTextColor(textColor)
        if (image != null) {
            viewBinding.ivImage.visibility = View.VISIBLE
            viewBinding.ivImage.setImageDrawable(image)
            viewBinding.ivImage.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        } else {
            viewBinding.ivImage.visibility = View.GONE
        }
        // The background resource is reloaded on every call, which drops any colour set earlier
        // through setBackgroundColor.
        viewBinding.rootHolder.setBackgroundResource(R.drawable.button_primary_transparent)
        val backgroundDrawable =
            (viewBinding.rootHolder.background as? RippleDrawable)?.getDrawable(0)
        val rippleDrawable =
            (viewBinding.rootHolder.background as? RippleDrawable)?.getDrawable(1)
        (viewBinding.rootHolder.background as? RippleDrawable)?.setColor(
            ColorStateList.valueOf(
                rippleColor
            )
        )

        // Only the first layer takes the corner radius. The second layer is handled by type,
        // because a ShapeDrawable is styled through its Paint while a GradientDrawable has its own
        // setters.
        if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.cornerRadius = cornerRadius
        }
        if (rippleDrawable is ShapeDrawable) {
            rippleDrawable.paint.color = color
            rippleDrawable.paint.strokeWidth = strokeWidth
        } else if (rippleDrawable is GradientDrawable) {
            rippleDrawable.setColor(color)
            rippleDrawable.cornerRadius = cornerRadius
            rippleDrawable.setStroke(strokeWidth.toInt(), textColor)
        }
    }

    fun setButtonText(text: String) {
        viewBinding.tvText.text = text
    }
    
    /**
     * Recolours only the second layer of the ripple and leaves the color field unchanged, so the
     * next setData restores the XML colour.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        val rippleDrawable =
            (viewBinding.rootHolder.background as? RippleDrawable)?.getDrawable(1)
        if (rippleDrawable is ShapeDrawable) {
            rippleDrawable.paint.color = backgroundColor
        } else if (rippleDrawable is GradientDrawable) {
            rippleDrawable.setColor(backgroundColor)
        }
    }

    /**
     * Stores the colour so a later setData keeps it. It then retints the label, the image only
     * when it is visible, and the stroke of a GradientDrawable second layer.
     */
    fun setButtonTextColor(textColor: Int) {
        this.textColor = textColor
        viewBinding.tvText.setTextColor(this.textColor)
        if (viewBinding.ivImage.visibility == VISIBLE) {
            viewBinding.ivImage.setColorFilter(this.textColor, PorterDuff.Mode.SRC_IN)
        }
        val rippleDrawable =
            (viewBinding.rootHolder.background as? RippleDrawable)?.getDrawable(1)
        if (rippleDrawable is GradientDrawable) {
            rippleDrawable.setStroke(strokeWidth.toInt(), this.textColor)
        }
    }

    /**
     * Disabled buttons are drawn at 60% opacity.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled)
            1.0f
        else 0.6f
    }
}
