/*
 * Adds search to the create-channel screen. The module adds the search bar, the view model filters
 * its user list by the query, and onBeforeReady joins them by sending each query change into the
 * view model's channel.
 */
package com.zenderio.mia.ui.chat

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.sendbird.uikit.fragments.CreateChannelFragment
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.CreateChannelModule
import com.sendbird.uikit.vm.CreateChannelViewModel
import com.sendbird.uikit.vm.ViewModelFactory

class MiaCreateChannelFragment : CreateChannelFragment() {
    override fun onCreateModule(args: Bundle): CreateChannelModule {
        return MiaCreateChannelModule(requireContext())
    }

    override fun onCreateViewModel(): CreateChannelViewModel {
        // Asking for the Mia subclass keeps the viewModel cast in onBeforeReady valid.
        return ViewModelProvider(
            viewModelStore,
            ViewModelFactory()
        ).get(MiaCreateChannelViewModel::class.java)
    }

    override fun onBeforeReady(
        status: ReadyStatus,
        module: CreateChannelModule,
        viewModel: CreateChannelViewModel
    ) {
        // Null text is sent as an empty string, and trySend passes the query on without suspending
        // the UI callback.
        super.onBeforeReady(status, module, viewModel)
        (module as MiaCreateChannelModule).searchBarComponent.onQueryChange = {
            (this@MiaCreateChannelFragment.viewModel as MiaCreateChannelViewModel).queryChannel.trySend(it ?: "")
        }
    }
}
