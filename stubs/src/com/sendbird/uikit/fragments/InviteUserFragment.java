// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (MiaInviteUserFragment, CustomFragmentFactory): picks users and adds them to the channel.
package com.sendbird.uikit.fragments;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.model.ReadyStatus;
import com.sendbird.uikit.modules.InviteUserModule;
import com.sendbird.uikit.vm.InviteUserViewModel;
import com.sendbird.uikit.vm.ViewModelFactory;

public class InviteUserFragment extends BaseModuleFragment<InviteUserModule, InviteUserViewModel> {
    @Override protected InviteUserModule onCreateModule(Bundle args) { return new InviteUserModule(requireContext()); }

    @Override protected InviteUserViewModel onCreateViewModel() {
        return new ViewModelProvider(getViewModelStore(), new ViewModelFactory(getChannelUrl())).get(getChannelUrl(), InviteUserViewModel.class);
    }

    @Override protected void onBeforeReady(ReadyStatus status, InviteUserModule module, InviteUserViewModel viewModel) {
        viewModel.getUserList().observe(getViewLifecycleOwner(), module::setUsers);
        module.setOnListEndListener(viewModel::loadMore);
        module.setOnRightButtonClickListener(v -> {
            if (viewModel.invite(module.getSelectedUserIds())) requireActivity().finish();
        });
    }

    @Override protected void onReady(ReadyStatus status, InviteUserModule module, InviteUserViewModel viewModel) {
        if (status == ReadyStatus.READY) viewModel.loadInitial();
    }

    public static class Builder extends BaseModuleFragment.Builder<InviteUserFragment, Builder> {
        public Builder(String channelUrl) { bundle.putString(StringSet.KEY_CHANNEL_URL, channelUrl); }

        @Override protected InviteUserFragment newFragment() { return new InviteUserFragment(); }
    }
}
