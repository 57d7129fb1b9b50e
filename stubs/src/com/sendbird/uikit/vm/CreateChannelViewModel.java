// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (MiaCreateChannelViewModel).
package com.sendbird.uikit.vm;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.channel.GroupChannel;
import com.sendbird.uikit.interfaces.CustomUserListQueryHandler;

import java.util.List;

public class CreateChannelViewModel extends UserListViewModel {
    public CreateChannelViewModel(CustomUserListQueryHandler queryHandler) {
        super(queryHandler);
    }

    /** A channel of the connected user with the picked users; null when not connected. */
    public GroupChannel createChannel(List<String> userIds) {
        return SendbirdChat.createGroupChannel("", userIds);
    }
}
