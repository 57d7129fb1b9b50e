// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (MiaMemberListViewModel): the members of a channel.
package com.sendbird.uikit.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sendbird.android.SendbirdChat;
import com.sendbird.android.channel.GroupChannel;
import com.sendbird.android.user.Member;

import java.util.ArrayList;
import java.util.List;

public class MemberListViewModel extends ViewModel {
    private final MutableLiveData<List<Member>> memberList = new MutableLiveData<>();
    private final String channelUrl;

    public MemberListViewModel(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public LiveData<List<Member>> getUserList() { return memberList; }

    public void loadInitial() {
        GroupChannel channel = SendbirdChat.getGroupChannel(channelUrl);
        memberList.setValue(channel != null ? channel.getMembers() : new ArrayList<>());
    }
}
