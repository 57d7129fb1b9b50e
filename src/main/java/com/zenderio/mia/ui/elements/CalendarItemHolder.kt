/*
 * A list item for calendar articles showing a date, a description and a full-width image that
 * shifts as the list scrolls. Init enlarges the image so it can move vertically without exposing
 * its edges. While attached, the item listens on the EventBus for scroll events and offsets the
 * image by the item's own position within its parent. The item is always as tall as it is wide.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.zenderio.mia.databinding.ElementCalendarItemBinding
import com.zenderio.mia.models.CalendarListScrollEvent
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels
import com.zenderio.toolkit.kotlin.Utils.extensions.screenWidthPixels
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CalendarItemHolder(context: Context, attrs: AttributeSet? = null) : RelativeListItem<ObjectModelArticleListItem>(context, attrs) {
    private val viewBinding = inflateViewBinding(ElementCalendarItemBinding::inflate)
    /**
     * For a 1080 px wide screen this is 540.
     */
    private val itemHeight by lazy { (screenWidthPixels / 2).toFloat() }
    /**
     * For a 1080×1920 screen this is (540 + 240) / 540, about 1.44.
     */
    private val maxScale by lazy { (itemHeight + screenHeightPixels / 8) / itemHeight }
    /**
     * For a 540 px itemHeight, this caps the image offset at 108 px.
     */
    private val maxMove by lazy { itemHeight / 5 }

    init {
        viewBinding.ivImage.scaleX = maxScale
        viewBinding.ivImage.scaleY = maxScale
    }

    override fun onDataReady(data: ObjectModelArticleListItem) {
        viewBinding.dateLayout.tvDateDay.text = data.dateDay
        viewBinding.dateLayout.tvDateMonth.text = data.dateMonth
        viewBinding.tvDescription.text = data.titleBottom
        if (data.mainImage?.validate() == true) {
            viewBinding.ivImage.visibility = View.VISIBLE
            Picasso.get().load(data.mainImage?.imageUri).into(viewBinding.ivImage)
        } else {
            viewBinding.ivImage.visibility = View.GONE
            // Without an image the item falls back to a black background.
            setBackgroundColor(Color.BLACK)
        }
    }

    // height follows the width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec as the height spec makes the item square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    @Subscribe
    fun onArticleScroll(event: CalendarListScrollEvent) {
        if (viewBinding.ivImage.visibility == View.VISIBLE) {
            // For an item at y 480 in a 1920 px parent, progress is 0.25 and the image moves 27 px
            // when maxMove is 108; a parent size of zero or less falls back to the screen height.
            val progress = y / if (event.parentSize <= 0) screenHeightPixels else event.parentSize
            viewBinding.ivImage.y = maxMove * progress
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to attachment, so detached or recycled items stop receiving scroll
        // events.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }
}
