/*
 * Shows one paginated list of articles, surveys, quizzes, favorites or notifications, chosen by
 * the module type of the fragment's category. When the view is created, a first-page request
 * starts. Its result replaces the application-wide cached list for the category id. displayList
 * then shows the empty state, keeps the spinner up, or builds the adapter. The adapter gets an
 * endless-scroll listener that fetches later pages while the latest pagination metadata allows it.
 * EventBus count-change events, received only between onCreateView and onDestroyView, edit the
 * cached list and the adapter's items together.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.databinding.LayoutArticleListBinding
import com.zenderio.mia.models.ArticleCountChange
import com.zenderio.mia.models.ArticleListScrollEvent
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.models.PaginationData
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.activity.GlobalMainActivity
import com.zenderio.mia.ui.elements.ArticleListItemHolder
import com.zenderio.mia.utils.Listeners.OnDMListItemClickListener
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.extensions.findActivity
import com.zenderio.toolkit.kotlin.OnArticleListClickListener
import com.zenderio.toolkit.kotlin.UI.RecyclerView.AbstractAdapterDelegate
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitRvEndlessScrollListener
import com.zenderio.toolkit.kotlin.Utils.StackTraceHelper
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.zenderio.toolkit.kotlin.Utils.extensions.wait
import com.zenderio.toolkit.kotlin.animation.recyclerview.ScaleInBottomAnimationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is also the click listener for every row holder, so the adapter delegate receives
 * the fragment itself.
 */
class ArticleListFragment : GlobalFragment<LayoutArticleListBinding>(LayoutArticleListBinding::inflate), OnArticleListClickListener<ArticleListItemHolder> {

    /**
     * Built by setListAdapter once data is shown; onArticleCountChange checks isInitialized
     * because events can arrive before any adapter exists.
     */
    internal lateinit var adapter: ToolkitDelegationAdapter
    internal lateinit var layoutManager: LinearLayoutManager

    /**
     * Set by newInstance and possibly replaced from saved state in onViewCreated. Its module type
     * selects the endpoint, the empty-state text and the analytics name, and its ID keys the
     * cached list.
     */
    internal var mItemType: ObjectModelCategory? = null
    /**
     * Metadata from the most recent response, whether first page or later. It is null until a
     * response arrives, and null is treated as "more pages may exist".
     */
    private var pagination: PaginationData? = null

