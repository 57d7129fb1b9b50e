// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (MiaMemberListFragment, CustomFragmentFactory): the channel's members, reloaded each time the screen
// shows; the header's right button, when used, opens the invitation.
package com.sendbird.uikit.fragments;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sendbird.android.user.Member;
import com.sendbird.uikit.activities.InviteUserActivity;
import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.interfaces.UserInfo;
import com.sendbird.uikit.model.ReadyStatus;
import com.sendbird.uikit.modules.MemberListModule;
import com.sendbird.uikit.utils.UserUtils;
import com.sendbird.uikit.vm.MemberListViewModel;
import com.sendbird.uikit.vm.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

public class MemberListFragment extends BaseModuleFragment<MemberListModule, MemberListViewModel> {
    private boolean ready;

    @Override protected MemberListModule onCreateModule(Bundle args) { return new MemberListModule(requireContext()); }

    @Override protected MemberListViewModel onCreateViewModel() {
        return new ViewModelProvider(getViewModelStore(), new ViewModelFactory(getChannelUrl())).get(getChannelUrl(), MemberListViewModel.class);
    }

    @Override protected void onBeforeReady(ReadyStatus status, MemberListModule module, MemberListViewModel viewModel) {
        viewModel.getUserList().observe(getViewLifecycleOwner(), members -> {
            List<UserInfo> users = new ArrayList<>();
            if (members != null) for (Member member : members) users.add(UserUtils.toUserInfo(member));
            module.setUsers(users);
        });
        module.setOnRightButtonClickListener(v -> startActivity(InviteUserActivity.newIntent(requireContext(), getChannelUrl())));
    }

    @Override protected void onReady(ReadyStatus status, MemberListModule module, MemberListViewModel viewModel) {
        ready = status == ReadyStatus.READY;
    }

    @Override public void onResume() {
        super.onResume();
        if (ready) getViewModel().loadInitial();
    }

    public static class Builder extends BaseModuleFragment.Builder<MemberListFragment, Builder> {
        public Builder(String channelUrl) { bundle.putString(StringSet.KEY_CHANNEL_URL, channelUrl); }

        @Override protected MemberListFragment newFragment() { return new MemberListFragment(); }
    }
}
