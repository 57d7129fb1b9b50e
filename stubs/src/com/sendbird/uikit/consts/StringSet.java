// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls: the argument keys of the stand-in screens.
package com.sendbird.uikit.consts;

public final class StringSet {
    public static final String KEY_CHANNEL_URL = "KEY_CHANNEL_URL";
    public static final String KEY_CHANNEL_TYPE = "KEY_CHANNEL_TYPE";
    public static final String KEY_USE_HEADER = "KEY_USE_HEADER";
    public static final String KEY_USE_HEADER_RIGHT_BUTTON = "KEY_USE_HEADER_RIGHT_BUTTON";

    private StringSet() {}
}
