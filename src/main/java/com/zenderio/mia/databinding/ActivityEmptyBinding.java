/*
 * Holds typed references to the children of the empty-activity layout, whose root is a
 * LinearLayout. Callers get an instance only through bind. bind looks up every required child and
 * wraps the included footer in its own binding. If a child is absent it throws a
 * NullPointerException naming the missing id, and it never returns a partial binding. All fields
 * are final and set once, so the binding reflects the view tree as it was at bind time.
 */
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

public final class ActivityEmptyBinding implements ViewBinding {
    @NonNull
    public final FloatingActionButton bChat;
    /**
     * A nested binding for the included footer layout rather than a View; the footer's children
     * are reached through it.
     */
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
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View unreadCenterPoint;

    /**
     * Private: instances come only from bind, which has already checked every argument for null.
     */
    private ActivityEmptyBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton bChat, @NonNull ElementListLoadingFooterBinding bottomProgress, @NonNull ContentLoadingProgress contentLoadingProgress, @NonNull MainToolbar dmToolbar, @NonNull FrameLayout fragmentContainer, @NonNull MainMenu mainMenu, @NonNull AppCompatTextView tvUnreadCount, @NonNull View unreadCenterPoint) {
        this.rootView = rootView;
        this.bChat = bChat;
        this.bottomProgress = bottomProgress;
        this.contentLoadingProgress = contentLoadingProgress;
        this.dmToolbar = dmToolbar;
        this.fragmentContainer = fragmentContainer;
        this.mainMenu = mainMenu;
        this.tvUnreadCount = tvUnreadCount;
        this.unreadCenterPoint = unreadCenterPoint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object that was passed to bind, now typed as LinearLayout.
        return rootView;
    }

    /**
     * Looks up each required child in a fixed order and throws NullPointerException naming the
     * first one missing. missingId and laterMissingId hold the id currently being looked up, which
     * puts that resource name in the message.
     */
    @NonNull
    public static ActivityEmptyBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById looks below rootView, not at rootView itself, and returns
        // null rather than throwing when the id is absent.
        int missingId = R.id.bChat;
        FloatingActionButton bChat = ViewBindings.findChildViewById(rootView, R.id.bChat);
        if (bChat != null) {
            missingId = R.id.bottomProgress;
            View bottomProgress = ViewBindings.findChildViewById(rootView, R.id.bottomProgress);
            if (bottomProgress != null) {
                // The footer binding is built before the remaining lookups, so any exception from
                // its bind surfaces ahead of the checks for the later children.
                ElementListLoadingFooterBinding bottomProgressBinding = ElementListLoadingFooterBinding.bind(bottomProgress);
                // From here on the failing id is tracked in laterMissingId. missingId still holds
                // bottomProgress and is used only when bChat or bottomProgress is missing.
                int laterMissingId = R.id.contentLoadingProgress;
                ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, R.id.contentLoadingProgress);
                if (contentLoadingProgress != null) {
                    laterMissingId = R.id.dmToolbar;
                    MainToolbar dmToolbar = ViewBindings.findChildViewById(rootView, R.id.dmToolbar);
                    if (dmToolbar != null) {
                        laterMissingId = R.id.fragment_container;
                        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
                        if (fragmentContainer != null) {
                            laterMissingId = R.id.mainMenu;
                            MainMenu mainMenu = ViewBindings.findChildViewById(rootView, R.id.mainMenu);
                            if (mainMenu != null) {
                                laterMissingId = R.id.tvUnreadCount;
                                AppCompatTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, R.id.tvUnreadCount);
                                if (tvUnreadCount != null) {
                                    laterMissingId = R.id.unreadCenterPoint;
                                    View unreadCenterPoint = ViewBindings.findChildViewById(rootView, R.id.unreadCenterPoint);
                                    if (unreadCenterPoint != null) {
                                        // The cast requires the root to be a LinearLayout; any
                                        // other root type throws ClassCastException even when
                                        // every child was found.
                                        return new ActivityEmptyBinding((LinearLayout) rootView, bChat, bottomProgressBinding, contentLoadingProgress, dmToolbar, fragmentContainer, mainMenu, tvUnreadCount, unreadCenterPoint);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any child from contentLoadingProgress onward is missing;
                // getResourceName turns the id into its full resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(laterMissingId)));
            }
        }
        // Reached only when bChat or bottomProgress is missing. Example: with bChat present and
        // bottomProgress absent, missingId holds R.id.bottomProgress and that name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
