/*
 * Shows a pager of articles handed over in the intent. getIntent keeps only the article items and
 * turns the caller's position into an index in that filtered list. onCreate reads them back, gives
 * them to ArticlePagerAdapter and tells it of each page change. Pages call back through the
 * listener interfaces: a resumed page installs its toolbar, and clicks on users, deep links, media
 * and images start other activities. The extras must be written by getIntent, since their keys are
 * private.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.databinding.ActivityNoToolbarBinding
import com.zenderio.mia.models.ModuleDataPass
import com.zenderio.mia.models.ObjectModelArticleHtml
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelImage
import com.zenderio.mia.models.ObjectModelImageContainer
import com.zenderio.mia.models.ObjectModelMedia
import com.zenderio.mia.models.ObjectModelPushNotification
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.ui.adapters.ArticlePagerAdapter
import com.zenderio.mia.ui.adapters.ParallaxPageTransformer
import com.zenderio.mia.ui.binding.viewBindings
import com.zenderio.mia.ui.elements.ArticleContentHolder
import com.zenderio.mia.ui.elements.CommentsInputHolder
import com.zenderio.mia.utils.Listeners

/**
 * Pages through articles, one ArticleParallaxFragment each. A page brings its own toolbar, which
 * becomes the action bar while the page is shown; its up arrow closes the reader.
 */
class ArticleActivity : GlobalActivity(R.layout.activity_no_toolbar),
    Listeners.IActivityPage,
    Listeners.OnArticlePagerFragmentListener {
    private val viewBinding by viewBindings(ActivityNoToolbarBinding::bind)

    /**
     * Empty when the extra is missing or is not a list; the pager then has no pages.
     */
    private var mItems: List<ObjectModelArticleListItem> = emptyList()
    private lateinit var mAdapter: ArticlePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The element type can't be checked at runtime; getIntent puts only
        // ObjectModelArticleListItem entries in this extra.
        @Suppress("UNCHECKED_CAST")
        mItems = intent.getSerializableExtra(EXTRA_LIST) as? List<ObjectModelArticleListItem> ?: emptyList()
        // Null when the opener passed none; it is handed to the adapter as it is.
        val dataPass = intent.getSerializableExtra(EXTRA_PASS_DATA) as? ModuleDataPass

        viewBinding.dotNavigationHolder.visibility = View.GONE
        mAdapter = ArticlePagerAdapter(lifecycle, supportFragmentManager, mItems, this, this, dataPass)
        viewBinding.viewpager.setPageTransformer(false, ParallaxPageTransformer())
        viewBinding.viewpager.adapter = mAdapter
        // Set before the first layout, so the adapter builds the opened page as the current one.
        viewBinding.viewpager.currentItem = intent.getIntExtra(EXTRA_INDEX, 0)
        viewBinding.viewpager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Reports only later page changes: the listener is added after currentItem is set,
                // so the page opened first is not reported here.
                mAdapter.pageSelected(position)
            }
        })
    }

    /**
     * Returns the first article with this id, so duplicate ids resolve to the earlier item; gives
     * null when nothing matches.
     */
    override fun checkItem(itemId: String?): ObjectModelArticleListItem? = mItems.firstOrNull { it.ID == itemId }

    override fun currentPage(): Int = viewBinding.viewpager.currentItem

    override fun onFragmentResume(toolbar: Toolbar?) {
        // A page without a toolbar leaves the current action bar in place.
        toolbar ?: return
        // This runs each time a page resumes, so the action bar belongs to the page that resumed
        // last.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    // Each page keeps its own comment input.
    override fun getCommentInput(): CommentsInputHolder? = null

    override fun onListItemClick(item: ArticleContentHolder?) {
    }

    override fun onCommentUserClicked(userObject: ObjectModelUserProfile?) {
        userObject ?: return
        startActivity(Intent(this, ArticleIntentActivity::class.java).putExtra("userID", userObject))
    }

    /**
     * Articles open in a new reader; every other module opens in MainActivity, which this reader
     * then leaves for.
     */
    override fun onDeeplinkItemClicked(selectedText: ObjectModelArticleHtml?) {
        val id = selectedText?.ID ?: return
        // The link type picks the target; links of an unknown type do nothing.
        val type = ModuleFeaturesType.fromNotification(selectedText.linkType)
        if (type == ModuleFeaturesType.ARTICLES_CONTENT) {
            // A reader with only this article, built from its id alone and opened at index 0.
            startActivity(getIntent(this, 0, listOf(ObjectModelArticleListItem(id))))
        } else if (type != ModuleFeaturesType.UNKNOWN) {
            val target = ObjectModelPushNotification()
            target.ID = id
            target.moduleType = type
            // CLEAR_TOP with SINGLE_TOP returns to a MainActivity already in the task, closes the
            // activities above it, this reader included, and hands over the target through
            // onNewIntent.
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("pushNotification", target))
        }
    }

    override fun onMediaItemClicked(galleryModel: ObjectModelMedia?) {
        val link = galleryModel?.mediaLink ?: return
        try {
            // Opens the link in any app that handles it; with none installed, the click only logs
            // the error.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** A gallery's video plays in the full-screen player; its images open in the full-screen gallery. */
    override fun onEnlargeImageClicked(enlargedImages: List<ObjectModelImage>?, selectedImage: Int) {
        enlargedImages ?: return
        // Only an ObjectModelImageContainer can be a video; an index out of range gives null and
        // falls through to the gallery.
        val video = enlargedImages.getOrNull(selectedImage) as? ObjectModelImageContainer
        if (video?.isVideo == true) {
            startActivity(Intent(this, FullYoutubeActivity::class.java).putExtra("content", video.videoUri))
            return
        }
        // Copied into an ArrayList so the list can be put in as a Serializable extra.
        startActivity(Intent(this, FullGalleryActivity::class.java)
            .putExtra("gallery", ArrayList(enlargedImages))
            .putExtra("item", selectedImage))
    }

    companion object {
        private const val EXTRA_INDEX = "index"
        private const val EXTRA_LIST = "list"
        private const val EXTRA_PASS_DATA = "passData"

        /**
         * Only the articles of the list are paged; index points at the opened one in the given
         * list.
         */
        fun getIntent(context: Context, index: Int, list: List<*>, passData: ModuleDataPass? = null): Intent {
            // Keeps only list items of type ARTICLES_CONTENT, so other entries of a mixed list are
            // not paged.
            val articles = ArrayList(list.filterIsInstance<ObjectModelArticleListItem>()
                .filter { it.categoryType == ModuleFeaturesType.ARTICLES_CONTENT })
            // The opened item is looked up by equality in the filtered list; if it was filtered
            // out or index is out of range, indexOf gives -1 and the reader starts at 0. Example:
            // [event, A, B] with index 2 gives articles [A, B] and start index 1.
            return Intent(context, ArticleActivity::class.java)
                .putExtra(EXTRA_INDEX, articles.indexOf(list.getOrNull(index)).coerceAtLeast(0))
                .putExtra(EXTRA_LIST, articles)
                .putExtra(EXTRA_PASS_DATA, passData)
        }
    }
}
