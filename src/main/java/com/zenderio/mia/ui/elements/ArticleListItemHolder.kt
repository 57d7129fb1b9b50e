/*
 * Renders one article row in a list as a fixed 16:9 tile across the screen width. The tile has a
 * category color bar, a title box, a "new" badge, and either a full image or a solid color
 * background. setData picks the color and the layout. The image view is enlarged once at
 * construction so that onArticleScroll can shift it for a parallax effect. The row receives
 * ArticleListScrollEvent from the default EventBus only while attached to a window.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.core.view.isVisible
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementArticleListitemBinding
import com.zenderio.mia.models.ArticleListScrollEvent
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.utils.config
import com.zenderio.mia.utils.screenHeightPixelsLazy
import com.zenderio.mia.utils.screenWidthPixelsLazy
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.mia.utils.isColorBright
import com.zenderio.toolkit.kotlin.OnArticleListClickListener
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ArticleListItemHolder(mContext: Context?) : RelativeListItem<ObjectModelArticleListItem>(mContext) {
    internal var mContext: Context? = mContext

    /**
     * This is the height of a 16:9 tile; a width of 1080 gives 607.5 px.
     */
    private val itemHeight by lazy { (screenWidthPixelsLazy / 1.777777777).toFloat() }
    /**
     * The parallax travel budget is a fifth of the tile height, so 607.5 gives 121.5.
     */
    private val maxMove by lazy { (itemHeight / 5) }
    /**
     * This scale makes the image maxMove taller than the tile, so (607.5 + 121.5) / 607.5 = 1.2.
     * Scaled about its center, the image overflows by maxMove / 2 at each edge.
     */
    private val maxScale by lazy { ((itemHeight + maxMove) / itemHeight) }

    internal lateinit var mPicasso: Picasso
    private val viewBinding = inflateViewBinding(ElementArticleListitemBinding::inflate)
    internal lateinit var mBackImageParent: View

    /**
     * The init block must stay below the viewBinding declaration, because initializers run in
     * order and inflateLayouts reads the binding.
     */
    init {
        inflateLayouts(mContext)
    }

    override fun onDataReady(data: ObjectModelArticleListItem) {
        setData(data)
    }

    fun setData(itemModel: ObjectModelArticleListItem) {
        // Menu color is maintained in settings
        val color = if (itemModel.categoryType == Enums.ModuleFeaturesType.QUIZ)
            // Settings or that category's menu may be missing, in which case the default color is
            // used. Rows other than QUIZ use their own categoryColor.
            AppClass.settingsData?.getMenu(itemModel.categoryType)?.categoryColor
                ?: GlobalParameters.COLOR_MIA_DEFAULT
        else
            itemModel.categoryColor

        viewBinding.verticalColorBar.setBackgroundColor(color)

        // The badge shows until config records this ID as read, and a null ID is checked as the
        // empty string.
        setNewBadgeVisible(!config.isArticleRead(itemModel.ID.orEmpty()))

        with(viewBinding.articleTitleBox) {
            setTitleTopText(itemModel.titleTop.orEmpty())
            setTitleBottomText(itemModel.titleBottom.orEmpty())
            setTextColor(GlobalParameters.COLOR_WHITE)
            setDividerColor(color)
        }


        viewBinding.ivRightImage.isVisible = false

        // With a valid image, the row background is transparent and the badge is filled with the
        // category color. Without one, the category color fills the row and the badge turns white,
        // with black text on bright colors and category-colored text otherwise.
        if (itemModel.mainImage?.validate() == true) {
            mBackImageParent.isVisible = true
            // Clears any offset that an earlier onArticleScroll left on the image.
            viewBinding.ivImage.y = 0f
            setBackgroundColor(Color.TRANSPARENT)
            setNewBadgeColor(color)
            // colorIsLight
            if (color.isColorBright()) {
                viewBinding.vNewBadge.setTextColor(GlobalParameters.COLOR_BLACK)
            } else {
                viewBinding.vNewBadge.setTextColor(GlobalParameters.COLOR_WHITE)
            }
            viewBinding.articleTitleBox.setDividerColor(color)
            mPicasso.load(itemModel.mainImage?.imageUri)
                .fit()
                .centerCrop()
                .into(viewBinding.ivImage)
        } else {
            mBackImageParent.isVisible = false
            setBackgroundColor(color)
            setNewBadgeColor(GlobalParameters.COLOR_WHITE)
            if (color.isColorBright()) {
                viewBinding.vNewBadge.setTextColor(GlobalParameters.COLOR_BLACK)
            } else {
                viewBinding.vNewBadge.setTextColor(color)
            }
            viewBinding.articleTitleBox.setDividerColor(GlobalParameters.COLOR_WHITE)
        }

    }

    private fun setNewBadgeColor(color: Int) {
        val badge = viewBinding.vNewBadge
        // Only ShapeDrawable and GradientDrawable backgrounds are recolored; any other badge
        // background is left unchanged.
        when (val drawable = badge.background) {
            is ShapeDrawable -> drawable.paint.color = color
            is GradientDrawable -> drawable.setColor(color)
        }
    }

    fun setNewBadgeVisible(visible: Boolean) {
        // Using INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
        // when the read state changes.
        viewBinding.vNewBadge.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }


    /**
     * Rows without an image ignore the event, since their image parent is hidden.
     */
    @Subscribe
    fun onArticleScroll(event: ArticleListScrollEvent) {
        if (mBackImageParent.isVisible) {
            // fall back to the screen height when the list size is unknown
            val listHeight = if (event.parentSize <= 0) screenHeightPixelsLazy else
                event.parentSize
            // This is 1 at the list top and 0 at its bottom edge. With listHeight 2000 and y 500 it
            // gives 0.75, so the offset is about 45.6 px.
            val invScale = (listHeight - this.y) / listHeight
            // parallax offset of the image, at most half of maxMove
            val offset = invScale * (maxMove / 2)

                viewBinding.ivImage.y = offset
        }
    }

    /**
     * Registering on attach and unregistering before detach means only rows on screen receive
     * scroll events.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Measure the view and its content to determine the measured width and the measured height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs and forces an exact size of screen width by width /
        // 1.7777777, the same ratio as itemHeight, for example 1080 by 607.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                screenWidthPixelsLazy,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                (screenWidthPixelsLazy / 1.7777777f).toInt(),
                MeasureSpec.EXACTLY
            ),
        )
    }

    private fun inflateLayouts(context: Context?) {
        mPicasso = Picasso.get()


        viewBinding.ivImage.scaleX = maxScale
        viewBinding.ivImage.scaleY = maxScale
        // setData shows or hides this parent, and onArticleScroll checks its visibility.
        mBackImageParent = viewBinding.ivImage.parent as View


        // Long clicks are forwarded to mListener, cast as OnArticleListClickListener, and reported
        // as handled. With no listener nothing is called, but the click is still consumed.
        setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                (mListener as OnArticleListClickListener<ArticleListItemHolder>?)?.onListItemLongClick(this@ArticleListItemHolder)
                return true
            }
        })
    }

}
