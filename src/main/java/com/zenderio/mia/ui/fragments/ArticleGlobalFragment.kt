/*
 * Base fragment for an article page with a parallax hero image: it passes
 * OnArticlePagerFragmentListener callbacks on to an optional outer listener, loads the hero image
 * with Picasso using itself as the Target, and drives header zoom, toolbar styling, title alpha
 * and a reading progress bar from scroll and app-bar offsets. setHeaderImageState either collapses
 * the header when there is no image or starts the load. onBitmapLoaded then sets mZoomFactor,
 * which the offset listener installed by setCustomView shrinks as the bar collapses. Both scroll
 * listeners call commentInputUpdate, and every step reads viewBinding, so these methods need a
 * live view.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager

import com.google.android.material.appbar.AppBarLayout
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.databinding.FragmentParallaxScrollBinding
import com.zenderio.mia.models.ObjectModelArticle
import com.zenderio.mia.models.ObjectModelArticleHtml
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelImage
import com.zenderio.mia.models.ObjectModelMedia
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.ui.elements.ArticleContentHolder
import com.zenderio.mia.ui.elements.CommentsInputHolder
import com.zenderio.mia.utils.Listeners.IActivityPage
import com.zenderio.mia.utils.Listeners.OnArticlePagerFragmentListener
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels
import com.zenderio.toolkit.kotlin.Utils.extensions.screenWidthPixels
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

abstract class ArticleGlobalFragment() : GlobalFragment<FragmentParallaxScrollBinding>(FragmentParallaxScrollBinding::inflate), Target, OnArticlePagerFragmentListener
{
    protected var mManager: FragmentManager? = null
    // Pixel width and height of the last loaded header bitmap, set in onBitmapLoaded; the offset
    // listener replaces null with (0, 0).
    var mBitmapDimens: PointF? = null
    protected var mArticleListItem: ObjectModelArticleListItem? = null
    protected var mArticleData: ObjectModelArticle? = null
    var articleSelected: Boolean = false
    var postponeResume: Boolean = false
    var mArticlePage: IActivityPage? = null
    var mArticlePagerFragmentListener: OnArticlePagerFragmentListener? = null
    // Header image scale at full expansion; it stays 0 until onBitmapLoaded computes it, and only
    // this class can write it.
    var mZoomFactor: Float = 0f
        private set

    // This and each override below forward to mArticlePagerFragmentListener when one is set; with
    // no listener the event is dropped.
    override fun onListItemClick(item: ArticleContentHolder)
    {
        if (mArticlePagerFragmentListener != null)
        {
            mArticlePagerFragmentListener!!.onListItemClick(item)
        }
    }

    override fun onFragmentResume(toolbar: Toolbar)
    {
        if (mArticlePagerFragmentListener != null)
        {
            mArticlePagerFragmentListener!!.onFragmentResume(toolbar)
        }
    }

    override fun onCommentUserClicked(userProfile: ObjectModelUserProfile)
    {
        if (mArticlePagerFragmentListener != null)
        {
            mArticlePagerFragmentListener!!.onCommentUserClicked(userProfile)
        }
    }

    override fun onEnlargeImageClicked(images: List<ObjectModelImage>, position: Int)
    {
        if (mArticlePagerFragmentListener != null)
        {
            mArticlePagerFragmentListener!!.onEnlargeImageClicked(images, position)
        }
    }

    override fun onDeeplinkItemClicked(html: ObjectModelArticleHtml)
    {
        if (mArticlePagerFragmentListener != null)
        {
            mArticlePagerFragmentListener!!.onDeeplinkItemClicked(html)
        }
    }

    override fun onMediaItemClicked(objectModelMedia: ObjectModelMedia?)
    {
        if (mArticlePagerFragmentListener != null)
        {
            mArticlePagerFragmentListener!!.onMediaItemClicked(objectModelMedia)
        }
    }

    // Hands out this fragment's child manager, not the activity's.
    override fun getSupportFragmentManager(): FragmentManager? = childFragmentManager

    // The comment input lives in this fragment's own layout; commentInputUpdate decides whether it
    // is shown.
    override fun getCommentInput(): CommentsInputHolder = viewBinding.commentInputHolder

    // The tag carries the article ID so log lines from several pager pages can be told apart.
    override fun onResume() {
        super.onResume()
        LogUtil.log(
            "PARALLAX${mArticleListItem?.ID}",
            "onResume"
        )
    }


    // FUNCTIONS ======================================================================================================

    protected fun setHeaderImageState(heroImage: ObjectModelImage?) {
        // Without a hero image the app bar is animated shut and the toolbar gets a fully opaque
        // dark title and dark back arrow, the same style the offset listener applies near
        // collapse.
        if (heroImage == null) {
            animateToolbarOffset()
            viewBinding.toolbar.setTitleAlpha(1.0f)
            viewBinding.toolbar.setTitleColor(ResourcesCompat.getColor(resources, R.color.textColorDark, null))

            val upArrow = ContextCompat.getDrawable(applicationContext, R.drawable.icon_back_mtrl_dark)
            viewBinding.toolbar.navigationIcon = upArrow
        } else {
            // The load is asynchronous and reports to this fragment as Target; meanwhile the app
            // bar is sized to full screen height so the header can fill the screen when expanded.
            Picasso.get().load(heroImage.imageUri).into(this)
            val coordinatorLayoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, screenHeightPixels)
            viewBinding.appBarLayout.layoutParams = coordinatorLayoutParams
        }
    }

    private fun animateToolbarOffset()
    {
        // The cast throws if the app bar is not inside a CoordinatorLayout; without an
        // AppBarLayout.Behavior no animation runs at all.
        val layoutParams = viewBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior

        val hideToolbar = behavior as? AppBarLayout.Behavior
        if (hideToolbar != null)
        {
            // Created without values; the real range is set just before start.
            val animator = ValueAnimator.ofInt()
            animator.interpolator = DecelerateInterpolator()

            animator.addUpdateListener { animation ->
                hideToolbar.topAndBottomOffset = animation.animatedValue as? Int?: 0
                viewBinding.appBarLayout.requestLayout()
            }

            animator.addListener(object : AnimatorListenerAdapter()
            {
                override fun onAnimationEnd(animator: Animator)
                {
                    // Once the slide ends, the header image's container is hidden and the app bar
                    // reverts to wrap-content, leaving only the toolbar.
                    val headerParent = viewBinding.headerImage.parent
                    if (headerParent != null && headerParent is View)
                    {
                        headerParent.visibility = View.GONE
                    }
                    val coordinatorLayoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)

                    viewBinding.appBarLayout.layoutParams = coordinatorLayoutParams
                }
            })

            // Slides from 0 to minus the scroll range less the toolbar height, e.g. range 1200 and
            // toolbar 150 give 0 to -1050 over 300 ms.
            animator.setIntValues(0, -Math.abs(viewBinding.appBarLayout.totalScrollRange - viewBinding.toolbar.height))
            animator.duration = 300
            animator.start()
        }
    }

    // Label the offset listener records for each offset: fully open, fully closed or in between.
    private enum class State
    {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    fun commentInputUpdate()
    {
        // Shown only if the article content reports its comment header visible and settings exist
        // with COMMENTS enabled; null settings hide the input.
        if (viewBinding.articleContent.isCommentHeaderVisible() && AppClass.settingsData != null && AppClass.settingsData!!.isFeatureAvailable(ModuleFeaturesType.COMMENTS))
        {
            viewBinding.commentInputHolder.visibility = View.VISIBLE
        }
        else
        {
            viewBinding.commentInputHolder.visibility = View.GONE
        }
    }

    protected fun setCustomView()
    {
        // Scrollable distance for the progress bar, clamped at 0: content 3000, screen 2000 and
        // range 500 give a max of 1500.
        val way = viewBinding.articleContent.height - screenHeightPixels + viewBinding.appBarLayout.totalScrollRange

        val scrollHeight = if (way < 0) 0 else way

        viewBinding.progressBar.max = scrollHeight.toInt()

        viewBinding.progressBar.visibility = View.VISIBLE

        viewBinding.scroll.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener
        {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
            {
                // Recomputed on every scroll because the content height may have changed since
                // setCustomView ran.
                val parallaxWay = viewBinding.articleContent.height - screenHeightPixels + viewBinding.appBarLayout.totalScrollRange

                val parallaxHeight = if (parallaxWay < 0) 0 else parallaxWay
                viewBinding.progressBar.max = parallaxHeight.toInt()

                // Progress counts the full app-bar range plus the nested scroll, e.g. range 500
                // and scrollY 400 give 900.
                viewBinding.progressBar.progress = viewBinding.appBarLayout.totalScrollRange + scrollY

                commentInputUpdate()
            }
        })


        viewBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener
        {

            // True while the dark toolbar style has not been applied; each switch between dark and
            // white flips it, so icons are only replaced on a transition.
            private var state: State? = null
            private var changed = true

            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)
            {
                // Offset callbacks can still arrive after the view is gone; touching viewBinding
                // then would fail.
                if (!isViewReady)
                {
                    return
                }

                commentInputUpdate()

                val appBarWay = viewBinding.articleContent.height - screenHeightPixels + appBarLayout.totalScrollRange
                val yourScrollHeight = if (appBarWay < 0) 0 else appBarWay
                viewBinding.progressBar.max = yourScrollHeight.toInt()

                // Three cases: offset 0 restores full zoom and empties the progress bar, an offset
                // at or past the range only records COLLAPSED, and anything between updates
                // progress, colors and zoom.
                if (offset == 0)
                {
                    state = State.EXPANDED
                    ViewCompat.setScaleX(viewBinding.headerImage, mZoomFactor)
                    ViewCompat.setScaleY(viewBinding.headerImage, mZoomFactor)

                    viewBinding.progressBar.progress = 0

                }
                else if (Math.abs(offset) >= appBarLayout.totalScrollRange)
                {
                    state = State.COLLAPSED
                }
                else
                {

                    viewBinding.progressBar.progress = Math.abs(offset) + viewBinding.scroll.scrollY

                    // The visible toolbar height is height plus the negative offset; height 1200,
                    // minimum 150 and offset -950 give 250, under 300, so the dark style applies.
                    if (viewBinding.collapsingToolbar.height + offset < 2 * ViewCompat.getMinimumHeight(viewBinding.collapsingToolbar))
                    {
                        if (changed)
                        {
                            //CHANGE TOOLBAR TITLE COLOR
                            val upArrow = ContextCompat.getDrawable(applicationContext, R.drawable.icon_back_mtrl_dark)

                            viewBinding.toolbar.navigationIcon = upArrow
                            viewBinding.toolbar.setTitleColor(resources.getColor(R.color.textColorDark))

                            changed = !changed
                        }

                    }
                    else
                    {
                        if (!changed)
                        {
                            //CHANGE TOOLBAR TITLE COLOR
                            val upArrow = ContextCompat.getDrawable(applicationContext, R.drawable.icon_back_mtrl_white)

                            viewBinding.toolbar.navigationIcon = upArrow
                            viewBinding.toolbar.setTitleColor(resources.getColor(R.color.textColorWhite))

                            changed = !changed
                        }
                    }

                    // Zooming only happens in the first half of the collapse and only for articles
                    // with a main image; the title is faded out meanwhile.
                    if (Math.abs(offset) <= appBarLayout.totalScrollRange / 2 && mArticleData?.mainImage != null)
                    {
                        viewBinding.toolbar.setTitleAlpha(0.0f, 50)

                        if (mBitmapDimens == null)
                        {
                            mBitmapDimens = PointF(0.0f, 0.0f)
                        }
                        val imageScaleRatio = mBitmapDimens?.x?.div(mBitmapDimens!!.y) ?: 1.0f
                        // The target box is screen width by half the scroll range, and the
                        // corrector is the larger of the two ratios over the smaller, so it is at
                        // least 1: image 1.5 against 1080/600 = 1.8 gives 1.2.
                        val screenScaleRation = screenWidthPixels.toFloat() / (appBarLayout.totalScrollRange / 2)
                        var ratioCorrector: Float

                        if (imageScaleRatio > screenScaleRation)
                        {
                            ratioCorrector = imageScaleRatio / screenScaleRation
                        }
                        else if (screenScaleRation > imageScaleRatio)
                        {
                            ratioCorrector = screenScaleRation / imageScaleRatio
                        }
                        else
                        {
                            ratioCorrector = 1.0f
                        }

                        // Zoom drop per pixel of offset, spread over half the range: zoom 2.0,
                        // corrector 1.2 and range 1200 give 0.8/600, so offset -300 yields 1.6.
                        val speed =
                            Math.max(Math.abs(ratioCorrector - mZoomFactor) / (appBarLayout.totalScrollRange.toFloat() / 2), 0.0f)

                        var currentZoom = mZoomFactor - speed * Math.abs(offset)
                        if (currentZoom > mZoomFactor)
                        {
                            currentZoom = mZoomFactor
                        }

                        viewBinding.headerImage.scaleX = currentZoom
                        viewBinding.headerImage.scaleY = currentZoom
                        state = State.IDLE
                    }
                    else
                    {
                        // Past the halfway point, or with no main image, the title is faded back
                        // in.
                        viewBinding.toolbar.setTitleAlpha(1.0f, 50)
                    }
                }
            }
        })

    }

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
        LogUtil.log("Loaded Picasso from", from.name)
        // A page swiped out of the pager's range has lost its view while its image was loading.
        if (!isViewReady) return
        viewBinding.headerImage.setImageBitmap(bitmap)
        // A null bitmap records 0 for both sides.
        mBitmapDimens = PointF(bitmap?.width?.toFloat()?: 0.0f, bitmap?.height?.toFloat()?: 0.0f)
        val imageScaleRatio = (mBitmapDimens?.x?: 0.0f) / (mBitmapDimens?.y?: 0.0f)
        val screenScaleRation = screenWidthPixels.toFloat() / screenHeightPixels

        // Zoom is the larger aspect ratio over the smaller, enough for the image to cover the
        // screen: 1000x1500 (0.667) on 1080x2160 (0.5) gives 1.333.
        if (imageScaleRatio > screenScaleRation)
        {
            mZoomFactor = imageScaleRatio / screenScaleRation
        }
        else if (screenScaleRation > imageScaleRatio)
        {
            mZoomFactor = screenScaleRation / imageScaleRatio
        }
        else
        {
            mZoomFactor = 1.0f
        }

        // Portrait images get 0.4 extra and others 0.2, so the example above ends at 1.733,
        // leaving room to shrink as the bar collapses.
        val correction = if ((mBitmapDimens?.y ?: 0.0f) > (mBitmapDimens?.x ?: 0.0f)) 0.4f else 0.2f

        mZoomFactor += correction

        viewBinding.headerImage.scaleX = mZoomFactor
        viewBinding.headerImage.scaleY = mZoomFactor
    }

    // Failures are ignored; the header keeps whatever it showed before.
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?)
    {

    }

    // No placeholder is set while loading.
    override fun onPrepareLoad(placeHolderDrawable: Drawable?)
    {

    }

}
