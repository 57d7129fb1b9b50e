/*
 * Runs a debounced search as the user types: afterTextChanged stores the text in searchTerm and
 * reposts searchRunnable, which calls search, which enqueues a network request whose callback
 * hands the results to displayList. displayList drops responses whose term no longer matches the
 * edit text. It then shows either the empty state or a fresh list adapter whose row taps go to
 * mSearchItemClickedListener. The progress holder appears when a request starts and is hidden when
 * input falls below MIN_SEARCH_CHARS or a current response arrives.
 */
package com.zenderio.mia.ui.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.FragmentSearchBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelSearch
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.SearchElementHolder
import com.zenderio.mia.utils.Listeners.OnSearchItemClickedListener
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.UI.RecyclerView.AbstractAdapterDelegate
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter
import com.zenderio.toolkit.kotlin.Utils.extensions.hideKeyboard
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchFragment : GlobalFragment<FragmentSearchBinding>(FragmentSearchBinding::inflate) {

    /**
     * Created in onViewCreated; reading it before then throws, since it is lateinit.
     */
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Receives the data of a tapped row; while null, taps do nothing.
     */
    var mSearchItemClickedListener: OnSearchItemClickedListener? = null
        private set
    private var responseCall: Call<*>? = null
    /**
     * Holds the last text of at least MIN_SEARCH_CHARS characters, or a value given to
     * setSearchTerm, and is read when searchRunnable fires.
     */
    private var searchTerm: String? = null
    /**
     * With 2, typing "a" hides the list and cancels any pending search, while "ab" schedules one.
     */
    val MIN_SEARCH_CHARS = 2

    /**
     * Runs after the debounce delay, so it searches the term stored at that moment, not the term
     * present when it was posted.
     */
    val searchRunnable = Runnable {
        if (searchTerm.valid()) {
            search(searchTerm!!)
        } else hideProgress()
    }

    /**
     * Only stores the term; no search starts until searchRunnable runs.
     */
    fun setSearchTerm(searchTerm: String?) {
        this.searchTerm = searchTerm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        viewBinding.rvSearch?.layoutManager = layoutManager
        viewBinding.rvSearch?.setHasFixedSize(true)

        viewBinding.progressBar?.indeterminateDrawable?.setColorFilter(
            GlobalParameters.COLOR_MIA_DEFAULT, PorterDuff.Mode.SRC_IN
        )

        viewBinding.editText1.requestFocusFromTouch()
        viewBinding.editText1.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.length < MIN_SEARCH_CHARS) {
                    viewBinding.emptyState?.hide()
                    viewBinding.rvSearch?.visibility = View.GONE
                    // Dropping the pending runnable stops a search for the earlier, longer text
                    // from firing after the text was shortened.
                    handler.removeCallbacks(searchRunnable)
                    hideProgress()
                    return
                }
                searchTerm = s.toString()
                // debounce typing before starting the search
                handler.removeCallbacks(searchRunnable)
                // Typing "ab" and then "abc" 300 ms later removes the first post, so only "abc" is
                // searched, 500 ms after the last keystroke.
                handler.postDelayed(searchRunnable, 500)
            }
        })
    }

    private fun search(searchTerm: String) {
        showProgress()
        val call = Network.API.getSearch(searchTerm)
        responseCall = call
        call?.enqueue(
            object : Callback<BackendResponse<List<ObjectModelSearch>>> {

                override fun onResponse(
                    call: Call<BackendResponse<List<ObjectModelSearch>>>,
                    response: Response<BackendResponse<List<ObjectModelSearch>>>
                ) {
                    // the query was shortened below the minimum meanwhile
                    if (MIN_SEARCH_CHARS > viewBinding.editText1?.text?.length ?: 0) return
                    // A missing body or missing data reaches displayList as null and shows the
                    // empty state.
                    displayList(searchTerm, response.body()?.data)
                }

                override fun onFailure(
                    call: Call<BackendResponse<List<ObjectModelSearch>>>, t: Throwable
                ) {
                    // A failure is shown like an empty result and passes the same stale-term check
                    // in displayList.
                    displayList(searchTerm, null)
                }
            }
        )
    }

    /**
     * Called from both callbacks with the term that started the request; the comparison below is
     * case-sensitive, so results for "Ab" are dropped once the field reads "ab".
     */
    private fun displayList(searchTerm: String, data: List<ObjectModelSearch>?) {
        // ignore results of an outdated query
        if (!searchTerm.equals(viewBinding.editText1?.text?.toString(), false)) return
        hideProgress()
        // Empty or missing data shows the empty state instead of the list.
        if (!data.valid()) {
            viewBinding.emptyState?.show()
            viewBinding.rvSearch?.visibility = View.GONE
            return
        }
        // Each item is stamped with the query that produced it.
        data?.forEach { it.searchTerm = searchTerm }
        viewBinding.emptyState?.hide()
        viewBinding.rvSearch?.visibility = View.VISIBLE

        // A new adapter is built for every result set and replaces the previous list; its single
        // delegate accepts only ObjectModelSearch items.
        val adapter = ToolkitDelegationAdapter(data?.toMutableList())
            .addDelegate(
                AbstractAdapterDelegate({ SearchElementHolder(it) },
                    { dataSet -> (dataSet is ObjectModelSearch) },
                    object : GlobalListItemListener<SearchElementHolder> {
                        override fun onListItemClick(holder: SearchElementHolder?) {
                            // Forwards the holder's data, or null if the holder itself is null.
                            mSearchItemClickedListener?.onSearchItemClick(holder?.mData)
                        }
                    }
                )
            )
        viewBinding.rvSearch?.adapter = adapter
    }

    open fun showProgress() {
        viewBinding.progressHolder?.visibility = View.VISIBLE
    }


    open fun hideProgress() {
        viewBinding.progressHolder?.visibility = View.GONE
    }

    /**
     * Cancels a pending debounced search, clears focus and hides the keyboard; any exception is
     * logged so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            handler.removeCallbacks(searchRunnable)
            viewBinding.editText1?.clearFocus()
            hideKeyboard()
        } catch (e: Exception) {
            LogUtil.log("Error", e)
        }
        super.onDestroy()
    }

    /**
     * Public way to set the listener, since the property's own setter is private.
     */
    fun setSearchItemClickedListener(searchItemClickedListener: OnSearchItemClickedListener) {
        mSearchItemClickedListener = searchItemClickedListener
    }
}
