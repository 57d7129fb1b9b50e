/*
 * Adds search to the invite-user screen. The module adds the search bar, and onBeforeReady sends
 * each query change into the view model's channel.
 */
package com.zenderio.mia.ui.chat

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.sendbird.uikit.fragments.InviteUserFragment
import com.sendbird.uikit.model.ReadyStatus
import com.sendbird.uikit.modules.InviteUserModule
import com.sendbird.uikit.vm.InviteUserViewModel

class MiaInviteUserFragment : InviteUserFragment() {
    override fun onCreateModule(args: Bundle): InviteUserModule {
        return MiaInviteUserModule(requireContext())
    }

    override fun onCreateViewModel(): InviteUserViewModel {
        // The view model is keyed by channel URL and built by the Mia factory, which passes the
        // URL to MiaInviteUserViewModel's constructor.
        return ViewModelProvider(viewModelStore, MiaChatViewModelFactory(channelUrl)).get(
            channelUrl,
            MiaInviteUserViewModel::class.java
        )
    }

    override fun onBeforeReady(
        status: ReadyStatus,
        module: InviteUserModule,
        viewModel: InviteUserViewModel
    ) {
        // The module cast needs onCreateModule to have returned MiaInviteUserModule. Null text is
        // sent as an empty string, and trySend does not suspend the UI callback.
        super.onBeforeReady(status, module, viewModel)
        (module as MiaInviteUserModule).searchBarComponent.onQueryChange = {
            (this@MiaInviteUserFragment.viewModel as MiaInviteUserViewModel).queryChannel.trySend(it ?: "")
        }
    }
}
