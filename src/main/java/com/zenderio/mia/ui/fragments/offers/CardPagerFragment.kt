/*
 * Shows items loaded from the backend as swipeable pages with a dot indicator, and leaves the
 * adapter, the two network calls and the analytics name to subclasses. When the view is created,
 * loadData starts a single-item call if mItemID is valid, or a list call if it is not. Both calls
 * set isLoading before enqueueing, so the spinner appears right away. Each callback stores its
 * result in items and passes control to dataLoaded or loadFailed, and only dataLoaded builds the
 * pager, through displayList. The empty-state and try-again controls both restart loading through
 * loadData.
 */
package com.zenderio.mia.ui.fragments.offers

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.zenderio.mia.databinding.ActivityNoToolbarBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.ui.fragments.GlobalFragment
import com.zenderio.mia.utils.Listeners.OnWebViewOpenListener
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CardPagerFragment<T> : GlobalFragment<ActivityNoToolbarBinding>(ActivityNoToolbarBinding::inflate) {

    /**
     * Filled by the load callbacks; a single-item load stores a one-element list, so the pager
     * then shows one page.
     */
    protected var items: List<T>? = null
    /**
     * When valid, loading fetches only this item instead of the whole list; the subclass factory
     * sets it before the fragment is shown.
     */
    protected var mItemID: String? = null
    /**
     * Handed to the adapter by subclasses so that pages can open web content.
     */
    protected var mWebViewOpenListener: OnWebViewOpenListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retain instance when we change the configurations
        setRetainInstance(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load the items
        loadData(true)
        viewBinding.dotNavigationHolder.setOfferPadding()
        // Both load paths set isLoading before they enqueue, so right after loadData this normally
        // takes the spinner branch; dataLoaded runs here only if isLoading is already false.
        if (isLoading) {
            showProgress()
        } else dataLoaded()
    }

    abstract fun getAdapter(): FragmentPagerAdapter

    abstract fun getListCall(): Call<BackendResponse<List<T>>>

    abstract fun getItemCall(id: String): Call<BackendResponse<T>>

    /**
     * Returns early while a request is running, when there is no activity or before the view is
     * ready, so a late callback does not bind a pager to a view that is gone.
     */
    private fun displayList() {
        // Make sure we have a valid activity
        if (activity == null || isLoading || !isViewReady) {
            return
        }

        // Remove loading spinner
        hideProgress()
        // A new adapter is built on each display, so a retry rebinds the pager to the new items.
        val mAdapter = getAdapter()
        with(viewBinding) {
            viewpager.adapter = mAdapter
            dotNavigationHolder.visibility = View.VISIBLE
            // The dot count follows the adapter's page count: three items give three dots, and a
            // new pager selects dot 0.
            dotNavigationHolder.setDotsCount(mAdapter.count)
            dotNavigationHolder.setSelectedDot(viewpager.currentItem)
            // A list shown again (try again) replaces the listener of the one before.
            viewpager.clearOnPageChangeListeners()
            viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    viewBinding.dotNavigationHolder.setSelectedDot(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        // Track Screen
        Analytics.trackScreen(trackString())
    }
    abstract fun trackString(): String?

    private fun loadData(withProgress: Boolean) {
        if (withProgress) showProgress()
        // The single-item path is taken only when valid() accepts mItemID, which is then
        // force-unwrapped.
        if (mItemID.valid())
            loadItem(withProgress, mItemID!!)
        else
            loadList(withProgress)
    }

    /**
     * fully is only passed on to loadFailed; a null body or null data counts as a failure, the
     * same as a network error.
     */
    private fun loadItem(fully: Boolean, itemId: String) {
        isLoading = true
        getItemCall(itemId).enqueue(object : Callback<BackendResponse<T>> {
            override fun onResponse(call: Call<BackendResponse<T>>?, response: Response<BackendResponse<T>>?) {
                isLoading = false
                val item = response?.body()?.data
                if (item != null) {
                    items = mutableListOf(item)
                    dataLoaded()
                } else loadFailed(fully)
            }
            override fun onFailure(call: Call<BackendResponse<T>>?, t: Throwable?) {
                loadFailed(fully)
            }
        })
    }

    /**
     * Any HTTP response reaches onResponse, so a missing body or missing data becomes loadFailed;
     * an empty list goes to dataLoaded instead, which shows the empty state.
     */
    private fun loadList(fully: Boolean) {
        // Load list of offers
        isLoading = true
        getListCall().enqueue(object : Callback<BackendResponse<List<T>>> {
            override fun onResponse(call: Call<BackendResponse<List<T>>>?, response: Response<BackendResponse<List<T>>>?) {
                isLoading = false
                items = if (response == null) null else response.body()?.data
                if (items != null) {
                    dataLoaded()
                } else {
                    loadFailed(fully)
                }
            }

            override fun onFailure(call: Call<BackendResponse<List<T>>>?, t: Throwable?) {
                loadFailed(fully)
            }
        })
    }

    /**
     * Valid items hide the empty state and show the pager; otherwise the spinner is removed and
     * the empty state offers a retry that reloads without the spinner.
     */
    fun dataLoaded() {
        // Called from network callbacks, which can arrive after the view is gone.
        // Check if we have offers loaded
        if (items.valid()) {
            safeViewBinding?.emptyState?.hide()
            displayList()
        } else {
            // Remove loading spinner
            hideProgress()

            safeViewBinding?.emptyState?.show {
                loadData(false)
            }
        }
    }

    /**
     * Leaves the pager as it is and turns the progress view into a try-again control, whose retry
     * reloads with the spinner.
     */
    fun loadFailed(fully: Boolean) {

        isLoading = false
        // Show try again button
        safeViewBinding?.contentLoadingProgress?.showTryAgain {
            loadData(true)
        }
    }

    /**
     * Open so that subclasses can change how progress is shown; both methods go through the
     * nullable binding, so they do nothing once the view is gone.
     */
    open fun showProgress() {
        safeViewBinding?.contentLoadingProgress?.show()
    }

    open fun hideProgress() {
        safeViewBinding?.contentLoadingProgress?.hide()
    }
}
