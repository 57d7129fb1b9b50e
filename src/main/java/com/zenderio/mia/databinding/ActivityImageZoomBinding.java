/*
 * Binds the image-zoom layout, a RelativeLayout root with one required GestureImageView. inflate
 * builds the view tree and hands it to bind. bind checks for the image child and throws
 * NullPointerException naming it when it is absent.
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

import com.alexvasilkov.gestures.views.GestureImageView;

public final class ActivityImageZoomBinding implements ViewBinding {
    @NonNull
    public final GestureImageView image;
    @NonNull
    private final RelativeLayout rootView;

    private ActivityImageZoomBinding(@NonNull RelativeLayout rootView, @NonNull GestureImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater compute layout params from
        // parent without adding the view; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageZoomBinding bind(@NonNull View rootView) {
        GestureImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
        if (image != null) {
            return new ActivityImageZoomBinding((RelativeLayout) rootView, image);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
    }
}
