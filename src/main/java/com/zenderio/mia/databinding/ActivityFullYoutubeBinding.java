/*
 * Binds the full-screen YouTube activity layout, a RelativeLayout root holding one required
 * WebViewHolder child. bind either returns a binding with both references set or throws.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.WebViewHolder;

public final class ActivityFullYoutubeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final WebViewHolder webView;

    private ActivityFullYoutubeBinding(@NonNull RelativeLayout rootView, @NonNull WebViewHolder webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFullYoutubeBinding bind(@NonNull View rootView) {
        WebViewHolder webView = ViewBindings.findChildViewById(rootView, R.id.webView);
        if (webView != null) {
            return new ActivityFullYoutubeBinding((RelativeLayout) rootView, webView);
        }
        // Only one child is checked, so the message always names R.id.webView; a root that is not
        // a RelativeLayout fails with ClassCastException at the cast instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.webView)));
    }
}
