/*
 * Replaces the UIKit's create-channel, invite-user and member-list screens with this app's
 * subclasses. Each builder passes the caller's argument bundle through and turns the header on.
 */
package com.zenderio.mia.ui.chat

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.sendbird.uikit.consts.CreatableChannelType
import com.sendbird.uikit.fragments.CreateChannelFragment
import com.sendbird.uikit.fragments.InviteUserFragment
import com.sendbird.uikit.fragments.MemberListFragment
import com.sendbird.uikit.fragments.UIKitFragmentFactory

class CustomFragmentFactory : UIKitFragmentFactory() {

    override fun newCreateChannelFragment(
        channelType: CreatableChannelType,
        args: Bundle
    ): Fragment {
        // setCustomFragment hands the builder the subclass instance, and build() configures and
        // returns that instance instead of a default one.
        return CreateChannelFragment.Builder(channelType)
            .setCustomFragment(MiaCreateChannelFragment())
            .withArguments(args)
            .setUseHeader(true)
            .build()
    }

    override fun newInviteUserFragment(channelUrl: String, args: Bundle): Fragment {
        return InviteUserFragment.Builder(channelUrl)
            .setCustomFragment(MiaInviteUserFragment())
            .withArguments(args)
            .setUseHeader(true)
            .build()
    }

    override fun newMemberListFragment(channelUrl: String, args: Bundle): Fragment {
        // Of the three screens, only this one also shows the header's right button.
        return MemberListFragment.Builder(channelUrl)
            .setCustomFragment(MiaMemberListFragment())
            .withArguments(args)
            .setUseHeader(true)
            .setUseHeaderRightButton(true)
            .build()
    }

}
