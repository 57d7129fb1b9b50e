package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenderio.mia.ui.elements.MainButtonHolder;
import com.zenderio.mia.ui.elements.MainToolbar;

/**
 * Binding for the privacy policy layout. All five child views are required.
 */
public final class ActivityPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MainButtonHolder buttonAccept;
    @NonNull
    public final FrameLayout buttonHolder;
    @NonNull
    public final MainToolbar dmToolbar;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView2, @NonNull AppBarLayout appBarLayout2, @NonNull MainButtonHolder buttonAccept2, @NonNull FrameLayout buttonHolder2, @NonNull MainToolbar dmToolbar2, @NonNull FrameLayout fragmentContainer2) {
        this.rootView = rootView2;
        this.appBarLayout = appBarLayout2;
        this.buttonAccept = buttonAccept2;
        this.buttonHolder = buttonHolder2;
        this.dmToolbar = dmToolbar2;
        this.fragmentContainer = fragmentContainer2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * i is set before each lookup, so the exception names the first missing child in this order:
     * appBarLayout, buttonAccept, buttonHolder, dmToolbar, fragment_container.
     */
    @NonNull
    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView2) {
        View view = rootView2;
        int i = R.id.appBarLayout;
        AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout2 != null) {
            i = R.id.buttonAccept;
            MainButtonHolder buttonAccept2 = ViewBindings.findChildViewById(view, R.id.buttonAccept);
            if (buttonAccept2 != null) {
                i = R.id.buttonHolder;
                FrameLayout buttonHolder2 = ViewBindings.findChildViewById(view, R.id.buttonHolder);
                if (buttonHolder2 != null) {
                    i = R.id.dmToolbar;
                    MainToolbar dmToolbar2 = ViewBindings.findChildViewById(view, R.id.dmToolbar);
                    if (dmToolbar2 != null) {
                        // The resource id is fragment_container while the field is
                        // fragmentContainer.
                        i = R.id.fragment_container;
                        FrameLayout fragmentContainer2 = ViewBindings.findChildViewById(view, R.id.fragment_container);
                        if (fragmentContainer2 != null) {
                            // The root is cast to ConstraintLayout. Any other root type throws
                            // ClassCastException.
                            return new ActivityPrivacyPolicyBinding((ConstraintLayout) view, appBarLayout2, buttonAccept2, buttonHolder2, dmToolbar2, fragmentContainer2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
