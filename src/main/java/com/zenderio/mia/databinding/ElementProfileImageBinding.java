/*
 * Gives typed access to the two image views and three text views of the element_profile_image
 * layout, whose root is a ConstraintLayout. inflate creates the view tree and passes its root to
 * bind. bind resolves the five children in a fixed order and either builds the binding or throws.
 * A caller keeps the returned object, places the view from getRoot and fills it through the public
 * fields.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the child views of element_profile_image.
 * Instances come only from inflate or bind, so every field is non-null.
 */
public final class ElementProfileImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView profileHeaderBackground;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  private ElementProfileImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage,
      @NonNull ImageView profileHeaderBackground,
      @NonNull TextView tvDepartment,
      @NonNull TextView tvLocation,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.profileHeaderBackground = profileHeaderBackground;
    this.tvDepartment = tvDepartment;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still using parent for its
    // layout parameters. The addView below then attaches it only on request and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.element_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementProfileImageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id. If
    // all five views are found, the return inside the block exits the method, so the code after
    // the block runs only on a miss.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.profileHeaderBackground;
      ImageView profileHeaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderBackground == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ElementProfileImageBinding((ConstraintLayout) rootView, ivImage, profileHeaderBackground, tvDepartment, tvLocation, tvName);
    }
    // Only the first missing id in lookup order is named; for example, ivImage is named before
    // tvName when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
