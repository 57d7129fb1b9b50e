/*
 * Binds the element_imageview layout: a ConstraintLayout root holding an image view, a text view
 * and a WebViewHolder. inflate creates the tree unattached, optionally adds it to the given
 * parent, and hands it to bind, which looks up the three children in order and returns a binding
 * or throws for the first one not found.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.WebViewHolder;

public final class ElementImageviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvPlayerInfo;

  @NonNull
  public final WebViewHolder webView;

  private ElementImageviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatTextView tvPlayerInfo,
      @NonNull WebViewHolder webView) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvPlayerInfo = tvPlayerInfo;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout parameters but
    // returns the root itself, as bind expects.
    View root = inflater.inflate(R.layout.element_imageview, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementImageviewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvPlayerInfo;
      AppCompatTextView tvPlayerInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerInfo == null) {
        break missingId;
      }

      id = R.id.webView;
      // If ivImage and tvPlayerInfo are found but this lookup returns null, the exception names
      // webView's resource id.
      WebViewHolder webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new ElementImageviewBinding((ConstraintLayout) rootView, ivImage, tvPlayerInfo,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
