// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (FullLoadUserListQuery).
package com.sendbird.uikit.interfaces;

public interface CustomUserListQueryHandler {
    void loadInitial(OnListResultHandler handler);

    void loadMore(OnListResultHandler handler);

    boolean hasMore();
}
