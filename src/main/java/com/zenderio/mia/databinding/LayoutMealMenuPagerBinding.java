/*
 * Exposes the RelativeLayout root of layout_meal_menu_pager and its four required children,
 * including the tab layout and the ViewPager, as typed final fields. inflate produces the tree,
 * attaches it to the parent only when attachToParent is true, and delegates to bind, which finds
 * each child by id in a fixed order. If any lookup yields null, bind stops at that child and
 * throws with the resource name of its id, so a binding never exists with a missing view.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.EmptyStateHolder;
import com.zenderio.toolkit.kotlin.UI.elements.BaseTabLayout;

/**
 * The root view is {@link RelativeLayout} layout_meal_menu_pager.xml
 */
public final class LayoutMealMenuPagerBinding implements ViewBinding {

    /**
     * Held under its RelativeLayout type, so getRoot can override ViewBinding's View-returning
     * method with this narrower type.
     */
    private final RelativeLayout rootView;

    public final ContentLoadingProgress contentLoadingProgress;
    public final EmptyStateHolder emptyState;
    public final BaseTabLayout tabs;
    public final ViewPager vpMenuPager;

    private LayoutMealMenuPagerBinding(
            RelativeLayout rootView,
            ContentLoadingProgress contentLoadingProgress,
            EmptyStateHolder emptyState,
            BaseTabLayout tabs,
            ViewPager vpMenuPager
    ) {
        this.rootView = rootView;
        this.contentLoadingProgress = contentLoadingProgress;
        this.emptyState = emptyState;
        this.tabs = tabs;
        this.vpMenuPager = vpMenuPager;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    LayoutMealMenuPagerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent true with a null parent throws NullPointerException from addView, so
        // callers passing true must supply a parent.
        View root = inflater.inflate(R.layout.layout_meal_menu_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    LayoutMealMenuPagerBinding bind(@NonNull View rootView) {
        // On the first missing child, leave the block with its id still in "id".
        int id;
        missingId:
        {
            id = R.id.contentLoadingProgress;
            ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (contentLoadingProgress == null) {
                break missingId;
            }

            id = R.id.emptyState;
            EmptyStateHolder emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.tabs;
            // Checked before vpMenuPager, so a layout lacking both reports tabs.
            BaseTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.vpMenuPager;
            ViewPager vpMenuPager = ViewBindings.findChildViewById(rootView, id);
            if (vpMenuPager == null) {
                break missingId;
            }

            // The root cast happens last, after all four children are found. A root that is not a
            // RelativeLayout throws ClassCastException here.
            return new LayoutMealMenuPagerBinding(
                    (RelativeLayout) rootView,
                    contentLoadingProgress,
                    emptyState,
                    tabs,
                    vpMenuPager
            );
        }
        // Reached only by a break. id still holds the child that failed, and getResourceName turns
        // it into a readable package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
