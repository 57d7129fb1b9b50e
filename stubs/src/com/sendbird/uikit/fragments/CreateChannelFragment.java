// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (MiaCreateChannelFragment, CustomFragmentFactory): picks users and opens the new channel with them.
package com.sendbird.uikit.fragments;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sendbird.android.channel.GroupChannel;
import com.sendbird.uikit.activities.ChannelActivity;
import com.sendbird.uikit.consts.CreatableChannelType;
import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.model.ReadyStatus;
import com.sendbird.uikit.modules.CreateChannelModule;
import com.sendbird.uikit.vm.CreateChannelViewModel;
import com.sendbird.uikit.vm.ViewModelFactory;

public class CreateChannelFragment extends BaseModuleFragment<CreateChannelModule, CreateChannelViewModel> {
    @Override protected CreateChannelModule onCreateModule(Bundle args) { return new CreateChannelModule(requireContext()); }

    @Override protected CreateChannelViewModel onCreateViewModel() {
        return new ViewModelProvider(getViewModelStore(), new ViewModelFactory()).get(CreateChannelViewModel.class);
    }

    @Override protected void onBeforeReady(ReadyStatus status, CreateChannelModule module, CreateChannelViewModel viewModel) {
        viewModel.getUserList().observe(getViewLifecycleOwner(), module::setUsers);
        module.setOnListEndListener(viewModel::loadMore);
        module.setOnRightButtonClickListener(v -> {
            GroupChannel channel = viewModel.createChannel(module.getSelectedUserIds());
            if (channel == null) return;
            startActivity(ChannelActivity.newIntent(requireContext(), channel.getUrl()));
            requireActivity().finish();
        });
    }

    @Override protected void onReady(ReadyStatus status, CreateChannelModule module, CreateChannelViewModel viewModel) {
        if (status == ReadyStatus.READY) viewModel.loadInitial();
    }

    public static class Builder extends BaseModuleFragment.Builder<CreateChannelFragment, Builder> {
        public Builder(CreatableChannelType type) { bundle.putSerializable(StringSet.KEY_CHANNEL_TYPE, type); }

        @Override protected CreateChannelFragment newFragment() { return new CreateChannelFragment(); }
    }
}
