/*
 * Builds the on-screen body of one article inside a single vertical container and handles the like
 * and bookmark buttons under it. The first data passed to onDataReady goes to setData, which
 * clears rootHolder and adds child views in a fixed order: a title header, a date-and-place block,
 * one view per content item chosen by its type, the likes/bookmark bar, and a comments section.
 * The holder is its own listener for social-button taps and comment events. A tap sends a network
 * request, and its response updates the stored article and the bar; a favorite also updates a
 * shared counter and posts an event bus message. Gallery enlarging, deeplinks, media, comment
 * authors and comment input are passed on to mListener cast to OnArticlePagerFragmentListener.
 * Since mObjectModelArticle and mLikes are lateinit, setData must run before any social click or
 * isCommentHeaderVisible call.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.databinding.ArticleHolderBinding
import com.zenderio.mia.models.ArticleCountChange
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelArticle
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelCalendarTimePlace
import com.zenderio.mia.models.ObjectModelComment
import com.zenderio.mia.models.ObjectModelFavorites
import com.zenderio.mia.models.ObjectModelGallery
import com.zenderio.mia.models.ObjectModelImageContainer
import com.zenderio.mia.models.ObjectModelLikes
import com.zenderio.mia.models.ObjectModelMedia
import com.zenderio.mia.models.TitleModel
import com.zenderio.mia.net.Network
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.LinearListItem
import com.zenderio.toolkit.kotlin.Utils.StackTraceHelper
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleContentHolder(context: Context?, attrs: AttributeSet?) : LinearListItem<ObjectModelArticle>(
    context, attrs
), Listeners.OnArticleSocialClickListener, Listeners.OnEditCommentListener {
    /**
     * rootHolder in this binding is the one container every child view built by setData is added
     * to.
     */
    private val viewBinding= inflateViewBinding(ArticleHolderBinding::inflate)
    /**
     * The network callbacks write liked, likes and favorited back into this object, so later taps
     * and events see the updated state.
     */
    lateinit var mObjectModelArticle: ObjectModelArticle
    lateinit var mLikes: LikesBookmarkHolder
    /**
     * Assigned only when the comments feature is enabled and the article has an ID; otherwise it
     * stays uninitialized.
     */
    lateinit var mComments: CommentsHolder

    /**
     * Once true, later onDataReady calls are ignored; calling setData directly still rebuilds the
     * views.
     */
    var dataSet: Boolean = false

    override fun onDataReady(data: ObjectModelArticle) {
        if (!dataSet) {
            dataSet = true
            setData(data)
        }
    }

    fun setData(articleData: ObjectModelArticle) {
        LogUtil.log(StackTraceHelper.getCurrentClassName(), StackTraceHelper.getCurrentMethodName())
        mObjectModelArticle=articleData
        // Clearing first means a second setData call replaces the content instead of appending a
        // duplicate copy.
        viewBinding.rootHolder.removeAllViews()
        // The title header is added only when there is no main image or it fails validate().
        if (articleData.mainImage == null || !articleData.mainImage!!.validate()) {
            val titleModel = MainTitleHolder(context)
            titleModel.mData = TitleModel(articleData, true)
            viewBinding.rootHolder.addView(titleModel)
        }
        // Both conditions are needed: a dateTimestamp of 0 or a null location skips the
        // date-and-place block entirely.
        if (articleData.location != null && articleData.dateTimestamp > 0) {
            val place = ObjectModelCalendarTimePlace(
                articleData.titleBottom, articleData.dateTimestamp,
                articleData.location
            )
            val calendarDateTimeHolder = CalendarDatePlaceHolder(context)
            calendarDateTimeHolder.setData(place)
            viewBinding.rootHolder.addView(calendarDateTimeHolder)
        }
        if (articleData.articleContent.valid()) {
            // The loop index is reused as the gallery view id, so each gallery gets a distinct id
            // within this holder.
            for (index in articleData.articleContent!!.indices) {
                val item = articleData.articleContent!![index]

                when (item.itemType) {
                    Enums.ArticleItemType.ARTICLE_ITEM_TEXT -> {
                        val elementHolder = ArticleElementHolder(context)
                        elementHolder.addElements(item, articleData.categoryColor)
                        viewBinding.rootHolder.addView(elementHolder)
                    }

                    Enums.ArticleItemType.ARTICLE_ITEM_GALLERY -> {

                        // Invalid images are removed from item.gallery in place, so the valid()
                        // check below sees only usable images; a gallery whose images all fail
                        // gets no view. The returned count is unused here.
                        validateGallery(item.gallery)
                        if (item.gallery.valid()) {
                            val galleryItem = InnerGalleryHolder(
                                context,
                                (mListener as Listeners.OnArticlePagerFragmentListener?)?.supportFragmentManager
                            )
                            // The same cast listener serves as the fragment-manager source and the
                            // enlarge handler; a null mListener leaves both null.
                            galleryItem.setEnlargeImageClickedListener(mListener as Listeners.OnArticlePagerFragmentListener?)
                            galleryItem.id = index
                            galleryItem.setData(
                                ObjectModelGallery(
                                    item.titleText, item.gallery
                                )
                            )
                            viewBinding.rootHolder.addView(galleryItem)
                        }
                    }

                    Enums.ArticleItemType.ARTICLE_ITEM_DEEPLINK -> {
                        val deeplinkItem = ArticleDeeplinkItem(context)
                        deeplinkItem.setContent(item)
                        // The URL is read when the click happens, so a deeplink item whose data is
                        // null ignores taps.
                        deeplinkItem.setOnClickListener {
                            val deeplinkUrl =
                                deeplinkItem.data
                            if (deeplinkUrl != null) {
                                (mListener as Listeners.OnArticlePagerFragmentListener?)?.onDeeplinkItemClicked(
                                    deeplinkUrl
                                )
                            }
                        }
                        viewBinding.rootHolder.addView(deeplinkItem)
                    }

                    Enums.ArticleItemType.ARTICLE_ITEM_POST_FILE -> {
                        val mediaList = item.mediaItems?.mediaList
                        // An item without mediaItems or without a mediaList adds no view.
                        if (mediaList != null) {
                            val mediaHolder = ArticleMediaHolder(context) { media: ObjectModelMedia ->
                                (mListener as Listeners.OnArticlePagerFragmentListener?)?.onMediaItemClicked(
                                    media
                                )
                            }
                            mediaHolder.setContent(mediaList, item.titleText)
                            viewBinding.rootHolder.addView(mediaHolder)
                        }
                    }
                    // Items with no type are skipped silently.
                    null -> {}
                }
            }
        }
        // The bar is added after all content items even when the article has no content; a null
        // commentsSize is shown as 0.
        mLikes = LikesBookmarkHolder(context)
        mLikes.setSocialClickListener(this)
        mLikes.setData(articleData.likes, articleData.commentsSize ?: 0)
        mLikes.setFavorited(mObjectModelArticle.favorited, mObjectModelArticle.categoryColor)
        mLikes.setLiked(mObjectModelArticle.liked, mObjectModelArticle.categoryColor)
        viewBinding.rootHolder.addView(mLikes)
        // The comments section needs loaded settings, the COMMENTS feature and a non-null article
        // ID; any one missing skips it.
        if (AppClass.settingsData != null && AppClass.settingsData!!
                .isFeatureAvailable(Enums.ModuleFeaturesType.COMMENTS)
        ) {
            val id = articleData.ID
            if (id != null) {
                mComments = CommentsHolder(context)
                mComments.mPostID = id
                mComments.mClickedListener = this
                viewBinding.rootHolder.addView(mComments)
            }
        }

    }

    /**
     * Reads from the bar created in setData.
     */
    fun isCommentHeaderVisible(): Boolean {
        return mLikes.isCommentHeaderVisible
    }

    /**
     * A tap is forwarded only when the row has data and that data has an author.
     */
    override fun onListItemClick(v: CommentViewHolder?) {
        val item = v?.mData?.author
        if (item != null) {
            (mListener as Listeners.OnArticlePagerFragmentListener?)?.onCommentUserClicked(
                item
            )
        }
    }

    /**
     * Passes a newly added comment on to the comments section.
     */
    override fun onCommentAdded(comment: ObjectModelComment?) {
        if (mComments != null) mComments.onCommentAdded(comment)
    }

    /**
     * Returns null when no listener is set; otherwise the listener is cast and asked for its input
     * holder.
     */
    override fun commentInput(): CommentsInputHolder? {
        return if (mListener != null) (mListener as Listeners.OnArticlePagerFragmentListener).commentInput else null
    }

    /**
     * Returns the list size after removal, or 0 when the list is not valid. Example: 5 images of
     * which 2 fail validate() leaves 3 in the caller's list and returns 3.
     */
    private fun validateGallery(list: MutableList<ObjectModelImageContainer>?): Int {
        if (!list.valid()) {
            return 0
        }
        // drop gallery entries that fail validation
        list?.removeAll { image: ObjectModelImageContainer -> !image.validate() }
        return list?.size ?: 0
    }

    /**
     * Only the likes and bookmarks buttons start requests; other buttons do nothing, as does an
     * article with no ID.
     */
    override fun onArticleSocialClick(button: Enums.ArticleSocialButtons) {
        if (button == Enums.ArticleSocialButtons.BUTTON_LIKES) {
            val id = mObjectModelArticle.ID
            if (id != null) {
                Network.API.postLike(id).enqueue(object : Callback<BackendResponse<ObjectModelLikes>> {
                    override fun onResponse(
                        call: Call<BackendResponse<ObjectModelLikes>>?,
                        response: Response<BackendResponse<ObjectModelLikes>>?
                    ) {
                        // The response's liked value decides the new state, and the count moves by
                        // one from its current value: with likes at 10, liked=true gives 11 and
                        // liked=false gives 9.
                        val liked = response?.body()?.data?.liked
                        if (liked != null) {
                            mObjectModelArticle.liked = liked
                            mObjectModelArticle.likes=mObjectModelArticle.likes + (if (liked) 1 else -1)

                            mLikes.setLiked(liked, mObjectModelArticle.categoryColor)
                            mLikes.setLikes(mObjectModelArticle.likes)
                        }

                        // Logs false when the body or its data is missing.
                        LogUtil.log("LIKE ARTICLE", "Liked: " + (response?.body()?.data?.liked ?: false))

                    }

                    // On failure the state and the bar are left unchanged; only a log line is
                    // written.
                    override fun onFailure(call: Call<BackendResponse<ObjectModelLikes>>?, t: Throwable?) {
                        LogUtil.log("LIKE ARTICLE", "Error: " + t?.message)
                    }
                })
            }
        } else if (button == Enums.ArticleSocialButtons.BUTTON_BOOKMARKS) {
            val id = mObjectModelArticle.ID
            if (id != null) {
                Network.API.postFavorite(id).enqueue(object : Callback<BackendResponse<ObjectModelFavorites>> {
                    override fun onResponse(
                        call: Call<BackendResponse<ObjectModelFavorites>>?,
                        response: Response<BackendResponse<ObjectModelFavorites>>?
                    ) {
                        val favorited = response?.body()?.data?.favorited
                        if (favorited != null) {
                            // The shared favoriteCount moves by one in the response's direction;
                            // when settingsData is null, the ?. assignment is skipped and nothing
                            // is stored.
                            if(favorited) {
                                AppClass.settingsData?.favoriteCount =
                                    (AppClass.settingsData?.favoriteCount ?: 0) + 1
                            }else AppClass.settingsData?.favoriteCount =
                                (AppClass.settingsData?.favoriteCount ?: 0) - 1
                            // notify listeners about the changed favorites
                            val objectModelArticleListItem =
                                ObjectModelArticleListItem(mObjectModelArticle)
                            // The list item is built before favorited is updated below, so the
                            // wrapped article still holds the previous flag, while the event's own
                            // favorited argument carries the new one.
                            EventBus.getDefault().post(
                                ArticleCountChange(
                                    Enums.ModuleFeaturesType.FAVORITES, objectModelArticleListItem,
                                    favorited
                                )
                            )
                            mObjectModelArticle.favorited = favorited
                            mLikes.setFavorited(
                                favorited,
                                mObjectModelArticle.categoryColor
                            )
                        }

                        LogUtil.log("FAVORITED ARTICLE", "Liked: " + (response?.body()?.data?.favorited ?: false))
                    }

                    // A failed bookmark request only logs the error message.
                    override fun onFailure(call: Call<BackendResponse<ObjectModelFavorites>>?, t: Throwable?) {
                        LogUtil.log("FAVORITED ARTICLE", "Error: " + t?.message)
                    }
                })
            }
        }
    }

    /**
     * Deletions reported through this callback cause no change in this holder.
     */
    override fun onCommentDeleted(v: CommentViewHolder?) {

    }
}
