/*
 * Member-list screen that swaps in a search-bar module and a filtering view model. After setup, it
 * routes each search query from the bar into that view model's query channel.
 */
package com.zenderio.mia.ui.chat

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.sendbird.uikit.fragments.MemberListFragment
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.MemberListModule
import com.sendbird.uikit.vm.MemberListViewModel

class MiaMemberListFragment : MemberListFragment() {
    override fun onCreateModule(args: Bundle): MemberListModule {
        return MiaMemberListModule(requireContext())
    }

    override fun onCreateViewModel(): MemberListViewModel {
        // The view model is keyed by channelUrl in this fragment's own store, so the same instance
        // is reused for that key while the store lives.
        return ViewModelProvider(viewModelStore, MiaChatViewModelFactory(channelUrl))[channelUrl, MiaMemberListViewModel::class.java]
    }

    override fun onBeforeReady(status: ReadyStatus, module: MemberListModule, viewModel: MemberListViewModel) {
        super.onBeforeReady(status, module, viewModel)

        (module as MiaMemberListModule).searchBarComponent.onQueryChange = { queryString ->
            (this@MiaMemberListFragment.viewModel as MiaMemberListViewModel).queryChannel.trySend(queryString ?: "")
        }
    }
}
