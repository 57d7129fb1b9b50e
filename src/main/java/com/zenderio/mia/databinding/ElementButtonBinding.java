/*
 * Wraps a reusable button layout: an image and a text inside a RelativeLayout holder, all under a
 * LinearLayout root. inflate creates the views from R.layout.element_button and forwards them to
 * bind, which checks three child ids and builds the binding. rootHolder and getRoot return the
 * same LinearLayout, so a change through one shows through the other.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout buttonHolder;

  @NonNull
  public final AppCompatImageView ivImage;

  /**
   * Same object as rootView. bind takes it from the root rather than looking it up as a child.
   */
  @NonNull
  public final LinearLayout rootHolder;

  @NonNull
  public final AppCompatTextView tvText;

  private ElementButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonHolder, @NonNull AppCompatImageView ivImage,
      @NonNull LinearLayout rootHolder, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.buttonHolder = buttonHolder;
    this.ivImage = ivImage;
    this.rootHolder = rootHolder;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout's root. The optional
    // attach follows and requires a non-null parent.
    View root = inflater.inflate(R.layout.element_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.buttonHolder;
      RelativeLayout buttonHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolder == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a LinearLayout fails here with
      // ClassCastException before tvText is checked, instead of with the missing-view error.
      LinearLayout rootHolder = (LinearLayout) rootView;

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast a second time here. rootView and rootHolder end up as the same instance.
      return new ElementButtonBinding((LinearLayout) rootView, buttonHolder, ivImage, rootHolder,
          tvText);
    }
    // Message example: when tvText is absent, the name ends in id/tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
