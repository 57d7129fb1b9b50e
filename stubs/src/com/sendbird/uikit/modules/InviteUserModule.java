// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (the Mia modules): the users to add to a channel.
package com.sendbird.uikit.modules;

import android.content.Context;

public class InviteUserModule extends BaseModule {
    public InviteUserModule(Context context) {
        super(context, "Invite users", "Invite", true, true);
    }
}
