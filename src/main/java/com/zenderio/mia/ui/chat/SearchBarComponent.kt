/*
 * Wraps a ChatSearchView with the submit button turned off and forwards each text change to
 * onQueryChange. onCreateView must run before any query reaches the callback.
 */
package com.zenderio.mia.ui.chat

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SearchView
import com.zenderio.mia.ui.elements.ChatSearchView

class SearchBarComponent {
    private var searchView: ChatSearchView? = null

    /**
     * This is read on every change, so setting it after onCreateView still works. While it is
     * null, changes are ignored.
     */
    var onQueryChange: ((String?) -> Unit)? = null

    fun onCreateView(context: Context): View {
        val searchView = ChatSearchView(context)
        searchView.searchView?.setSubmitButtonEnabled(false)
        searchView.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves the default SearchView handling in place.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onQueryChange?.invoke(newText)
                return false
            }
        })

        this.searchView = searchView

        return searchView
    }
}
