/*
 * Shows a searchable phonebook in a fast-scrolling list with letter headers, pull-to-refresh and
 * retry on failure. On view creation loadData asks the server for a timestamp, then either reuses
 * the phonebook cached in config or calls fetchPhonebook to download and cache it. Both paths end
 * in displayData, which clears the search field. Clearing it fires the text watcher, so search
 * builds the visible list through setListAdapter. The phonebook field keeps the full list, while
 * search results are wrapped in a fresh ObjectModelPhonebook; isLoading is set before each request
 * and cleared in the success callbacks.
 */
package com.zenderio.mia.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.l4digital.fastscroll.FastScroller
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.LayoutPhonebookListBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.ObjectModelContact
import com.zenderio.mia.models.ObjectModelContactHeader
import com.zenderio.mia.models.ObjectModelPhonebook
import com.zenderio.mia.models.ObjectModelPhonebookTimestamp
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.PhonebookListHeader
import com.zenderio.mia.ui.elements.PhonebookListItem
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.UI.RecyclerView.AbstractAdapterDelegate
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter
import com.zenderio.toolkit.kotlin.Utils.extensions.parseInt
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhonebookListFragment :
    GlobalFragment<LayoutPhonebookListBinding>(LayoutPhonebookListBinding::inflate) {
    /**
     * Receives clicks on contact rows, forwarded from the adapter built in setListAdapter; while
     * it is null, clicks are dropped.
     */
    var clickListener: GlobalListItemListener<PhonebookListItem>? = null

    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var adapter: ToolkitDelegationAdapter
    /**
     * Full phonebook from the last successful load, either downloaded or taken from config; search
     * filters from it and falls back to it when the query is cleared.
     */
    var phonebook: ObjectModelPhonebook? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the asynchronous load before the list is set up; the Retrofit callbacks run
        // later, after layoutManager and the search watcher below are in place.
        loadData()

        layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        viewBinding.rvPhonebook?.layoutManager = layoutManager
        viewBinding.rvPhonebook?.setHasFixedSize(true)

        // A swipe always skips the timestamp check and downloads the phonebook again.
        viewBinding.pullToRefresh?.setOnRefreshListener {
            loadData(fully = true)
        }

        viewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including the programmatic clear in displayData, which is
                // what first fills the list.
                search(s.toString())
            }
        })
        viewBinding.rvPhonebook?.setHandleColor(GlobalParameters.COLOR_MIA_DEFAULT)
        viewBinding.rvPhonebook?.setBubbleColor(GlobalParameters.COLOR_MIA_DEFAULT)

        if (isLoading) showProgress()
        else hideProgress()
    }

    private fun fetchPhonebook() {
        isLoading = true

        val callback = object : Callback<BackendResponse<ObjectModelPhonebook>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelPhonebook>>, response: Response<BackendResponse<ObjectModelPhonebook>>) {
                hideProgress()
                isLoading = false
                // The body or its data may be null; the null is cached too and then leads to the
                // empty state in setListAdapter.
                phonebook = response.body()?.data
                config.phonebookList = phonebook
                displayData()
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelPhonebook>>, t: Throwable) {
                // On failure isLoading stays set; the retry goes back through loadData with a full
                // reload, so the timestamp is requested again as well.
                safeViewBinding?.contentLoadingProgress?.showTryAgain {
                    showProgress()
                    loadData(fully = true)
                }
            }
        }

        Network.api.getPhonebook().enqueue(callback)
    }

    // Uses the cached phonebook unless a full reload is requested or the server timestamp requires fetching it again
    private fun loadData(fully: Boolean = false) {
        isLoading = true

        Network.api.getPhonebookTimestamp().enqueue(object : Callback<BackendResponse<ObjectModelPhonebookTimestamp>> {
            override fun onResponse(call: Call<BackendResponse<ObjectModelPhonebookTimestamp>>, response: Response<BackendResponse<ObjectModelPhonebookTimestamp>>) {
                // Without fully, the stored copy is used when config reports no reload is needed
                // for this timestamp; otherwise, or with fully, the phonebook is downloaded.
                if (!fully) if (!config.shouldLoadPhonebook(response.body()?.data?.timestamp.parseInt(0))) {
                    hideProgress()
                    isLoading = false
                    phonebook = config.phonebookList
                    displayData()
                } else fetchPhonebook()
                else {
                    fetchPhonebook()
                }
                // Saved only after the check above, so during the check config still holds the
                // timestamp from the previous load; it is saved even if the download that follows
                // fails.
                config.phonebookTimestamp = response.body()?.data?.timestamp.parseInt(0)
            }

            override fun onFailure(call: Call<BackendResponse<ObjectModelPhonebookTimestamp>>, e: Throwable) {
                // This retry downloads the phonebook directly, skipping the timestamp request.
                safeViewBinding?.contentLoadingProgress?.showTryAgain {
                    showProgress()
                    fetchPhonebook()
                }
            }
        })
    }

    private fun displayData() {
        // Callbacks can arrive after the fragment has detached, so nothing is touched without an
        // activity.
        if (activity == null) return

        if (!isLoading) {
            // Setting the text fires the search watcher even if the field is already empty, and an
            // empty query makes search show the whole phonebook.
            viewBinding.etSearch?.setText("")
            trackScreen()
        } else {
            viewBinding.emptyState?.hide()
            showProgress()
        }
    }

    private fun search(search: String) {
        if (!isViewReady) return

        var filteredList: MutableList<ObjectModelContact>? =
            null
        // When both the query and the contact list pass valid(), contacts are filtered; otherwise
        // the full phonebook is shown.
        if (search.valid() && phonebook?.contacts.valid()) {
            filteredList = phonebook?.contacts?.let {
                // A contact matches if the query appears, ignoring case, in "first last",
                // department, location, room, email or any phone number. Whitespace is stripped
                // from both phone and query, so "555 12" matches "+1 555 1234" because "55512" is
                // inside "+15551234".
                it.filter { contact ->
                    "${contact.firstName} ${contact.lastName}".contains(search, ignoreCase = true)
                            || contact.department?.contains(search, ignoreCase = true) == true
                            || contact.location?.contains(search, ignoreCase = true) == true
                            || contact.room?.contains(search, ignoreCase = true) == true
                            || contact.email?.contains(search, ignoreCase = true) == true
                            || contact.phoneNumbers?.any { phone ->
                        phone.phone?.replace("\\s+".toRegex(), "")?.contains(
                            search.replace("\\s+".toRegex(), ""),
                            ignoreCase = true
                        ) == true
                    } == true
                }.onEach { contact -> contact.searchTerm = search }.toMutableList()
            }
            // Matches are wrapped in a new phonebook so the phonebook field keeps the full list;
            // matched contacts get searchTerm set on the shared contact objects.
            setListAdapter(ObjectModelPhonebook(filteredList))
        } else {
            // Clears the searchTerm left on the shared contact objects by an earlier query.
            phonebook?.contacts?.onEach { contact -> contact.searchTerm = null }
            setListAdapter(phonebook)
        }
    }

    private fun setListAdapter(phonebook: ObjectModelPhonebook?) {
        if (!isViewReady) return

        if (phonebook != null && phonebook.contacts.valid()) {
            viewBinding.emptyState.hide()

            // One header per distinct first character of firstName, taken as-is, so "a" and "A"
            // give two headers; contacts without a first name add none. distinct relies on the
            // header type's equality.
            val phonebookHeaders: List<Any> = phonebook.contacts?.map {
                return@map if (it.firstName?.firstOrNull()?.toString().valid())
                    ObjectModelContactHeader(
                        it.firstName?.first().toString()
                    )
                else null
            }?.filterNotNull()?.distinct()?.toMutableList() ?: mutableListOf()
            val items = mutableListOf<Any>().apply {
                addAll(phonebook.contacts ?: emptyList())
                addAll(phonebookHeaders)
            }
            // Sorting by title puts each header right before its names, since "B" sorts before
            // "Bob": contacts Bob and Anna become A, Anna, B, Bob. Null first names sort first,
            // and the comparison is case-sensitive.
            if (items.size > 1) items.sortBy {
                when (it) {
                    is ObjectModelContactHeader -> it.headerTitle
                    is ObjectModelContact -> it.firstName
                    else -> ""
                }
            }

            // Pull-to-refresh is turned off while the fast-scroll handle is dragged, so the drag
            // cannot also start a refresh.
            viewBinding.rvPhonebook?.setFastScrollListener(object : FastScroller.FastScrollListener {
                override fun onFastScrollStart(fastScroller: FastScroller) {
                    viewBinding.pullToRefresh.isEnabled = false
                }

                override fun onFastScrollStop(fastScroller: FastScroller) {
                    viewBinding.pullToRefresh.isEnabled = true
                }
            })

            // A new adapter is built on each search call that has contacts to show. Each item goes
            // to the delegate whose predicate matches its type: headers to PhonebookListHeader,
            // contacts to PhonebookListItem.
            adapter = FastAdapterAdapter(items)
                .addDelegate(AbstractAdapterDelegate(
                    adapterDelegate = { context ->
                        PhonebookListHeader(context)
                    },
                    predicate = { item -> item is ObjectModelContactHeader }
                ))
                .addDelegate(
                    AbstractAdapterDelegate(
                        adapterDelegate = { context ->
                            PhonebookListItem(context)
                        },
                        predicate = { item -> item is ObjectModelContact },
                        object : GlobalListItemListener<PhonebookListItem> {
                            override fun onListItemClick(item: PhonebookListItem) {
                                // The listener is read at click time, so one set after the adapter
                                // is built is still used.
                                clickListener?.onListItemClick(item)
                            }
                        }
                    )
                )
            viewBinding.rvPhonebook?.adapter = adapter
        } else {
            // With no phonebook or no contacts the empty state is shown, and its action forces a
            // full reload.
            viewBinding.emptyState.show {
                loadData(fully = true)
            }
        }
    }

    fun showProgress() {
        viewBinding.contentLoadingProgress?.show()
    }

    fun hideProgress() {
        // Called from network callbacks, which can arrive after the view is gone.
        safeViewBinding?.contentLoadingProgress?.hide()
        // Also stops the swipe spinner, so both loading indicators end with one call.
        safeViewBinding?.pullToRefresh?.isRefreshing = false
    }

    private fun trackScreen() {}

    companion object {
        fun newInstance(): PhonebookListFragment {
            return PhonebookListFragment()
        }
    }
}
