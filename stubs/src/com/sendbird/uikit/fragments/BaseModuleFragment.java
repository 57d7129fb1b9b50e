// Stand-in for the Sendbird UIKit (not served by any registry here), written from the app's calls
// (the Mia fragments): a screen made of a module (views) and a view model. It connects the user, then
// calls onBeforeReady and onReady with the result.
package com.sendbird.uikit.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.sendbird.uikit.SendbirdUIKit;
import com.sendbird.uikit.consts.StringSet;
import com.sendbird.uikit.model.ReadyStatus;
import com.sendbird.uikit.modules.BaseModule;

public abstract class BaseModuleFragment<MT extends BaseModule, VM extends ViewModel> extends Fragment {
    private MT module;
    private VM viewModel;

    protected abstract MT onCreateModule(Bundle args);

    protected abstract VM onCreateViewModel();

    protected abstract void onBeforeReady(ReadyStatus status, MT module, VM viewModel);

    protected abstract void onReady(ReadyStatus status, MT module, VM viewModel);

    public MT getModule() { return module; }

    public VM getViewModel() { return viewModel; }

    public String getChannelUrl() { return args().getString(StringSet.KEY_CHANNEL_URL); }

    private Bundle args() { return getArguments() != null ? getArguments() : new Bundle(); }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        module = onCreateModule(args());
        module.setArguments(args());
        module.setOnBackClickListener(v -> requireActivity().finish());
        viewModel = onCreateViewModel();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return module.onCreateView(requireContext(), inflater, args());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SendbirdUIKit.connect((user, e) -> {
            ReadyStatus status = e == null ? ReadyStatus.READY : ReadyStatus.ERROR;
            onBeforeReady(status, module, viewModel);
            onReady(status, module, viewModel);
        });
    }

    /** Builds the screen's fragment, or the custom one given, with its arguments. */
    public abstract static class Builder<F extends Fragment, B extends Builder<F, B>> {
        protected final Bundle bundle = new Bundle();
        private F customFragment;

        protected abstract F newFragment();

        @SuppressWarnings("unchecked")
        private B self() { return (B) this; }

        public B setCustomFragment(F fragment) { customFragment = fragment; return self(); }

        public B withArguments(Bundle args) { bundle.putAll(args); return self(); }

        public B setUseHeader(boolean useHeader) { bundle.putBoolean(StringSet.KEY_USE_HEADER, useHeader); return self(); }

        public B setUseHeaderRightButton(boolean use) { bundle.putBoolean(StringSet.KEY_USE_HEADER_RIGHT_BUTTON, use); return self(); }

        public F build() {
            F fragment = customFragment != null ? customFragment : newFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
