/*
 * Binds the element_inner_gallery layout: a LinearLayout root containing a RelativeLayout, a
 * DotNavigationController, an inner LinearLayout, an image view, two WebViewHolder fields and a
 * text view. inflate builds the tree, optionally attaches it, and calls bind, which resolves all
 * seven children in a fixed order. bind constructs the binding only when every lookup succeeds;
 * the first failure throws and skips the rest.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.DotNavigationController;
import com.zenderio.mia.ui.elements.WebViewHolder;

public final class ElementInnerGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentHolder;

  @NonNull
  public final DotNavigationController dotNavigation;

  @NonNull
  public final LinearLayout innerGalleryHolder;

  @NonNull
  public final ImageView ivEnlarge;

  /**
   * Typed as WebViewHolder; bind assigns the view found at R.id.tvDescription to this type, so a
   * view of another type at that id fails with a ClassCastException.
   */
  @NonNull
  public final WebViewHolder tvDescription;

  @NonNull
  public final WebViewHolder tvHeadline;

  @NonNull
  public final TextView vNewBadge;

  private ElementInnerGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentHolder, @NonNull DotNavigationController dotNavigation,
      @NonNull LinearLayout innerGalleryHolder, @NonNull ImageView ivEnlarge,
      @NonNull WebViewHolder tvDescription, @NonNull WebViewHolder tvHeadline,
      @NonNull TextView vNewBadge) {
    this.rootView = rootView;
    this.contentHolder = contentHolder;
    this.dotNavigation = dotNavigation;
    this.innerGalleryHolder = innerGalleryHolder;
    this.ivEnlarge = ivEnlarge;
    this.tvDescription = tvDescription;
    this.tvHeadline = tvHeadline;
    this.vNewBadge = vNewBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementInnerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind requires; parent
    // contributes only layout parameters.
    View root = inflater.inflate(R.layout.element_inner_gallery, parent, false);
    if (attachToParent) {
      // With a null parent this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementInnerGalleryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Each lookup stores its id first, so every break below leaves id set to the view that was
      // not found.
      id = R.id.contentHolder;
      RelativeLayout contentHolder = ViewBindings.findChildViewById(rootView, id);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.dotNavigation;
      DotNavigationController dotNavigation = ViewBindings.findChildViewById(rootView, id);
      if (dotNavigation == null) {
        break missingId;
      }

      id = R.id.innerGalleryHolder;
      LinearLayout innerGalleryHolder = ViewBindings.findChildViewById(rootView, id);
      if (innerGalleryHolder == null) {
        break missingId;
      }

      id = R.id.ivEnlarge;
      ImageView ivEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (ivEnlarge == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      WebViewHolder tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeadline;
      WebViewHolder tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }

      id = R.id.vNewBadge;
      TextView vNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (vNewBadge == null) {
        break missingId;
      }

      // The seven children are passed in the same order as the constructor parameters; the root
      // itself must be a LinearLayout for the cast.
      return new ElementInnerGalleryBinding((LinearLayout) rootView, contentHolder, dotNavigation,
          innerGalleryHolder, ivEnlarge, tvDescription, tvHeadline, vNewBadge);
    }
    // For example, if the first five lookups succeed and tvHeadline is absent, vNewBadge is not
    // searched and the message names tvHeadline's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
