// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (MiaInviteUserViewModel): users who are not yet members of the channel, and their invitation.
package com.sendbird.uikit.vm;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.channel.GroupChannel;
import com.sendbird.uikit.interfaces.CustomUserListQueryHandler;
import com.sendbird.uikit.interfaces.UserInfo;

import java.util.List;

public class InviteUserViewModel extends UserListViewModel {
    private final String channelUrl;

    public InviteUserViewModel(String channelUrl, CustomUserListQueryHandler queryHandler) {
        super(queryHandler);
        this.channelUrl = channelUrl;
    }

    @Override protected boolean isListed(UserInfo user) {
        GroupChannel channel = SendbirdChat.getGroupChannel(channelUrl);
        return channel != null && !channel.isMember(user.getUserId());
    }

    public boolean invite(List<String> userIds) {
        GroupChannel channel = SendbirdChat.getGroupChannel(channelUrl);
        return channel != null && channel.invite(userIds);
    }
}
