/*
 * Renders a two-line title with a divider between the lines. It is configured from XML attributes
 * when constructed, or from a TitleModel when bound as a list item. The attribute path goes
 * through the same public setters used later, so both paths share one set of visibility rules. Top
 * text controls the divider: setTitleTopText shows or hides it along with the text, which
 * overrides any earlier setDividerVisible. An optional date layout can replace the top line with a
 * day and a month.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.zenderio.mia.R.styleable
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementMainTitleBinding
import com.zenderio.mia.models.TitleModel
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.LinearListItem
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

/**
 * attributeSet is kept as a property because setupAttributes reads it during init; a null set
 * gives every attribute its default.
 */
class MainTitleHolder(context: Context?, val attributeSet: AttributeSet? = null) :
    LinearListItem<TitleModel>(context, attributeSet) {

    /**
     * This is declared above the init block so the binding already exists when setupAttributes
     * calls the setters; Kotlin runs initializers in source order.
     */
    private val viewBinding: ElementMainTitleBinding = inflateViewBinding(ElementMainTitleBinding::inflate)

    /**
     * These are values read from XML at construction; the setters below change the views but never
     * write back to these fields.
     */
    internal var topText: String? = null
    internal var bottomText: String? = null
    internal var bottomVisible = false
    internal var textColor = 0
    internal var dividerColor = 0
    internal var calendarStyle = false
    internal var dividerVisible = false

    init {
        setupAttributes()
    }

    private fun setupAttributes() {
        val a: TypedArray =
            context.obtainStyledAttributes(attributeSet, styleable.MainTitleHolder, 0, 0)
        topText = a.getString(styleable.MainTitleHolder_topText)
        bottomText = a.getString(styleable.MainTitleHolder_bottomText)
        // Both visibility flags default to true and calendarStyle defaults to false; the colors
        // fall back to the textColorDark and backgroundWhite resources.
        bottomVisible = a.getBoolean(styleable.MainTitleHolder_bottomVisible, true)
        dividerVisible = a.getBoolean(styleable.MainTitleHolder_dividerVisible, true)
        textColor = a.getColor(
            styleable.MainTitleHolder_textColor,
            this.resources.getColor(R.color.textColorDark)
        )
        dividerColor = a.getColor(
            styleable.MainTitleHolder_dividerColor, this.resources.getColor(
                R.color.backgroundWhite
            )
        )
        calendarStyle = a.getBoolean(styleable.MainTitleHolder_calendarStyle, false)
        // The TypedArray is recycled once every value has been copied out, so it must not be read
        // after this line.
        a.recycle()

        // The divider color is applied only when the attribute asks for a visible divider. The
        // setData call below then re-decides divider visibility from the top text.
        setDividerVisible(dividerVisible)
        if (dividerVisible) setDividerColor(dividerColor)

        // When bottomVisible is false, the bottom line is given the text already in the inflated
        // view instead of the bottomText attribute.
        setData(topText, if (bottomVisible) bottomText else viewBinding.tvTitleBottom?.text.toString())
        setTextColor(textColor)
    }

    fun setData(topText: String?, bottomText: String?) {
        setTitleTopText(topText)
        setTitleBottomText(bottomText)
    }

    /**
     * Both values must be non-null to show the date layout and hide the top line. If either is
     * null, the date layout is hidden and the top line is made visible, whatever its text.
     */
    fun setCalendarLayout(dateDay: String?, dateMonth: String?) {
        if (dateDay != null && dateMonth != null) {
            viewBinding.dateLayout.root.visibility = View.VISIBLE
            viewBinding.tvTitleTop.visibility = View.GONE
            viewBinding.dateLayout.tvDateDay.text = dateDay
            viewBinding.dateLayout.tvDateMonth.text = dateMonth
        } else {
            viewBinding.dateLayout.root.visibility = View.GONE
            viewBinding.tvTitleTop?.visibility = View.VISIBLE
        }
    }

    fun setDividerColor(color: Int) {
        viewBinding.dividerMiddle?.setBackgroundColor(color)
    }

    fun setDividerColorResource(colorRes: Int) {
        viewBinding.dividerMiddle?.setBackgroundResource(colorRes)
    }

    fun setDividerVisible(visible: Boolean) {
        // INVISIBLE keeps the divider's space in the layout, unlike the text lines, which use GONE
        // and collapse.
        viewBinding.dividerMiddle?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setTitleTopText(text: String?) {
        // For example, null or any text failing valid() hides both the top line and the divider.
        if (text.valid()) {
            viewBinding.tvTitleTop?.visibility = View.VISIBLE
            setDividerVisible(true)
            viewBinding.tvTitleTop?.text = text
        } else {
            viewBinding.tvTitleTop?.visibility = View.GONE
            setDividerVisible(false) // No top text means no divider
        }
    }

    fun setTitleBottomText(text: String?) {
        if (text.valid()) {
            viewBinding.tvTitleBottom?.visibility = View.VISIBLE
            viewBinding.tvTitleBottom?.text = text
        } else {
            viewBinding.tvTitleBottom?.visibility = View.GONE
        }
    }

    fun setTitleBottomVisible(visible: Boolean) {
        viewBinding.tvTitleBottom?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTextColor(color: Int) {
        viewBinding.tvTitleTop?.setTextColor(color)
        viewBinding.tvTitleBottom?.setTextColor(color)
    }

    fun setTextColorResource(colorRes: Int) {
        viewBinding.tvTitleTop?.setTextColor(this.resources.getColor(colorRes))
        viewBinding.tvTitleBottom?.setTextColor(this.resources.getColor(colorRes))
    }

    fun setPaddingBig(big: Boolean) {
        // This pads this view itself, whereas onDataReady pads parentTitleHolder. When big is
        // true, the top and bottom get the big size and the sides get the small one.
        val smallPadding = this.resources.getDimensionPixelSize(R.dimen.mainTitlePadding)
        val bigPadding = this.resources.getDimensionPixelSize(R.dimen.mainTitlePaddingBig)
        if (big) setPadding(smallPadding, bigPadding, smallPadding, bigPadding)
        else setPadding(smallPadding, smallPadding, smallPadding, smallPadding)
    }

    fun setBottomTextMoreLines(moreLines: Boolean) {
        // Allows up to 6 lines of bottom text when true and 4 otherwise.
        viewBinding.tvTitleBottom?.maxLines = if (moreLines) 6 else 4
    }

    override fun onDataReady(data: TitleModel) {
        // Nulls become empty strings before reaching the setters. Any color or visibility from XML
        // is then replaced: the divider is forced visible after setTitleTopText, so it shows even
        // with no top text, and the text is always black.
        setTitleTopText(data.data?.titleTop ?: "")
        setTitleBottomText(data.data?.titleBottom ?: "")
        setDividerColor(data.data?.categoryColor ?: GlobalParameters.COLOR_MIA_DEFAULT)
        setDividerVisible(true)
        setTextColor(GlobalParameters.COLOR_BLACK)
        // Inside an article, the big padding goes on all four sides. Otherwise the sides get the
        // small padding and the top and bottom get the big one.
        if (data.insideArticle) {
            val bigPadding = this.resources.getDimensionPixelSize(R.dimen.mainTitlePaddingBig)
            viewBinding.parentTitleHolder?.setPadding(
                bigPadding,
                bigPadding,
                bigPadding,
                bigPadding
            )
        } else {
            val smallPadding = this.resources.getDimensionPixelSize(R.dimen.mainTitlePadding)
            val bigPadding = this.resources.getDimensionPixelSize(R.dimen.mainTitlePaddingBig)
            viewBinding.parentTitleHolder?.setPadding(
                smallPadding,
                bigPadding,
                smallPadding,
                bigPadding
            )
        }
    }
}
