// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (FullLoadUserListQuery).
package com.sendbird.uikit.utils;

import com.sendbird.android.user.User;
import com.sendbird.uikit.interfaces.UserInfo;

public final class UserUtils {
    private UserUtils() {}

    public static UserInfo toUserInfo(User user) {
        return new UserInfo() {
            @Override public String getUserId() { return user.getUserId(); }

            @Override public String getNickname() { return user.getNickname(); }

            @Override public String getProfileUrl() { return user.getProfileUrl(); }
        };
    }
}
