// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (through the stand-in screens): hosts a channel's member list.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sendbird.uikit.SendbirdUIKit;

public class MemberListActivity extends ChannelScreenActivity {
    public static Intent newIntent(Context context, String channelUrl) {
        return intent(context, MemberListActivity.class, channelUrl);
    }

    @Override Fragment newFragment(String channelUrl) {
        return SendbirdUIKit.getFragmentFactory().newMemberListFragment(channelUrl, new Bundle());
    }
}
