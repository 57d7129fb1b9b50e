package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.MainToolbar;
import com.zenderio.mia.ui.fragments.MainMenu;

/**
 * Every field is a required child view. bind throws rather than leaving any field null.
 */
public final class ActivityEmptyBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton bChat;
    @NonNull
    public final ElementListLoadingFooterBinding bottomProgress;
    @NonNull
    public final ContentLoadingProgress contentLoadingProgress;
    @NonNull
    public final MainToolbar dmToolbar;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final MainMenu mainMenu;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView tvUnreadCount;
    @NonNull
    public final View unreadCenterPoint;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private ActivityEmptyBinding(@NonNull LinearLayout rootView2, @NonNull FloatingActionButton bChat2, @NonNull ElementListLoadingFooterBinding bottomProgress2, @NonNull ContentLoadingProgress contentLoadingProgress2, @NonNull MainToolbar dmToolbar2, @NonNull FrameLayout fragmentContainer2, @NonNull MainMenu mainMenu2, @NonNull AppCompatTextView tvUnreadCount2, @NonNull View unreadCenterPoint2) {
        this.rootView = rootView2;
        this.bChat = bChat2;
        this.bottomProgress = bottomProgress2;
        this.contentLoadingProgress = contentLoadingProgress2;
        this.dmToolbar = dmToolbar2;
        this.fragmentContainer = fragmentContainer2;
        this.mainMenu = mainMenu2;
        this.tvUnreadCount = tvUnreadCount2;
        this.unreadCenterPoint = unreadCenterPoint2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required child in a fixed order and throws NullPointerException naming the
     * first one missing. i and i2 hold the id currently being looked up, which puts that resource
     * name in the message.
     */
    @NonNull
    public static ActivityEmptyBinding bind(@NonNull View rootView2) {
        View view = rootView2;
        int i = R.id.bChat;
        FloatingActionButton bChat2 = ViewBindings.findChildViewById(view, R.id.bChat);
        if (bChat2 != null) {
            i = R.id.bottomProgress;
            View bottomProgress2 = ViewBindings.findChildViewById(view, R.id.bottomProgress);
            if (bottomProgress2 != null) {
                // bottomProgress is an included layout, so it is wrapped in its own binding
                // instead of being stored as a plain view.
                ElementListLoadingFooterBinding bind = ElementListLoadingFooterBinding.bind(bottomProgress2);
                // From here on the failing id is tracked in i2. i still holds bottomProgress and
                // is used only when bChat or bottomProgress is missing.
                int i2 = R.id.contentLoadingProgress;
                ContentLoadingProgress contentLoadingProgress2 = ViewBindings.findChildViewById(view, R.id.contentLoadingProgress);
                if (contentLoadingProgress2 != null) {
                    i2 = R.id.dmToolbar;
                    MainToolbar dmToolbar2 = ViewBindings.findChildViewById(view, R.id.dmToolbar);
                    if (dmToolbar2 != null) {
                        i2 = R.id.fragment_container;
                        FrameLayout fragmentContainer2 = ViewBindings.findChildViewById(view, R.id.fragment_container);
                        if (fragmentContainer2 != null) {
                            i2 = R.id.mainMenu;
                            MainMenu mainMenu2 = ViewBindings.findChildViewById(view, R.id.mainMenu);
                            if (mainMenu2 != null) {
                                i2 = R.id.tvUnreadCount;
                                AppCompatTextView tvUnreadCount2 = ViewBindings.findChildViewById(view, R.id.tvUnreadCount);
                                if (tvUnreadCount2 != null) {
                                    i2 = R.id.unreadCenterPoint;
                                    View unreadCenterPoint2 = ViewBindings.findChildViewById(view, R.id.unreadCenterPoint);
                                    if (unreadCenterPoint2 != null) {
                                        // The root is cast to LinearLayout. Any other root type in
                                        // the layout throws ClassCastException here.
                                        return new ActivityEmptyBinding((LinearLayout) view, bChat2, bind, contentLoadingProgress2, dmToolbar2, fragmentContainer2, mainMenu2, tvUnreadCount2, unreadCenterPoint2);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup after bottomProgress fails.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i2)));
            }
        }
        // Reached only when bChat or bottomProgress is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
