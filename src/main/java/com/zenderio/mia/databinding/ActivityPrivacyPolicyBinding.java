/*
 * Binds the privacy-policy layout, a ConstraintLayout root with five required children, two of
 * them FrameLayouts. bind resolves them one by one and builds the binding only when all are found.
 * Otherwise it throws NullPointerException with the resource name of the first one absent. The
 * binding keeps references only, so its fields always point into the tree passed to bind.
 */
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

    /**
     * Private: bind is the only way in, so every field is known to be non-null.
     */
    private ActivityPrivacyPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull MainButtonHolder buttonAccept, @NonNull FrameLayout buttonHolder, @NonNull MainToolbar dmToolbar, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.buttonAccept = buttonAccept;
        this.buttonHolder = buttonHolder;
        this.dmToolbar = dmToolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    /**
     * missingId is set before each lookup, so the exception names the first missing child in this
     * order: appBarLayout, buttonAccept, buttonHolder, dmToolbar, fragment_container.
     */
    @NonNull
    public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
        // Each missingId assignment must come before its lookup; moving one after it would make
        // the message name the previous child.
        int missingId = R.id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
        if (appBarLayout != null) {
            missingId = R.id.buttonAccept;
            MainButtonHolder buttonAccept = ViewBindings.findChildViewById(rootView, R.id.buttonAccept);
            if (buttonAccept != null) {
                missingId = R.id.buttonHolder;
                FrameLayout buttonHolder = ViewBindings.findChildViewById(rootView, R.id.buttonHolder);
                if (buttonHolder != null) {
                    missingId = R.id.dmToolbar;
                    MainToolbar dmToolbar = ViewBindings.findChildViewById(rootView, R.id.dmToolbar);
                    if (dmToolbar != null) {
                        missingId = R.id.fragment_container;
                        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
                        if (fragmentContainer != null) {
                            // The cast throws ClassCastException if the root is not a
                            // ConstraintLayout, even though all children were found.
                            return new ActivityPrivacyPolicyBinding((ConstraintLayout) rootView, appBarLayout, buttonAccept, buttonHolder, dmToolbar, fragmentContainer);
                        }
                    }
                }
            }
        }
        // Example: appBarLayout and buttonAccept are found but buttonHolder is absent; missingId
        // is R.id.buttonHolder when this line runs, so that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
