// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (ChatUtils.openChat): hosts the channel list; the redirect intent opens a channel on top of it.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sendbird.uikit.SendbirdUIKit;
import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.internal.Ui;

public class ChannelListActivity extends AppCompatActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, ChannelListActivity.class);
    }

    public static Intent newRedirectToChannelIntent(Context context, String channelUrl) {
        return newIntent(context).putExtra(StringSet.KEY_CHANNEL_URL, channelUrl);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Ui.show(this, SendbirdUIKit.getFragmentFactory().newChannelListFragment(new Bundle()));
        String channelUrl = getIntent().getStringExtra(StringSet.KEY_CHANNEL_URL);
        if (channelUrl != null) startActivity(ChannelActivity.newIntent(this, channelUrl));
    }
}
