/*
 * Binds layout_push_categories, whose root is a ConstraintLayout, to typed fields for its progress
 * view, RecyclerView and two text views. inflate builds the tree unattached, attaches it when
 * asked, and calls bind. bind looks each child up by id in a fixed order and either returns a
 * binding holding all four or throws naming the first id not found.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.ContentLoadingProgress;

/**
 * The root view is {@link ConstraintLayout} layout_push_categories.xml
 */
public final class LayoutPushCategoriesBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout, so bind requires the root to be one and getRoot returns it
     * without a cast by the caller.
     */
    private final ConstraintLayout rootView;

    public final ContentLoadingProgress contentLoadingProgress;
    public final RecyclerView rvPushCategories;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvTitle;

    private LayoutPushCategoriesBinding(
            ConstraintLayout rootView,
            ContentLoadingProgress contentLoadingProgress,
            RecyclerView rvPushCategories,
            AppCompatTextView tvMessage,
            AppCompatTextView tvTitle
    ) {
        this.rootView = rootView;
        this.contentLoadingProgress = contentLoadingProgress;
        this.rvPushCategories = rvPushCategories;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public @NonNull
    ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    LayoutPushCategoriesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent true needs a non-null parent, since addView is called on it. With false,
        // the caller receives a root that has no parent yet.
        View root = inflater.inflate(R.layout.layout_push_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    LayoutPushCategoriesBinding bind(@NonNull View rootView) {
        // On the first missing child, leave the block with its id still in "id".
        int id;
        missingId:
        {
            id = R.id.contentLoadingProgress;
            ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (contentLoadingProgress == null) {
                break missingId;
            }

            id = R.id.rvPushCategories;
            RecyclerView rvPushCategories = ViewBindings.findChildViewById(rootView, id);
            if (rvPushCategories == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            // tvMessage and tvTitle share a type, so swapping their ids in the layout would not
            // fail here; each lookup checks only the id and the class.
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All four children were found at this point. The root cast throws ClassCastException
            // if rootView is not a ConstraintLayout.
            return new LayoutPushCategoriesBinding(
                    (ConstraintLayout) rootView,
                    contentLoadingProgress,
                    rvPushCategories,
                    tvMessage,
                    tvTitle
            );
        }
        // Reached only by a break, with id left at the failed lookup. For example, a missing
        // rvPushCategories gives a message ending in id/rvPushCategories.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
