// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (through the stand-in screens): hosts a screen of one channel, whose url the intent carries.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.internal.Ui;

abstract class ChannelScreenActivity extends AppCompatActivity {
    static Intent intent(Context context, Class<? extends ChannelScreenActivity> screen, String channelUrl) {
        return new Intent(context, screen).putExtra(StringSet.KEY_CHANNEL_URL, channelUrl);
    }

    /** The screen's fragment, made by the fragment factory. */
    abstract Fragment newFragment(String channelUrl);

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) Ui.show(this, newFragment(getIntent().getStringExtra(StringSet.KEY_CHANNEL_URL)));
    }
}
