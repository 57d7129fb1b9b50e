/*
 * Shows one article inside a pager, under a collapsing header that starts at full screen height. A
 * preview built from the list item (titles, date, category colour, header image) is drawn as soon
 * as the view exists. When the pager selects the page, the full article is fetched over the
 * network and stored, then redrawn with comment support. State inherited from
 * ArticleGlobalFragment ties the steps together: articleSelected and isLoading gate
 * displayArticle, and postponeResume defers the pager listener's resume callback until a view
 * exists.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelArticle
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelComment
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.CommentViewHolder
import com.zenderio.mia.ui.elements.CommentsInputHolder
import com.zenderio.mia.utils.Listeners.IActivityPage
import com.zenderio.mia.utils.Listeners.OnArticlePagerFragmentListener
import com.zenderio.mia.utils.Listeners.OnEditCommentListener
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels
import com.zenderio.toolkit.kotlin.Utils.extensions.wait
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ArticleParallaxFragment :
        ArticleGlobalFragment() {

    /**
     * The first selection marks the page selected and starts the network load. A later selection
     * redraws only if the article is already loaded and the content view has no data, for example
     * after the view was recreated.
     */
    fun pageSelected() {
        if (!articleSelected) {
            articleSelected = true
            loadArticle()
        } else if (mArticleData != null) {
            val fragmentBinding = safeViewBinding
            // "!= true" also covers null, which occurs when the binding or the content view is
            // absent.
            if (fragmentBinding?.articleContent?.dataSet != true) {
                fragmentBinding?.contentLoadingProgress?.show()
                articleDataReady()
            }
        }

        // Without a view the resume callback is delivered later from onViewCreated
        if (isViewReady)
            mArticlePagerFragmentListener?.onFragmentResume(safeViewBinding?.toolbar)
        else postponeResume = true
    }

    /**
     * Sends a tap on a comment to onCommentUserClicked with its author, and passes new comments to
     * the article content view. Deletion does nothing and no input holder is supplied; this
     * listener is attached only when AppClass.canComment is set.
     */
    private val commentListener = object : OnEditCommentListener {
        override fun onListItemClick(holder: CommentViewHolder?) {
            val user = holder?.mData?.author
            if (user != null) onCommentUserClicked(user)
        }

        override fun onCommentAdded(comment: ObjectModelComment?) {
            viewBinding.articleContent?.onCommentAdded(comment)
        }

        override fun onCommentDeleted(holder: CommentViewHolder) {

        }

        override fun commentInput(): CommentsInputHolder? {
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields, such as mArticleData, across configuration changes
        // instead of building a new fragment.
        retainInstance = true
        setHasOptionsMenu(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only the article id survives in the Bundle, so the list item is looked up again through
        // the hosting page using the id saved in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("article_id")) {
            val articleID = savedInstanceState.getString("article_id")
            mArticleListItem = mArticlePage?.checkItem(articleID)
        }
        LogUtil.log("PARALLAX" + mArticleListItem?.id,"onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty click listener makes the loading overlay clickable, so taps stop there and do
        // not reach the views beneath it.
        viewBinding.contentLoadingProgress?.setOnClickListener { }
        // A shaded overlay is used when the preview has a valid header image; otherwise the
        // overlay is transparent.
        if (mArticleListItem?.mainImage?.validate() == true) {
            viewBinding.contentLoadingProgress?.setBackgroundResource(R.color.itemShade)
        } else {
            viewBinding.contentLoadingProgress?.setBackgroundResource(R.color.transparent)
        }
        viewBinding.contentLoadingProgress?.setProgressColor(GlobalParameters.COLOR_WHITE)
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.collapsingToolbar.title = "Title"
        // A transparent expanded title means the title text is visible only once the toolbar
        // collapses.
        viewBinding.collapsingToolbar.setExpandedTitleColor(resources.getColor(android.R.color.transparent))

        viewBinding.articleContent?.mListener = this
        if (AppClass.canComment) {
            viewBinding.commentInputHolder?.mClickedListener = commentListener
        }

        displayArticlePreview()

        // Delivers the resume callback that pageSelected postponed because the view was not ready
        // yet.
        if (postponeResume) {
            postponeResume = false
            if (viewBinding.toolbar != null)
                mArticlePagerFragmentListener?.onFragmentResume(viewBinding.toolbar)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IActivityPage)
            mArticlePage = context
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores a null id when there is no list item, so onActivityCreated then calls checkItem
        // with null.
        outState.putString("article_id", mArticleListItem?.id)
        super.onSaveInstanceState(outState)
    }

    private fun loadArticle() {
        safeViewBinding?.contentLoadingProgress?.show()
        isLoading = true
        // isLoading blocks displayArticle until the response arrives. An empty id is sent when
        // there is no list item.
        Network.API.getArticle(mArticleListItem?.id ?: "", mDataPass?.notificationID).enqueue(object : Callback<BackendResponse<ObjectModelArticle>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelArticle>>, response: Response<BackendResponse<ObjectModelArticle>>) {
                // A response without a body leaves the article null, and articleDataReady still
                // runs.
                val responseData = response.body()
                setArticle(responseData?.data)
                isLoading = false
                articleDataReady()
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelArticle>>, t: Throwable) {
                // isLoading stays true here. The overlay offers a retry that simply calls
                // loadArticle again.
                safeViewBinding?.contentLoadingProgress?.showTryAgain { loadArticle() }
            }
        })
    }

    /**
     * Draws at once, then after a 1000 ms delay fills the comment input, hides the overlay, sets
     * the header image and resumes the page. The isViewReady check covers a view destroyed during
     * the delay.
     */
    fun articleDataReady() {
        displayArticle()
        wait(1000) {
            if (isViewReady) {
                if (AppClass.canComment) {
                    safeViewBinding?.commentInputHolder?.setData(mArticleData?.id)
                }
                safeViewBinding?.contentLoadingProgress?.hide()
                setHeaderImageState(mArticleData?.mainImage)
                mArticlePagerFragmentListener?.onFragmentResume(viewBinding.toolbar)
            }
        }
    }

    internal fun displayArticle() {
        // If any guard fails (no activity, still loading, no header view, or page not selected),
        // nothing is drawn and nothing is tracked.
        if (activity != null && !isLoading && viewBinding.headerImage != null && articleSelected) {
            LogUtil.log("PARALLAX" + mArticleData?.id,"Display Article")
            config.articleRead(mArticleData?.id)

            // With a valid header image, the large title sits over the header and the toolbar
            // title starts at alpha 0 in white.
            if (mArticleData?.mainImage?.validate() == true) {
                viewBinding.toolbar.setTitleAlpha(0f)
                viewBinding.toolbar.setTitleColor(resources.getColor(R.color.textColorWhite))
                viewBinding.mainTitle.setData(mArticleData?.titleTop, mArticleData?.titleBottom)
                viewBinding.mainTitle.setDividerColor(mArticleData?.categoryColor ?: 0)
                viewBinding.mainTitle.setCalendarLayout(mArticleData?.dateDay, mArticleData?.dateMonth)
                viewBinding.mainTitle.setBottomTextMoreLines(true)
            }

            // Newlines become spaces so the toolbar shows one line, e.g. "Top\nNews" becomes "Top
            // News".
            viewBinding.toolbar.title = mArticleData?.titleBottom?.replace("\n", " ")
            // MULTIPLY tints the progress drawable with the category colour; a missing colour
            // falls back to 0.
            viewBinding.progressBar.progressDrawable.setColorFilter(mArticleData?.categoryColor
                            ?: 0, PorterDuff.Mode.MULTIPLY)

            // A null article leaves whatever data the content view already holds.
            if (mArticleData != null) {
                viewBinding.articleContent?.mData = mArticleData
            }
            setCustomView()

            // Bottom padding equal to the comment input height keeps the input from covering the
            // end of the article. Without the comments feature, the input is hidden and the
            // padding is removed.
            if (AppClass.settingsData?.isFeatureAvailable(Enums.ModuleFeaturesType.COMMENTS) == true) {
                viewBinding.scroll?.setPadding(0, 0, 0, applicationContext.resources.getDimensionPixelSize(R.dimen.commentInputHeight))
            } else {
                viewBinding.commentInputHolder?.visibility = View.GONE
                viewBinding.scroll?.setPadding(0, 0, 0, 0)
            }

            Analytics.trackArticleScreen(mArticleData?.categoryName, mArticleData?.titleBottom, mArticleData?.id)
        }
    }

    private fun displayArticlePreview() {
        if (activity != null) {
            LogUtil.log("PARALLAX" + mArticleListItem?.id,"Display Article Preview")
            // The fragment itself is the Picasso target, with a white colour shown until the image
            // loads.
            Picasso.get().load(mArticleListItem?.mainImage?.imageUri).placeholder(R.color.backgroundFullWhite).into(this)

            // The app bar is sized to the full screen height, so the preview header fills the
            // screen.
            val toolbarParams = CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    screenHeightPixels)
            viewBinding.appBarLayout.layoutParams = toolbarParams
            viewBinding.toolbar.setTitleAlpha(0f)
            viewBinding.toolbar.setTitleColor(resources.getColor(R.color.textColorWhite))
            viewBinding.toolbar.title = mArticleListItem?.titleBottom?.replace("\n", " ")
            viewBinding.mainTitle.setData(mArticleListItem?.titleTop, mArticleListItem?.titleBottom)
            viewBinding.mainTitle.setDividerColor(mArticleListItem?.categoryColor ?: 0)
            viewBinding.mainTitle.setCalendarLayout(mArticleListItem?.dateDay, mArticleListItem?.dateMonth)
            viewBinding.mainTitle.setBottomTextMoreLines(true)
            viewBinding.progressBar.progressDrawable.setColorFilter(mArticleListItem?.categoryColor
                            ?: 0, PorterDuff.Mode.MULTIPLY)
        }
    }

    /**
     * Used by newInstance; it only stores the reference.
     */
    fun setFragmentManager(mManager: FragmentManager?) {
        this.mManager = mManager
    }

    fun setArticle(article: ObjectModelArticle?) {
        this.mArticleData = article
    }

    fun setArticleListItem(articleListItem: ObjectModelArticleListItem?) {
        mArticleListItem = articleListItem
    }

    fun setArticlePagerFragmentListener(articlePagerFragmentListener: OnArticlePagerFragmentListener?) {
        mArticlePagerFragmentListener = articlePagerFragmentListener
    }

    companion object {
        /**
         * Fields are set through setters rather than arguments. A recreated fragment therefore
         * gets the list item back only through the saved id in onActivityCreated.
         */
        fun newInstance(articleListItem: ObjectModelArticleListItem?,
                        fragmentManager: FragmentManager?,
                        articlePagerFragmentListener: OnArticlePagerFragmentListener?): ArticleParallaxFragment {
            val articleFragment = ArticleParallaxFragment()
            articleFragment.setArticleListItem(articleListItem)
            articleFragment.setFragmentManager(fragmentManager)
            articleFragment.setArticlePagerFragmentListener(articlePagerFragmentListener)
            return articleFragment
        }
    }
}
