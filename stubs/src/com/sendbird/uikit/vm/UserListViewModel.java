// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (the Mia view models, FullLoadUserListQuery): users loaded page by page through the query handler
// given, or else the one set on SendbirdUIKit.
package com.sendbird.uikit.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sendbird.uikit.SendbirdUIKit;
import com.sendbird.uikit.interfaces.CustomUserListQueryHandler;
import com.sendbird.uikit.interfaces.UserInfo;
import com.sendbird.uikit.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class UserListViewModel extends ViewModel {
    private final MutableLiveData<List<UserInfo>> userList = new MutableLiveData<>();
    private final List<UserInfo> loaded = new ArrayList<>();
    private final CustomUserListQueryHandler queryHandler;

    protected UserListViewModel(CustomUserListQueryHandler queryHandler) {
        this.queryHandler = queryHandler != null ? queryHandler : SendbirdUIKit.getCustomUserListQueryHandler();
    }

    public LiveData<List<UserInfo>> getUserList() { return userList; }

    /** Whether a user may be listed (all by default). */
    protected boolean isListed(UserInfo user) { return true; }

    public void loadInitial() {
        loaded.clear();
        if (queryHandler == null) userList.setValue(new ArrayList<>());
        else queryHandler.loadInitial((list, e) -> add(list, e));
    }

    public boolean hasNext() { return queryHandler != null && queryHandler.hasMore(); }

    public void loadMore() {
        if (hasNext()) queryHandler.loadMore((list, e) -> add(list, e));
    }

    private void add(List<UserInfo> list, Exception e) {
        if (e != null) Logger.e(e);
        if (list != null) for (UserInfo user : list) if (isListed(user)) loaded.add(user);
        userList.setValue(new ArrayList<>(loaded));
    }
}
