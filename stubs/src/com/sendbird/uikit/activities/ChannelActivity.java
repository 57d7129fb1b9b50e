// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (through the stand-in screens): hosts a channel.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sendbird.uikit.SendbirdUIKit;

public class ChannelActivity extends ChannelScreenActivity {
    public static Intent newIntent(Context context, String channelUrl) {
        return intent(context, ChannelActivity.class, channelUrl);
    }

    @Override Fragment newFragment(String channelUrl) {
        return SendbirdUIKit.getFragmentFactory().newChannelFragment(channelUrl, new Bundle());
    }
}
