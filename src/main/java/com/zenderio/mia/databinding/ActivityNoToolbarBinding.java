/*
 * Binds the no-toolbar activity layout: a RelativeLayout root holding a loading indicator, a dot
 * navigation control, an empty-state view, an icon and a ViewPager. inflate builds the tree and
 * passes it to bind. bind resolves all five children or throws NullPointerException naming the
 * first one absent. Every returned binding therefore has non-null fields, each pointing to a view
 * inside the given root.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.DotNavigationController;
import com.zenderio.mia.ui.elements.EmptyStateHolder;

public final class ActivityNoToolbarBinding implements ViewBinding {
    @NonNull
    public final ContentLoadingProgress contentLoadingProgress;
    @NonNull
    public final DotNavigationController dotNavigationHolder;
    @NonNull
    public final EmptyStateHolder emptyState;
    @NonNull
    public final ImageView ivIcon1;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Private so that only bind, after its null checks, can construct a binding.
     */
    private ActivityNoToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ContentLoadingProgress contentLoadingProgress, @NonNull DotNavigationController dotNavigationHolder, @NonNull EmptyStateHolder emptyState, @NonNull ImageView ivIcon1, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.contentLoadingProgress = contentLoadingProgress;
        this.dotNavigationHolder = dotNavigationHolder;
        this.emptyState = emptyState;
        this.ivIcon1 = ivIcon1;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root view given to bind, typed as RelativeLayout.
        return rootView;
    }

    @NonNull
    public static ActivityNoToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand means bind always receives
        // the inflated layout root, not the parent.
        View root = inflater.inflate(R.layout.activity_no_toolbar, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked in field order, and missingId is set before each lookup. The exception
     * names the first missing view: a layout lacking both ivIcon1 and viewpager reports ivIcon1.
     */
    @NonNull
    public static ActivityNoToolbarBinding bind(@NonNull View rootView) {
        // Starts with the first id so that a missing contentLoadingProgress is reported before any
        // other lookup.
        int missingId = R.id.contentLoadingProgress;
        ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, R.id.contentLoadingProgress);
        if (contentLoadingProgress != null) {
            missingId = R.id.dotNavigationHolder;
            DotNavigationController dotNavigationHolder = ViewBindings.findChildViewById(rootView, R.id.dotNavigationHolder);
            if (dotNavigationHolder != null) {
                missingId = R.id.emptyState;
                EmptyStateHolder emptyState = ViewBindings.findChildViewById(rootView, R.id.emptyState);
                if (emptyState != null) {
                    missingId = R.id.ivIcon1;
                    ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, R.id.ivIcon1);
                    if (ivIcon1 != null) {
                        missingId = R.id.viewpager;
                        ViewPager viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
                        if (viewpager != null) {
                            // The root must be a RelativeLayout; any other type throws
                            // ClassCastException here, after all five children were found.
                            return new ActivityNoToolbarBinding((RelativeLayout) rootView, contentLoadingProgress, dotNavigationHolder, emptyState, ivIcon1, viewpager);
                        }
                    }
                }
            }
        }
        // One throw covers every failure, because missingId always holds the id of the lookup that
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
