// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (the Mia modules): the members of a channel; its right button, when used, invites more.
package com.sendbird.uikit.modules;

import android.content.Context;

public class MemberListModule extends BaseModule {
    public MemberListModule(Context context) {
        super(context, "Members", "Invite", false, false);
    }
}
