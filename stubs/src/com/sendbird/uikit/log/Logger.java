// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (FullLoadUserListQuery).
package com.sendbird.uikit.log;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static void e(Throwable t) { Log.e("SendbirdUIKit", String.valueOf(t.getMessage()), t); }
}
