/*
 * Member-list module that builds the standard layout and inserts the SearchBarComponent's view
 * into it.
 */
package com.zenderio.mia.ui.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sendbird.uikit.modules.MemberListModule

class MiaMemberListModule(context: Context) : MemberListModule(context) {
    /**
     * This is public so the fragment can set its query callback.
     */
    val searchBarComponent = SearchBarComponent()

    override fun onCreateView(context: Context, inflater: LayoutInflater, args: Bundle?): View {
        val root = super.onCreateView(context, inflater, args)
        val searchView = searchBarComponent.onCreateView(context)
        // Insert the search bar right after the first child of the root layout
        (root as ViewGroup).addView(searchView, 1)
        return root
    }
}
