/*
 * Inserts the search bar into the create-channel layout built by the base module.
 */
package com.zenderio.mia.ui.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.sendbird.uikit.modules.CreateChannelModule

class MiaCreateChannelModule(context: Context) : CreateChannelModule(context) {
    val searchBarComponent = SearchBarComponent()
    override fun onCreateView(context: Context, inflater: LayoutInflater, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(context, inflater, savedInstanceState)
        // The cast below needs the base root to be a ViewGroup, and index 1 places the bar as its
        // second child.
        val searchBarView = searchBarComponent.onCreateView(context)
        (rootView as ViewGroup).addView(searchBarView, 1)
        return rootView
    }
}
