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

/**
 * Binding for activity_no_toolbar. All five child views are required.
 */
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

    private ActivityNoToolbarBinding(@NonNull RelativeLayout rootView2, @NonNull ContentLoadingProgress contentLoadingProgress2, @NonNull DotNavigationController dotNavigationHolder2, @NonNull EmptyStateHolder emptyState2, @NonNull ImageView ivIcon12, @NonNull ViewPager viewpager2) {
        this.rootView = rootView2;
        this.contentLoadingProgress = contentLoadingProgress2;
        this.dotNavigationHolder = dotNavigationHolder2;
        this.emptyState = emptyState2;
        this.ivIcon1 = ivIcon12;
        this.viewpager = viewpager2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNoToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the new root is returned. parent must be non-null whenever
        // attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_no_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked in field order, and i is set before each lookup. The exception names
     * the first missing view: a layout lacking both ivIcon1 and viewpager reports ivIcon1.
     */
    @NonNull
    public static ActivityNoToolbarBinding bind(@NonNull View rootView2) {
        View view = rootView2;
        int i = R.id.contentLoadingProgress;
        ContentLoadingProgress contentLoadingProgress2 = ViewBindings.findChildViewById(view, R.id.contentLoadingProgress);
        if (contentLoadingProgress2 != null) {
            i = R.id.dotNavigationHolder;
            DotNavigationController dotNavigationHolder2 = ViewBindings.findChildViewById(view, R.id.dotNavigationHolder);
            if (dotNavigationHolder2 != null) {
                i = R.id.emptyState;
                EmptyStateHolder emptyState2 = ViewBindings.findChildViewById(view, R.id.emptyState);
                if (emptyState2 != null) {
                    i = R.id.ivIcon1;
                    ImageView ivIcon12 = ViewBindings.findChildViewById(view, R.id.ivIcon1);
                    if (ivIcon12 != null) {
                        i = R.id.viewpager;
                        ViewPager viewpager2 = ViewBindings.findChildViewById(view, R.id.viewpager);
                        if (viewpager2 != null) {
                            // The root is cast to RelativeLayout. Any other root type throws
                            // ClassCastException.
                            return new ActivityNoToolbarBinding((RelativeLayout) view, contentLoadingProgress2, dotNavigationHolder2, emptyState2, ivIcon12, viewpager2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
