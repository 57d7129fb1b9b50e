/*
 * Shows calendar events in a two-column grid for the tab selected in the header, past or upcoming,
 * and loads further pages as the user scrolls. The list property reads and writes a separate cache
 * in AppClass for each tab, chosen by the header's selected tab. Because of that, every load,
 * display and paging step acts on whichever tab is current at that moment. loadData fetches the
 * first page and hands off to displayList, which either builds the grid through setAdapter or
 * shows the empty state. setAdapter attaches an endless-scroll listener that calls loadMoreData
 * for later pages, while the isLoading flag keeps first-page loads from overlapping.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zenderio.mia.application.AppClass
import com.zenderio.mia.databinding.CalendarGridviewBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.CalendarListScrollEvent
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.PaginationData
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.CalendarItemHolder
import com.zenderio.mia.utils.Listeners
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.UI.RecyclerView.AbstractAdapterDelegate
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ScrollDirection
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ShowHideScrollProgressListener
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitRvEndlessScrollListener
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.zenderio.toolkit.kotlin.Utils.extensions.wait
import com.zenderio.toolkit.kotlin.animation.recyclerview.ScaleInBottomAnimationAdapter

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CalendarListFragment : GlobalFragment<CalendarGridviewBinding>(CalendarGridviewBinding::inflate), Listeners.OnCalendarTabSelectedListener {
    lateinit var adapter: ToolkitDelegationAdapter
    /**
     * Metadata from the last response. Null means nothing is known yet, so setAdapter still
     * enables endless scrolling and loadMoreData still sends a request.
     */
    private var pagination: PaginationData? = null
    var mDMGridItemClickListener: Listeners.OnDMGridItemClickListener? = null

    // Each tab keeps its own cached list in AppClass
    var list: MutableList<ObjectModelArticleListItem>?
        get() = (if (safeViewBinding?.calendarHeader?.selectedTab == 1) AppClass.pastCalendar else AppClass.futureCalendar) as MutableList<ObjectModelArticleListItem>?
        set(value) {
            if (safeViewBinding?.calendarHeader?.selectedTab == 1) {
                AppClass.pastCalendar = value
            } else {
                AppClass.futureCalendar = value
            }
        }

    /**
     * The route segment passed to getEvents. Selected tab 1 gives "past"; any other value,
     * including a missing binding, gives "upcoming".
     */
    val calendarRoute: String
        get() = if (safeViewBinding?.calendarHeader?.selectedTab == 1) "past" else "upcoming"

    /**
     * Returns the refresh layout currently on screen: the empty state's own swipe layout while the
     * empty state is visible, otherwise the main one. It is null once the view binding is gone.
     */
    val pullToRefreshLayout: SwipeRefreshLayout?
        get() = safeViewBinding?.let { if (it.emptyState.isVisible()) it.emptyState.getSwipeToRefreshLayout() else it.pullToRefresh }

    lateinit var layoutManager: GridLayoutManager

    fun setPagination(pagination: PaginationData?) {
        this.pagination = pagination
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requests data only when no load is running and the current tab's cache isn't valid.
        // Coming back to the fragment with a valid cache shows it without any request.
        if (!isLoading && !list.valid()) {
            loadData(true)
        }

        layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        viewBinding.rvCalendar.layoutManager = layoutManager
        viewBinding.rvCalendar.setHasFixedSize(true)

        // A pull-to-refresh load is not a full load, so if it fails the cached list stays in place
        // instead of a try-again prompt.
        viewBinding.pullToRefresh.setOnRefreshListener {
            loadData(false)
        }
        viewBinding.calendarHeader.setTabSelectedListener(this)

        if (isLoading) {
            showProgress()
        } else {
            hideProgress()
            if (list.valid()) {
                displayList()
            }
        }

        Analytics.trackListScreen("calendar")
    }

    /**
     * fully decides what a failure does. When true, the tab's cache is replaced by an empty list
     * and a try-again prompt appears. When false, the progress is hidden and the cached list is
     * shown again.
     */
    private fun loadData(fully: Boolean) {
        if (isLoading) {
            return
        }
        isLoading = true
        // Captured before the request so the callback can tell whether the user switched tabs
        // while it was running.
        val route = calendarRoute
        Network.API.getEvents(route).enqueue(object : Callback<BackendResponse<List<ObjectModelArticleListItem>>> {
            override fun onResponse(call: Call<BackendResponse<List<ObjectModelArticleListItem>>>, response: Response<BackendResponse<List<ObjectModelArticleListItem>>>) {
                isLoading = false
                // The tab changed while loading: its own load, dropped then, runs now instead.
                if (route != calendarRoute) return loadData(false)

                hideProgress()
                pagination = response.body()?.metadata?.pagination
                // Written through the list setter, so it lands in the cache of the tab selected
                // now. A missing body stores null there.
                list = response.body()?.data?.toMutableList()
                displayList()
            }

            override fun onFailure(call: Call<BackendResponse<List<ObjectModelArticleListItem>>>, t: Throwable) {
                isLoading = false

                pullToRefreshLayout?.isRefreshing = false
                if (fully) {
                    list = arrayListOf()
                    safeViewBinding?.fragmentLoadingProgress?.showTryAgain {
                        showProgress()
                        loadData(true)
                    }
                } else {
                    safeViewBinding?.fragmentLoadingProgress?.hide()
                    displayList()
                }
            }
        })
    }

    private fun displayList() {
        // Does nothing once the fragment has no activity. While a load is still running, it only
        // shows the progress.
        if (activity != null && !isLoading) {
            hideProgress()
            if (list.valid()) {
                viewBinding.emptyState.hide()
                setAdapter()
            } else {
                viewBinding.emptyState.show {
                    loadData(false)
                }
            }
        } else if (activity != null && isLoading) {
            showProgress()
        }
    }

    override fun onCalendarTabSelected(position: Int) {
        // The adapter is detached first because list now reads the other tab's cache. Any bottom
        // progress from the previous tab is also cleared. If a load is already running, loadData
        // returns early, and that load's callback reloads for the new route.
        viewBinding.rvCalendar.adapter = null
        hideBottomProgress()
        if (!list.valid()) {
            showProgress()
            loadData(false)
        } else {
            displayList()
        }
    }

    fun setAdapter() {
        // The adapter is built over the current tab's list. loadMoreData later appends pages into
        // both that list and adapter.items.
        adapter = ToolkitDelegationAdapter(list).addDelegate(
            AbstractAdapterDelegate(
                { context: Context -> CalendarItemHolder(context) },
                { it is ObjectModelArticleListItem },
                object : GlobalListItemListener<CalendarItemHolder> {
                    override fun onListItemClick(holder: CalendarItemHolder?) {
                        // Position of the clicked item in the list, or 0 when it isn't found
                        mDMGridItemClickListener?.onDmGridItemClick((list?.indexOfFirst { item ->
                            val id = item.ID
                            id != null && id == holder?.mData?.ID
                        }?.coerceAtLeast(0)
                            ?: 0), list)
                    }
                }
            )
        )
        viewBinding.rvCalendar.adapter = ScaleInBottomAnimationAdapter(adapter)
        // Removes the previous tab's endless-scroll listener, so only the listeners added below
        // stay attached.
        viewBinding.rvCalendar.clearOnScrollListeners()
        viewBinding.rvCalendar.addOnScrollListener(scrollListener)
        // Endless scrolling is attached only while pagination is unknown or reports more pages to
        // load.
        if (pagination == null || pagination!!.shouldLoadMore()) {
            val listener = adapter.endlessScroll(viewBinding.rvCalendar, R.layout.element_list_loading_footer, {
                wait(1500) {
                    loadMoreData(it)
                }
            }, object : ShowHideScrollProgressListener {
                override fun showProgress(direction: ScrollDirection) {
                    showBottomProgress()
                }

                override fun hideProgress(direction: ScrollDirection) {
                    hideBottomProgress()
                }
            })
            // The last page already loaded, counted from 1. For example, 20 items with perPage 10
            // gives 2, so the next request asks for page 3.
            listener.pageDOWN = (list?.size ?: 0) / (pagination?.perPage ?: 10)
            viewBinding.rvCalendar.addOnScrollListener(listener)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Posts the list's height on every scroll callback, so each scroll produces an event.
            EventBus.getDefault().post(CalendarListScrollEvent(recyclerView.height))
        }
    }

    private fun loadMoreData(listener: ToolkitRvEndlessScrollListener) {
        // Stops at a known last page. loadFail ends the listener's current loading attempt.
        if (pagination != null && !pagination!!.shouldLoadMore()) {
            listener.loadFail()
            return
        }
        // The route is read at call time, so it follows the tab selected when this page is
        // requested.
        Network.API.getEvents(calendarRoute, listener.pageDOWN + 1).enqueue(object : Callback<BackendResponse<List<ObjectModelArticleListItem>>> {
            override fun onResponse(call: Call<BackendResponse<List<ObjectModelArticleListItem>>>, response: Response<BackendResponse<List<ObjectModelArticleListItem>>>) {
                // Stored after every page, so the next loadMoreData check uses the latest
                // metadata.
                pagination = response.body()?.metadata?.pagination

                listener.addNewData(response.body()?.data, list as MutableList<Any?>?, adapter.items)
            }

            override fun onFailure(call: Call<BackendResponse<List<ObjectModelArticleListItem>>>, t: Throwable) {
                listener.loadFail()
            }
        })
    }

    fun showProgress() {
        viewBinding.fragmentLoadingProgress.show()
    }

    /**
     * Reads the binding safely because it is also called from network callbacks that can arrive
     * after the view is gone.
     */
    fun hideProgress() {
        pullToRefreshLayout?.isRefreshing = false
        safeViewBinding?.fragmentLoadingProgress?.hide()
    }

    /**
     * Driven by the endless-scroll listener while a next page is loading.
     */
    fun showBottomProgress() {
        viewBinding.bottomProgress.root.visibility = View.VISIBLE
    }

    fun hideBottomProgress() {
        viewBinding.bottomProgress.root.visibility = View.GONE
    }
}
