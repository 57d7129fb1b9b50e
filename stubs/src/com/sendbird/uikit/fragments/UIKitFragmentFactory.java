// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (CustomFragmentFactory overrides the last three): makes the fragment of each stand-in screen.
package com.sendbird.uikit.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sendbird.uikit.consts.CreatableChannelType;
import com.sendbird.uikit.consts.StringSet;

public class UIKitFragmentFactory {
    public Fragment newChannelListFragment(Bundle args) {
        Fragment fragment = new ChannelListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment newChannelFragment(String channelUrl, Bundle args) {
        args.putString(StringSet.KEY_CHANNEL_URL, channelUrl);
        Fragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment newCreateChannelFragment(CreatableChannelType channelType, Bundle args) {
        return new CreateChannelFragment.Builder(channelType).withArguments(args).setUseHeader(true).build();
    }

    public Fragment newInviteUserFragment(String channelUrl, Bundle args) {
        return new InviteUserFragment.Builder(channelUrl).withArguments(args).setUseHeader(true).build();
    }

    public Fragment newMemberListFragment(String channelUrl, Bundle args) {
        return new MemberListFragment.Builder(channelUrl).withArguments(args).setUseHeader(true).build();
    }
}
