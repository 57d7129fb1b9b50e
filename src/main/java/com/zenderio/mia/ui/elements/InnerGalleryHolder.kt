/*
 * Shows an article gallery in a ViewPager created in code, with dot navigation, a "new" badge, a
 * footer text and an enlarge button. setData must be called after construction. It fills a
 * GalleryPagerAdapter with the validated images, keeps the dots, badge and footer in step with the
 * selected page through a page-change listener, and then adds the pager to the layout. Enlarge
 * requests, from the button or from pager fragments via onEnlargeImageClicked, go to
 * ivEnlargeImageClickedListener with the adapter's list and the current index. Each pager gets its
 * id from a counter shared by all instances, which counts down.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementInnerGalleryBinding
import com.zenderio.mia.models.ObjectModelArticleHtml
import com.zenderio.mia.models.ObjectModelGallery
import com.zenderio.mia.models.ObjectModelImage
import com.zenderio.mia.models.ObjectModelImageContainer
import com.zenderio.mia.models.ObjectModelMedia
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.ui.adapters.GalleryPagerAdapter
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.Utils.extensions.makeGone
import com.zenderio.toolkit.kotlin.Utils.extensions.makeVisible
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holder for Gallery data.
 * @param context Context: context for the views.
 */

class InnerGalleryHolder(context: Context, internal var mFragmentManager: FragmentManager?) : GlobalElementHolder(context),
    Listeners.OnArticlePagerFragmentListener {

    override val viewBinding = inflateViewBinding(ElementInnerGalleryBinding::inflate)

    /**
     * Assigned only in setData, so an enlarge click before that throws, and the surrounding try
     * blocks catch it.
     */
    internal lateinit var adapter: GalleryPagerAdapter
    var mGallery: ObjectModelGallery? = null
    var ivEnlargeImageClickedListener: Listeners.OnArticlePagerFragmentListener? = null

    /**
     * Not part of the XML layout; it is added to innerGalleryHolder only at the end of setData.
     */
    lateinit var mGalleryViewPager: InnerGalleryViewPager

    init {
        inflateLayouts(context)
    }

    private fun inflateLayouts(context: Context) {
        mGalleryViewPager = InnerGalleryViewPager(context)
        mGalleryViewPager.id = generateId()

        viewBinding.ivEnlarge.setOnClickListener {
            try {
                ivEnlargeImageClickedListener?.onEnlargeImageClicked(
                    (adapter.imageURLs),
                    mGalleryViewPager.currentItem)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }

        setNewBadgeColor(GlobalParameters.COLOR_MIA_DEFAULT)
    }

    /**
     * Reads the counter, stores the value one lower and returns the value read. For example, the
     * first call returns 0xFFFFFE and leaves 0xFFFFFD for the next one.
     */
    private fun generateId(): Int {
        while (true) {
            val result = sNextGeneratedId.get()
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            var newValue = result - 1
            if (newValue > 0x00FFFFFF)
                newValue = 1 // Roll over to 1, not 0.
            // If another thread changed the counter in the meantime, the swap fails and the loop
            // retries with the fresh value.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                LogUtil.log("INNER GALLERY ID: ", ">$result<");
                return result
            }
        }
    }

    /**
     * Only ShapeDrawable and GradientDrawable backgrounds are recoloured; any other background is
     * left unchanged.
     */
    private fun setNewBadgeColor(color: Int) {
        val background = viewBinding.vNewBadge.background
        if (background is ShapeDrawable) background.paint.color = color
        else if (background is GradientDrawable) background.setColor(color)
    }

    fun setData(model: ObjectModelGallery) {
        mGallery = model
        
        if(model.headline.valid()) {
            viewBinding.tvHeadline.visibility = View.VISIBLE
            viewBinding.tvHeadline.loadData(model.headline)
        } else viewBinding.tvHeadline.visibility = View.GONE

        // The footer comes from the first raw image, even if it later fails validation.
        var firstImage : ObjectModelImageContainer? = model.images?.getOrNull(0)
        viewBinding.tvDescription.loadData(firstImage?.imageFooter ?: "" )

        val galleryImageCount : Int = model.images?.size ?: 0
        // Dots and the enlarge button appear only for more than one image; for example, 3 images
        // give 3 dots with the first selected. With one image, enlarge is hidden only if it is a
        // video, and with no images it stays visible.
        if (galleryImageCount > 1) {
            viewBinding.dotNavigation.makeVisible()
            viewBinding.dotNavigation.setDotsCount(galleryImageCount)
            viewBinding.dotNavigation.setSelectedDot(0)
            viewBinding.ivEnlarge.visibility = View.VISIBLE
        } else {
            viewBinding.dotNavigation.makeGone()
            viewBinding.ivEnlarge.visibility = if(firstImage?.isVideo() ?: false ) View.GONE else View.VISIBLE
        }

        if(model.isBigGallery()) setGalleryLarge()

        // A fresh adapter is made on each call, and this holder is passed as its listener so that
        // fragment enlarge clicks come back to onEnlargeImageClicked.
        adapter = GalleryPagerAdapter(mFragmentManager, 100, this)
        (0 until (model.images?.size ?: 0))
            .filter{ model.images?.get(it)?.validate() == true }
            .forEach { adapter.addImage(model.images?.get(it)) }


        // Unlike the footer, the initial badge state uses the first image that passed validation.
        var firstValidImage = (adapter?.imageURLs ?: listOf()).firstOrNull()
        if(firstValidImage?.validateBadge() ?: false) {
            viewBinding.vNewBadge.text = ""
            viewBinding.vNewBadge.visibility = View.VISIBLE
        } else viewBinding.vNewBadge.visibility = View.INVISIBLE


        mGalleryViewPager.adapter = adapter
        mGalleryViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The position indexes the adapter's filtered list, so the badge and footer follow the
            // validated images.
            override fun onPageSelected(position: Int) {
                viewBinding.dotNavigation.setSelectedDot(position)
                val images = adapter!!.imageURLs

                if (images[position].validateBadge()) {
                    viewBinding.vNewBadge.text = ""
                    viewBinding.vNewBadge.visibility = View.VISIBLE
                } else viewBinding.vNewBadge.visibility = View.INVISIBLE

               viewBinding.tvDescription.loadData( images[position].imageFooter ?: "")
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        viewBinding.innerGalleryHolder.addView(mGalleryViewPager)
    }

    fun setEnlargeImageClickedListener(listener: Listeners.OnArticlePagerFragmentListener?) {
        ivEnlargeImageClickedListener = listener
    }

    /**
     * Doubles whatever height the pager's layout params hold, so 300 becomes 600; it needs those
     * params to be present.
     */
    fun setGalleryLarge() {
        val layoutParams = mGalleryViewPager.layoutParams
        layoutParams?.height = layoutParams?.height!! * 2
    }

    /**
     * Ignores the passed list and index and uses the adapter's list with the pager's current page,
     * forwarding only when that page is an image. Failures such as an index out of range are
     * printed and swallowed.
     */
    override fun onEnlargeImageClicked(list: List<ObjectModelImage>?, selectedImage: Int) {
        try {
            if (adapter.imageURLs[mGalleryViewPager.currentItem].isImage()) {
                ivEnlargeImageClickedListener?.onEnlargeImageClicked(
                    (adapter.imageURLs),
                    mGalleryViewPager.currentItem
                )
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * The remaining listener callbacks do nothing here, and the two getters return null.
     */
    override fun onListItemClick(item: ArticleContentHolder?) {
    }

    override fun getSupportFragmentManager(): FragmentManager? {
        return null
    }

    override fun onCommentUserClicked(model: ObjectModelUserProfile?) {
    }

    override fun onDeeplinkItemClicked(data: ObjectModelArticleHtml?) {
    }

    override fun onMediaItemClicked(data: ObjectModelMedia?) {
    }

    override fun getCommentInput(): CommentsInputHolder? = null

    override fun onFragmentResume(toolbar: Toolbar) {
    }

    companion object {
        // Next view id handed out by generateId(), counting down.
        private val sNextGeneratedId = AtomicInteger(0xFFFFFE)
    }
}
