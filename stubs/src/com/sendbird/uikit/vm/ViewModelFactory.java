// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls (MiaChatViewModelFactory, MiaCreateChannelFragment):
// builds the stock view models from the given parameters, any other class by its no-argument constructor.
package com.sendbird.uikit.vm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sendbird.uikit.interfaces.CustomUserListQueryHandler;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Object[] params;

    public ViewModelFactory(Object... params) {
        this.params = params;
    }

    private Object param(int index) { return index < params.length ? params[index] : null; }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == CreateChannelViewModel.class) return (T) new CreateChannelViewModel((CustomUserListQueryHandler) param(0));
        if (modelClass == InviteUserViewModel.class) return (T) new InviteUserViewModel((String) param(0), (CustomUserListQueryHandler) param(1));
        if (modelClass == MemberListViewModel.class) return (T) new MemberListViewModel((String) param(0));
        return super.create(modelClass);
    }
}
