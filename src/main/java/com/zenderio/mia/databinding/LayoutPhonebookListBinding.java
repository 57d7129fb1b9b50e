/*
 * Gives typed access to the RelativeLayout root of layout_phonebook_list and its six required
 * children: progress and empty-state views, a search field and its container, a SwipeRefreshLayout
 * and a FastScrollRecyclerView. inflate creates the tree detached, attaches it when attachToParent
 * is true, and calls bind. bind resolves the children by id one at a time and stops at the first
 * one not found, throwing a NullPointerException with that id's resource name. Otherwise it
 * returns a binding with every field set.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.EmptyStateHolder;

/**
 * The root view is {@link RelativeLayout} layout_phonebook_list.xml
 */
public final class LayoutPhonebookListBinding implements ViewBinding {

    /**
     * Set from the view passed to bind after a RelativeLayout cast; getRoot returns this same
     * instance on every call.
     */
    private final RelativeLayout rootView;

    public final ContentLoadingProgress contentLoadingProgress;
    public final EmptyStateHolder emptyState;
    public final EditText etSearch;
    public final SwipeRefreshLayout pullToRefresh;
    public final FastScrollRecyclerView rvPhonebook;
    public final LinearLayout searchLayout;

    private LayoutPhonebookListBinding(
            RelativeLayout rootView,
            ContentLoadingProgress contentLoadingProgress,
            EmptyStateHolder emptyState,
            EditText etSearch,
            SwipeRefreshLayout pullToRefresh,
            FastScrollRecyclerView rvPhonebook,
            LinearLayout searchLayout
    ) {
        this.rootView = rootView;
        this.contentLoadingProgress = contentLoadingProgress;
        this.emptyState = emptyState;
        this.etSearch = etSearch;
        this.pullToRefresh = pullToRefresh;
        this.rvPhonebook = rvPhonebook;
        this.searchLayout = searchLayout;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    LayoutPhonebookListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attach false lets it supply layout parameters for the new root
        // without adding it. addView below then attaches it, and throws NullPointerException if
        // attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.layout_phonebook_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    LayoutPhonebookListBinding bind(@NonNull View rootView) {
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

            id = R.id.etSearch;
            // Resolved third, after the progress and empty-state views. If both etSearch and
            // searchLayout are missing, the message names etSearch.
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.pullToRefresh;
            SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefresh == null) {
                break missingId;
            }

            id = R.id.rvPhonebook;
            // The generic return type comes from this declaration, so a view with this id that is
            // not a FastScrollRecyclerView fails with ClassCastException rather than null.
            FastScrollRecyclerView rvPhonebook = ViewBindings.findChildViewById(rootView, id);
            if (rvPhonebook == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            return new LayoutPhonebookListBinding(
                    (RelativeLayout) rootView,
                    contentLoadingProgress,
                    emptyState,
                    etSearch,
                    pullToRefresh,
                    rvPhonebook,
                    searchLayout
            );
        }
        // Only reached by a break. id still names the child that failed, and getResourceName turns
        // it into a package:id/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
