// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (FullLoadUserListQuery).
package com.sendbird.uikit.interfaces;

import com.sendbird.android.exception.SendbirdException;

import java.util.List;

public interface OnListResultHandler {
    void onResult(List<UserInfo> list, SendbirdException e);
}
