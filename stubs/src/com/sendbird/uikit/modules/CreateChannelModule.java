// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (the Mia modules): the users to start a channel with.
package com.sendbird.uikit.modules;

import android.content.Context;

public class CreateChannelModule extends BaseModule {
    public CreateChannelModule(Context context) {
        super(context, "New channel", "Create", true, true);
    }
}
