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

    private ActivityImageZoomBinding(@NonNull RelativeLayout rootView2, @NonNull GestureImageView image2) {
        this.rootView = rootView2;
        this.image = image2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the new root is returned, then added by hand when
        // asked. parent is dereferenced when attachToParent is true, so it must be non-null in
        // that case.
        View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming image when it is missing. The root must be a
     * RelativeLayout or the cast fails.
     */
    @NonNull
    public static ActivityImageZoomBinding bind(@NonNull View rootView2) {
        GestureImageView image2 = ViewBindings.findChildViewById(rootView2, R.id.image);
        if (image2 != null) {
            return new ActivityImageZoomBinding((RelativeLayout) rootView2, image2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.image)));
    }
}
