// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (through the channel list): hosts the channel creation, made by the fragment factory.
package com.sendbird.uikit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sendbird.uikit.SendbirdUIKit;
import com.sendbird.uikit.consts.CreatableChannelType;
import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.internal.Ui;

public class CreateChannelActivity extends AppCompatActivity {
    public static Intent newIntent(Context context, CreatableChannelType type) {
        return new Intent(context, CreateChannelActivity.class).putExtra(StringSet.KEY_CHANNEL_TYPE, type);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        CreatableChannelType type = (CreatableChannelType) getIntent().getSerializableExtra(StringSet.KEY_CHANNEL_TYPE);
        Ui.show(this, SendbirdUIKit.getFragmentFactory().newCreateChannelFragment(
                type != null ? type : CreatableChannelType.Normal, new Bundle()));
    }
}