    /**
     * Posts the list's height on every scroll callback, whatever the direction or distance, for
     * any EventBus subscriber.
     */
    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            EventBus.getDefault().post(ArticleListScrollEvent(recyclerView.height))
        }
    }

    companion object {
        fun newInstance(itemType: ObjectModelCategory?): ArticleListFragment {
            val fragment = ArticleListFragment()
            // A null category is the home list.
            fragment.mItemType = itemType ?: ObjectModelCategory(ModuleFeaturesType.ARTICLES_HOME)
            // A menu category whose ID fails valid() is replaced by the home list, so no menu list
            // is ever requested or cached without an id.
            if ((fragment.mItemType?.getModuleType() == ModuleFeaturesType.ARTICLES_MENU) && (!fragment.mItemType?.ID.valid())) {
                fragment.mItemType = ObjectModelCategory(ModuleFeaturesType.ARTICLES_HOME)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its category and pagination, across configuration changes
        // instead of recreating it.
        retainInstance = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (mItemType != null) {
            // Written under the same key that onViewCreated reads back.
            outState.putSerializable("itemType", mItemType)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration follows the view's lifetime, so onArticleCountChange only runs while the
        // binding exists; onDestroyView undoes it.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored category replaces the one set by newInstance before any request is chosen.
        if (savedInstanceState != null) {
            mItemType = savedInstanceState.getSerializable("itemType") as? ObjectModelCategory
        }
        // Skips a second request while one is still running, for example when the retained
        // instance gets a new view mid-load.
        if (!isLoading) {
            loadData(false)
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvArticleList.layoutManager = layoutManager
        // A fixed size lets the RecyclerView skip re-measuring itself when items are inserted or
        // removed.
        viewBinding?.rvArticleList?.setHasFixedSize(true)
        // A pull always reloads as a refresh, which on failure offers try-again instead of falling
        // back to the cached list.
        viewBinding?.pullToRefresh?.setOnRefreshListener { loadData(true) }

        setEmptyState()

        trackScreen()

        // loadData sets isLoading before starting a request, so for a recognised module type the
        // spinner stays up until the response. Types that loadData does not fetch clear the flag
        // at once and show the cached list here.
        if (isLoading) {
            viewBinding?.contentLoadingProgress?.show()
        } else {
            viewBinding?.contentLoadingProgress?.hide()
            displayList()
        }
    }

    private fun setEmptyState() {
        // Quizzes reuse the survey icon; most-read and every unlisted type share the generic empty
        // text.
        when {
            mItemType?.getModuleType() == ModuleFeaturesType.NOTIFICATIONS -> {
                viewBinding?.emptyState?.setIcon(R.drawable.notifications_button)
                viewBinding?.emptyState?.setText(R.string.article_notifications_list_empty_text)
            }
            mItemType?.getModuleType() == ModuleFeaturesType.FAVORITES -> {
                viewBinding?.emptyState?.setIcon(R.drawable.favorite_button)
                viewBinding?.emptyState?.setText(R.string.article_favorites_list_empty_text)
            }
            mItemType?.getModuleType() == ModuleFeaturesType.MOST_READ_ARTICLES -> {
                viewBinding?.emptyState?.setIcon(R.drawable.category_mostread_icon)
                viewBinding?.emptyState?.setText(R.string.article_list_empty_text)
            }
            mItemType?.getModuleType() == ModuleFeaturesType.SURVEY -> {
                viewBinding?.emptyState?.setIcon(R.drawable.category_survey_icon)
                viewBinding?.emptyState?.setText(R.string.article_survey_list_empty_text)
            }
            mItemType?.getModuleType() == ModuleFeaturesType.QUIZ -> {
                viewBinding?.emptyState?.setIcon(R.drawable.category_survey_icon)
                viewBinding?.emptyState?.setText(R.string.article_quiz_list_empty_text)
            }
            else -> {
                viewBinding?.emptyState?.setIcon(R.drawable.category_article_icon)
                viewBinding?.emptyState?.setText(R.string.article_list_empty_text)
            }
        }
    }

    /**
     * Picks one endpoint per module type. Every branch stores the response pagination and passes
     * the data to dataLoaded, or calls loadFailed. A null category is loaded as the home list. For
     * any other type nothing is requested and only the loading indicators are cleared.
     */
    private fun loadData(isRefresh: Boolean) {
        isLoading = true
        if (mItemType == null || mItemType?.getModuleType() == ModuleFeaturesType.ARTICLES_HOME) {
            runNetworkCall(
                networkCall = Network.getAPI().getHomeArticleList(),
                onResponse = { resp ->
                    pagination = resp?.metadata?.pagination
                    dataLoaded(isRefresh, resp?.data)
                },
                onFailure = {
                    loadFailed(isRefresh)
                }
            )
        } else if (mItemType?.getModuleType() == ModuleFeaturesType.ARTICLES_MENU) {
            runNetworkCall(
                networkCall = Network.getAPI().getArticleList(mItemType?.ID ?: ""),
                onResponse = { resp ->
                    pagination = resp?.metadata?.pagination
                    dataLoaded(isRefresh, resp?.data)
                },
                onFailure = {
                    loadFailed(isRefresh)
                }
            )
        } else if (mItemType?.getModuleType() == ModuleFeaturesType.MOST_READ_ARTICLES) {
            runNetworkCall(
                networkCall = Network.getAPI().getMostReadArticleList(),
                onResponse = { resp ->
                    pagination = resp?.metadata?.pagination
                    dataLoaded(isRefresh, resp?.data)
                },
                onFailure = {
                    loadFailed(isRefresh)
                }
            )
        } else if (mItemType?.getModuleType() == ModuleFeaturesType.FAVORITES) {
            runNetworkCall(
                networkCall = Network.getAPI().getFavorites(),
                onResponse = { resp ->
                    pagination = resp?.metadata?.pagination
                    dataLoaded(isRefresh, resp?.data)
                },
                onFailure = {
                    loadFailed(isRefresh)
                }
            )
        } else if (mItemType?.getModuleType() == ModuleFeaturesType.SURVEY) {
            runNetworkCall(
                networkCall = Network.getAPI().getSurveys(),
                onResponse = { resp ->
                    pagination = resp?.metadata?.pagination
                    dataLoaded(isRefresh, resp?.data)
                },
                onFailure = {
                    loadFailed(isRefresh)
                }
            )
        } else if (mItemType?.getModuleType() == ModuleFeaturesType.QUIZ) {
            // Every quiz item returned is stamped with the QUIZ backend type value before caching,
            // whatever type the response carried.
            runNetworkCall(
                networkCall = Network.getAPI().getQuizzes(),
                onResponse = { resp ->
                    pagination = resp?.metadata?.pagination
                    val list = resp?.data
                    list?.forEach { it.type = ModuleFeaturesType.QUIZ.backendTypeValue }
                    dataLoaded(isRefresh, list)
                },
                onFailure = {
                    loadFailed(isRefresh)
                }
            )
        } else if (mItemType?.getModuleType() == ModuleFeaturesType.NOTIFICATIONS) {
            runNetworkCall(
                networkCall = Network.getAPI().getNotifications(),
                onResponse = { resp ->
                    pagination = resp?.metadata?.pagination
                    dataLoaded(isRefresh, resp?.data)
                },
                onFailure = {
                    loadFailed(isRefresh)
                }
            )
        } else {
            isLoading = false
            viewBinding?.contentLoadingProgress?.hide()
            getPullToRefreshLayout()?.isRefreshing = false
        }
    }

    /**
     * Replaces the cached list's contents in place rather than the list object, so the entry in
     * the application-wide collection stays the same instance. A null response leaves it empty.
     * isLoading is cleared before displayList, which only builds the adapter when no load is
     * running.
     */
    private fun dataLoaded(isRefresh: Boolean, list: List<Any>?) {
        getList()?.clear()
        getList()?.addAll(list ?: emptyList())

        viewBinding?.contentLoadingProgress?.hide()
        getPullToRefreshLayout()?.isRefreshing = false
        isLoading = false

        displayList()
    }

    /**
     * Clears the loading flag and the swipe spinner; isRefresh decides how the failure is
     * presented.
     */
    private fun loadFailed(isRefresh: Boolean) {
        isLoading = false
        getPullToRefreshLayout()?.isRefreshing = false

        if (isRefresh) {
            // After a pull or retry fails, the progress view offers try-again, which shows the
            // spinner again and repeats the refresh.
            viewBinding?.contentLoadingProgress?.showTryAgain {
                viewBinding?.contentLoadingProgress?.show()
                loadData(true)
            }
        } else {
            // After a first load fails, whatever is already cached for the category is shown, so a
            // previously loaded list survives a failed start.
            viewBinding?.contentLoadingProgress?.hide()
            displayList()
        }
    }

    private fun displayList() {
        // Does nothing when activity is null or isViewReady is false, since responses can arrive
        // after either.
        if (activity != null && isViewReady) {
            if (!getList().valid()) {
                // The empty state carries its own retry, which reloads as a refresh.
                viewBinding?.emptyState?.show { loadData(true) }
            } else {
                // When items are cached but a load is still running, the spinner stays instead of
                // building an adapter on data that dataLoaded is about to replace.
                if (!isLoading) {
                    viewBinding?.emptyState?.hide()
                    setListAdapter()
                } else {
                    viewBinding?.emptyState?.hide()
                    viewBinding?.contentLoadingProgress?.show()
                }
            }
        }
    }

    private fun setListAdapter() {
        LogUtil.log(fragmentName, "${StackTraceHelper.getCurrentMethodName()}: ${mItemType?.getModuleType()}")
        // A single delegate turns each ObjectModelArticleListItem into an ArticleListItemHolder
        // with this fragment as listener. The RecyclerView holds the animation wrapper, while
        // adapter keeps the delegation adapter for item access.
        adapter = ToolkitDelegationAdapter(getList())
            .addDelegate(AbstractAdapterDelegate(
                { ArticleListItemHolder(it) },
                { it is ObjectModelArticleListItem }, this))
        viewBinding?.rvArticleList?.adapter = ScaleInBottomAnimationAdapter(adapter)
        // This runs after every successful load, so earlier listeners, including any previous
        // endless-scroll listener, are removed first; otherwise each reload would stack another
        // pager.
        viewBinding?.rvArticleList?.clearOnScrollListeners()
        viewBinding?.rvArticleList?.addOnScrollListener(scrollListener)

        // Paging is set up when no metadata has arrived or the last metadata says more pages
        // exist. Otherwise the list is complete and no loading footer is attached.
        if (pagination == null || pagination!!.shouldLoadMore()) {
            // The starting page set below is the number of whole pages in the cached list, by the
            // page size, falling back to 10 when pagination is unknown. For example, 20 cached
            // items at 10 per page gives 20 / 10 = 2, so the first request asks for page 3.
            val endlessListener = adapter.endlessScroll(viewBinding.rvArticleList, R.layout.element_list_loading_footer, { listener ->
                wait(1500) {
                    // Each page request starts 1500 ms after the listener asks for more.
                    loadMoreData(listener)
                }
            })
            // Continue paging after the pages already held in the cached list
            endlessListener.pageDOWN = (getList()?.size ?: 0) / (pagination?.getPerPage() ?: 10)
            viewBinding.rvArticleList.addOnScrollListener(endlessListener)
        }

        viewBinding?.contentLoadingProgress?.hide()
    }

    /**
     * Called by the endless-scroll listener. Metadata from the latest response is checked again
     * first, so a page reporting no more data ends paging through loadFail without another
     * request.
     */
    private fun loadMoreData(listener: ToolkitRvEndlessScrollListener) {
        if (pagination != null && !pagination!!.shouldLoadMore()) {
            listener.loadFail()
            return
        }
        // pageDOWN counts the pages already held; with 30 cached items at 10 per page it is 3 on
        // the first call, so page 4 is requested.
        val nextPage = listener.pageDOWN + 1
        when {
            mItemType?.getModuleType() == ModuleFeaturesType.ARTICLES_HOME -> {
                // Each branch uses the same endpoint as loadData for that module type, with the
                // page number added. The listener receives the new page together with both the
                // cached list and the adapter's items.
                runNetworkCall(
                    networkCall = Network.getAPI().getHomeArticleList(nextPage),
                    onResponse = { resp ->
                        pagination = resp?.metadata?.pagination
                        listener.addNewData(
                                responseData = resp?.data,
                                oldData = getList(),
                                newData = adapter.getItems()
                        )
                    },
                    onFailure = {
                        listener.loadFail()
                    }
                )
            }
            mItemType?.getModuleType() == ModuleFeaturesType.ARTICLES_MENU -> {
                // Menu categories page by the same ID that keys the cached list.
                runNetworkCall(
                    networkCall = Network.getAPI().getArticleList(mItemType?.ID ?: "", nextPage),
                    onResponse = { resp ->
                        pagination = resp?.metadata?.pagination
                        listener.addNewData(
                                responseData = resp?.data,
                                oldData = getList(),
                                newData = adapter.getItems()
                        )
                    },
                    onFailure = {
                        listener.loadFail()
                    }
                )
            }
            mItemType?.getModuleType() == ModuleFeaturesType.MOST_READ_ARTICLES -> {
                runNetworkCall(
                    networkCall = Network.getAPI().getMostReadArticleList(nextPage),
                    onResponse = { resp ->
                        pagination = resp?.metadata?.pagination
                        listener.addNewData(
                                responseData = resp?.data,
                                oldData = getList(),
                                newData = adapter.getItems()
                        )
                    },
                    onFailure = {
                        listener.loadFail()
                    }
                )
            }
            mItemType?.getModuleType() == ModuleFeaturesType.FAVORITES -> {
                runNetworkCall(
                    networkCall = Network.getAPI().getFavorites(nextPage),
                    onResponse = { resp ->
                        pagination = resp?.metadata?.pagination
                        listener.addNewData(
                                responseData = resp?.data,
                                oldData = getList(),
                                newData = adapter.getItems()
                        )
                    },
                    onFailure = {
                        listener.loadFail()
                    }
                )
            }
            mItemType?.getModuleType() == ModuleFeaturesType.SURVEY -> {
                runNetworkCall(
                    networkCall = Network.getAPI().getSurveys(nextPage),
                    onResponse = { resp ->
                        pagination = resp?.metadata?.pagination
                        listener.addNewData(
                                responseData = resp?.data,
                                oldData = getList(),
                                newData = adapter.getItems()
                        )
                    },
                    onFailure = {
                        listener.loadFail()
                    }
                )
            }
            mItemType?.getModuleType() == ModuleFeaturesType.QUIZ -> {
                // Quiz pages get the same QUIZ type stamp as the first page.
                runNetworkCall(
                    networkCall = Network.getAPI().getQuizzes(nextPage),
                    onResponse = { resp ->
                        pagination = resp?.metadata?.pagination
                        val list = resp?.data
                        list?.forEach { it.type = ModuleFeaturesType.QUIZ.backendTypeValue }
                        listener.addNewData(
                                responseData = list,
                                oldData = getList(),
                                newData = adapter.getItems()
                        )
                    },
                    onFailure = {
                        listener.loadFail()
                    }
                )
            }
            mItemType?.getModuleType() == ModuleFeaturesType.NOTIFICATIONS -> {
                runNetworkCall(
                    networkCall = Network.getAPI().getNotifications(nextPage),
                    onResponse = { resp ->
                        pagination = resp?.metadata?.pagination
                        listener.addNewData(
                                responseData = resp?.data,
                                oldData = getList(),
                                newData = adapter.getItems()
                        )
                    },
                    onFailure = {
                        listener.loadFail()
                    }
                )
            }
            else -> {
                // Types without a paged endpoint end paging at once.
                listener.loadFail()
            }
        }
    }

    /**
     * Hides the row's new badge, then reports the item's position in the cached list to the host
     * activity, along with the whole list. Items with a null ID never match. An unmatched item
     * reports index 0, so a holder whose data has no ID opens the first item.
     */
    override fun onListItemClick(customHolder: ArticleListItemHolder?) {
        customHolder?.setNewBadgeVisible(false)
        val index = getList()?.indexOfFirst { (it as ObjectModelArticleListItem).ID != null && it.ID == customHolder?.mData?.ID } ?: -1
        // Nothing is reported when the context's activity is not a GlobalMainActivity.
        getItemClickListener()?.onDMListItemClick(if (index >= 0) index else 0, getList())
    }

    override fun onListItemLongClick(customHolder: ArticleListItemHolder?) {

    }

    /**
     * While the empty state is visible it has its own swipe layout, so stopping the refresh
     * targets whichever layout is on screen.
     */
    private fun getPullToRefreshLayout(): SwipeRefreshLayout? {
        return if (safeViewBinding?.emptyState?.isVisible() == true) {
            safeViewBinding?.emptyState?.getSwipeToRefreshLayout()
        } else {
            safeViewBinding?.pullToRefresh
        }
    }

    // Lists are cached per category id in the application-wide collection
    private fun getList(): MutableList<Any?>? {
        // Without a category ID there is no cached list, and each caller's safe call becomes a
        // no-op.
        if (mItemType?.ID != null) {
            // Created on first access. Fragments with the same category ID share one list.
            if (AppClass.articleCollection[mItemType!!.ID] == null) {
                AppClass.articleCollection[mItemType!!.ID!!] = ArrayList()
            }
            return AppClass.articleCollection[mItemType!!.ID!!]
        }
        return null
    }

    /**
     * The host activity doubles as the item click listener; the safe cast yields null for any
     * other activity.
     */
    private fun getItemClickListener(): OnDMListItemClickListener? {
        return context?.findActivity() as? GlobalMainActivity
    }

    @Subscribe
    fun onArticleCountChange(articleData: ArticleCountChange) {
        // Only the list of the changed module (bookmarks, notifications) follows the change.
        if (articleData.moduleType != mItemType?.getModuleType()) return
        // Inserts and removals are applied to both the cached list and the adapter items at the
        // same index. This keeps the two aligned, so later lookups by index stay valid. Removal
        // matches by id, and an article that is not found changes nothing.
        // Before the list has had an adapter (empty or loading), only the cached list changes and
        // is shown.
        if (articleData.add) {
            getList()?.add(0, articleData.article)
            // With no adapter yet, displayList shows the cached list, and may build the adapter
            // now that the list has an item.
            if (!::adapter.isInitialized) return displayList()
            adapter.getItems()?.add(0, articleData.article)
            adapter.notifyItemInserted(0)
        } else {
            val index = getList()?.indexOfFirst { (it as ObjectModelArticleListItem).ID != null && it.ID == articleData.article?.ID } ?: -1
            if (index > -1) {
                getList()?.removeAt(index)
                if (!::adapter.isInitialized) return
                adapter.getItems()?.removeAt(index)
                adapter.notifyItemRemoved(index)
                // Removing the last item brings up the empty state with a refresh retry.
                if (getList().isNullOrEmpty()) {
                    viewBinding?.emptyState?.show { loadData(true) }
                }
            }
        }
    }

    /**
     * Sends one analytics screen event each time the view is created. Menu lists report the
     * category's display name, most-read uses the module-screen call, and unlisted types send
     * nothing.
     */
    private fun trackScreen() {
        when (mItemType?.getModuleType()) {
            null, ModuleFeaturesType.ARTICLES_HOME -> {
                Analytics.trackListScreen("mixed")
            }
            ModuleFeaturesType.ARTICLES_MENU -> {
                Analytics.trackListScreen(mItemType?.categoryDisplayName)
            }
            ModuleFeaturesType.MOST_READ_ARTICLES -> {
                Analytics.trackModuleScreen("most-read")
            }
            ModuleFeaturesType.FAVORITES -> {
                Analytics.trackListScreen("favorites")
            }
            ModuleFeaturesType.SURVEY -> {
                Analytics.trackListScreen("surveys")
            }
            ModuleFeaturesType.QUIZ -> {
                Analytics.trackListScreen("quizzes")
            }
            ModuleFeaturesType.NOTIFICATIONS -> {
                Analytics.trackListScreen("notifications")
            }
            else -> {

            }
        }
    }
}
