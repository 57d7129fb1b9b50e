/*
 * Builds the social bar under an article: a likes counter with a tintable icon, a comment counter
 * with its header, and a bookmark button. The constructor inflates the binding and runs setLayout.
 * setLayout shows or hides the likes and comment blocks from the app's feature settings and wires
 * clicks to mSocialClickListener. Bookmark and likes clicks first play a shrink animation and
 * report the button only when it ends, while comment clicks report at once. Callers push counts
 * through setData and state through setFavorited and setLiked.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementLikesBookmarkBinding
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseRelativeHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels

@SuppressLint("ResourceType")
class LikesBookmarkHolder(context: Context) : BaseRelativeHolder(context) {

    /**
     * setLikes clamps this to zero or more, and only code in the same module can assign it.
     */
    var likesCount = 0
        internal set

    var commentCount = 0
        internal set

    var mSocialClickListener: Listeners.OnArticleSocialClickListener? = null
    private var mLiked = false
    private val viewBinding: ElementLikesBookmarkBinding =
        inflateViewBinding(ElementLikesBookmarkBinding::inflate)

    init {
        setLayout()
    }

    /**
     * The == false checks mean a null settingsData leaves both blocks visible, and only an
     * explicit false hides them. The parent of each text view is toggled, so the whole block
     * around the text hides with it.
     */
    private fun setLayout() {
        // hide comment if feature disabled
        if (AppClass.settingsData?.isFeatureAvailable(
                Enums.ModuleFeaturesType.COMMENTS
            ) == false
        ) {
            (viewBinding.tvComments?.parent as View).visibility = View.GONE
           viewBinding.commentHeader.visibility = View.GONE
        } else {
            (viewBinding.tvComments?.parent as View).visibility = View.VISIBLE
           viewBinding.commentHeader.visibility = View.VISIBLE
        }

        // hide likes if feature disabled
        if (AppClass.settingsData?.isFeatureAvailable(
                Enums.ModuleFeaturesType.LIKES
            ) == false
        ) {
            (viewBinding.tvLikes?.parent as View).visibility = View.GONE
        } else {
            (viewBinding.tvLikes?.parent as View).visibility = View.VISIBLE
        }

        viewBinding.buttonBookmark?.setOnClickListener { view ->
            LogUtil.log("BOOKMARK", "CLICKED")
            // The listener is read when the animation ends, not when the click happens, so one
            // attached during the animation still receives the event.
            loadClickAnimation(view) { mSocialClickListener?.onArticleSocialClick(Enums.ArticleSocialButtons.BUTTON_BOOKMARKS) }
        }
        (viewBinding.tvLikes?.parent as? View)?.let {
            it.setOnClickListener { view ->
                LogUtil.log("LIKES", "CLICKED")
                loadClickAnimation(view) { mSocialClickListener?.onArticleSocialClick(Enums.ArticleSocialButtons.BUTTON_LIKES) }
            }
        }

        (viewBinding.tvComments?.parent as? View)?.setOnClickListener { mSocialClickListener?.onArticleSocialClick(Enums.ArticleSocialButtons.BUTTON_COMMENTS) }
    }

    /**
     * Negative counts are stored and shown as 0. Exactly 1 picks the singular string and any other
     * value, 0 included, picks the plural; the count fills the string's format argument. For
     * example, -3 stores 0 and shows the plural form.
     */
    fun setLikes(count: Int) {
        likesCount = if (count < 0) 0 else count
        viewBinding.tvLikes.text = resources.getString(
            if (likesCount == 1) {
                R.string.article_comments_header_likeCount_singular
            } else {
                R.string.article_comments_header_likeCount_plural
            }, likesCount
        )
    }

    fun setData(likesNumber: Int, commentsNumber: Int) {
        setLikes(likesNumber)
        setComments(commentsNumber)
    }


    /**
     * The colour goes through MainButtonHolder.setButtonTextColor, so the label, a visible image
     * and a gradient stroke all take the primary colour when favorited and black otherwise.
     */
    fun setFavorited(favorited: Boolean, colorPrimary: Int) {
        if (!favorited) {
            viewBinding.buttonBookmark?.setButtonTextColor(GlobalParameters.COLOR_BLACK)
        } else {
            viewBinding.buttonBookmark?.setButtonTextColor(colorPrimary)
        }
    }

    /**
     * When not liked, the passed colour is ignored and the icon is tinted with the backgroundDark
     * resource. mLiked keeps the state either way.
     */
    fun setLiked(liked: Boolean, color: Int) {
        var color = color
        // setting liked and the respective icon tint
        mLiked = liked
        if (!liked) {
            color = resources.getColor(R.color.backgroundDark)
            viewBinding.ivLike.setColorFilter(color)

        } else {
            viewBinding.ivLike.setColorFilter(color)
        }
    }

    fun setSocialClickListener(socialClickListener: Listeners.OnArticleSocialClickListener) {

        mSocialClickListener = socialClickListener
    }

    /**
     * True when the bottom edge of commentHeader lies above the bottom of the screen. For example,
     * a top at y=1800 with height 120 on a 1920 px screen gives 1920 < 1920, which is false.
     */
    val isCommentHeaderVisible: Boolean
        get() {
            val heightCoordinates = intArrayOf(0, 0)
            viewBinding.commentHeader?.getLocationOnScreen(heightCoordinates)
            return heightCoordinates[1] + viewBinding.commentHeader.height < screenHeightPixels
        }

    /**
     * Plays shrink_click on the clicked view and calls listener only from onAnimationEnd, so the
     * social callback is delayed until the animation finishes.
     */
    fun loadClickAnimation(view: View, listener: Listeners.OnAnimationEndListener?) {

        val animation = AnimationUtils.loadAnimation(context, R.anim.shrink_click)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                listener?.onAnimationEnd()
            }
        })
        view.startAnimation(animation)
    }

    @SuppressLint("SetTextI18n")
    private fun setComments(count: Int) {
        // Uses the same clamping and singular/plural choice as setLikes, with the comment count
        // strings.
        commentCount = if (count < 0) 0 else count
        viewBinding.tvComments.text = resources.getString(
            if (commentCount == 1) {
                R.string.article_comments_header_commentCount_singular
            } else {
                R.string.article_comments_header_commentCount_plural
            }, commentCount
        )
    }
}
