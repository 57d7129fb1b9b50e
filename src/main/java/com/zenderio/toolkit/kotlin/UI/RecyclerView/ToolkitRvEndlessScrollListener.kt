package com.zenderio.toolkit.kotlin.UI.RecyclerView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Pages a [ToolkitDelegationAdapter] downwards: scrolling down near the end asks [onLoadMore] for
 * the page after [pageDOWN], once, until the caller answers with [addNewData] or [loadFail]. An
 * empty page or a failure ends the paging.
 */
class ToolkitRvEndlessScrollListener(
    private val recyclerView: RecyclerView,
    private val adapter: ToolkitDelegationAdapter,
    private val onLoadMore: (ToolkitRvEndlessScrollListener) -> Unit,
    private val progress: ShowHideScrollProgressListener? = null
) : RecyclerView.OnScrollListener() {

    /**
     * The last page loaded; the next request asks for pageDOWN + 1.
     */
    var pageDOWN: Int = 0

    private var loading = false
    private var finished = false
    private val loadingModel = ToolkitLoadingModel()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || loading || finished) {
            return
        }
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 - VISIBLE_THRESHOLD) {
            loading = true
            showLoading()
            onLoadMore(this)
        }
    }

    /**
     * Appends the page to the caller's cached list ([oldData]) and to the adapter's items
     * ([newData]), then counts the page as loaded.
     */
    fun addNewData(responseData: List<Any?>?, oldData: MutableList<Any?>?, newData: MutableList<Any?>?) {
        hideLoading()
        loading = false
        if (responseData.isNullOrEmpty()) {
            finished = true
            return
        }
        if (oldData !== newData) {
            oldData?.addAll(responseData)
        }
        val start = newData?.size ?: 0
        newData?.addAll(responseData)
        adapter.notifyItemRangeInserted(start, responseData.size)
        pageDOWN++
    }

    fun loadFail() {
        hideLoading()
        loading = false
        finished = true
    }

    /**
     * The footer row is added on the next loop pass, as the adapter must not change inside a
     * scroll callback.
     */
    private fun showLoading() {
        if (progress != null) {
            progress.showProgress(ScrollDirection.DOWN)
            return
        }
        recyclerView.post {
            if (loading && !adapter.items.contains(loadingModel)) {
                adapter.items.add(loadingModel)
                adapter.notifyItemInserted(adapter.items.size - 1)
            }
        }
    }

    private fun hideLoading() {
        if (progress != null) {
            progress.hideProgress(ScrollDirection.DOWN)
            return
        }
        val index = adapter.items.indexOf(loadingModel)
        if (index >= 0) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    private companion object {
        /**
         * Rows left below the last visible one when the next page is asked for.
         */
        const val VISIBLE_THRESHOLD = 2
    }
}
