/*
 * Wraps the inflated layout_article_list tree in an object that exposes its RelativeLayout root
 * and four required children as typed final fields. inflate builds the tree without attaching it,
 * adds it to the parent only when asked, and then passes it to bind. bind looks up each child by
 * id in a fixed order. It either returns a new binding or throws a NullPointerException naming the
 * first id it could not find. The private constructor only stores what bind found, so every
 * instance holds non-null references to all four children.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.EmptyStateHolder;

/**
 * The root view is {@link RelativeLayout} layout_article_list.xml
 */
public final class LayoutArticleListBinding implements ViewBinding {

    /**
     * The view that was passed to bind, kept under its cast type so getRoot can return a
     * RelativeLayout directly.
     */
    private final RelativeLayout rootView;

    public final ContentLoadingProgress contentLoadingProgress;
    public final EmptyStateHolder emptyState;
    public final SwipeRefreshLayout pullToRefresh;
    public final RecyclerView rvArticleList;

    private LayoutArticleListBinding(
            RelativeLayout rootView,
            ContentLoadingProgress contentLoadingProgress,
            EmptyStateHolder emptyState,
            SwipeRefreshLayout pullToRefresh,
            RecyclerView rvArticleList
    ) {
        this.rootView = rootView;
        this.contentLoadingProgress = contentLoadingProgress;
        this.emptyState = emptyState;
        this.pullToRefresh = pullToRefresh;
        this.rvArticleList = rvArticleList;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    LayoutArticleListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed so it can supply layout parameters for the root, but attach is
        // false, so adding the view is left to the next step. When attachToParent is true the
        // parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_article_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    LayoutArticleListBinding bind(@NonNull View rootView) {
        // On the first missing child, leave the block with its id still in "id".
        int id;
        missingId:
        {
            id = R.id.contentLoadingProgress;
            // The return type is inferred from this variable, so a view with this id but of
            // another class throws ClassCastException on this line instead of yielding null.
            ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (contentLoadingProgress == null) {
                break missingId;
            }

            id = R.id.emptyState;
            EmptyStateHolder emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.pullToRefresh;
            SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefresh == null) {
                break missingId;
            }

            id = R.id.rvArticleList;
            RecyclerView rvArticleList = ViewBindings.findChildViewById(rootView, id);
            if (rvArticleList == null) {
                break missingId;
            }

            return new LayoutArticleListBinding(
                    (RelativeLayout) rootView,
                    contentLoadingProgress,
                    emptyState,
                    pullToRefresh,
                    rvArticleList
            );
        }
        // Only a break reaches here, since the block otherwise ends in return. getResourceName
        // turns the int id into its package:id/name form. For example, if both emptyState and
        // rvArticleList are absent, the message names only emptyState, because it is checked
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
