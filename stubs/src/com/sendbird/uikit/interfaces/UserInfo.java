// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (ChatUtils, FullLoadUserListQuery, the Mia view models).
package com.sendbird.uikit.interfaces;

public interface UserInfo {
    String getUserId();

    String getNickname();

    String getProfileUrl();
}
