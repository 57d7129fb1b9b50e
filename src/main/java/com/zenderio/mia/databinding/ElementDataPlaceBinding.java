/*
 * Binds the element_data_place layout: a LinearLayout root with two image views, two LinearLayout
 * holders and two text views for a date and a place. inflate creates the tree without attaching
 * it, optionally adds it to a parent, and delegates to bind. bind resolves the six children in a
 * fixed order and returns a binding holding all of them, or throws naming the first one absent.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementDataPlaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final LinearLayout locationHolder;

  @NonNull
  public final LinearLayout timeHolder;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPlace;

  private ElementDataPlaceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon1,
      @NonNull ImageView ivIcon2, @NonNull LinearLayout locationHolder,
      @NonNull LinearLayout timeHolder, @NonNull TextView tvDate, @NonNull TextView tvPlace) {
    this.rootView = rootView;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.locationHolder = locationHolder;
    this.timeHolder = timeHolder;
    this.tvDate = tvDate;
    this.tvPlace = tvPlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementDataPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the false flag keeps the inflated root as
    // the return value so it can be bound directly.
    View root = inflater.inflate(R.layout.element_data_place, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementDataPlaceBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one absent id is reported
      // even if several are missing.
      id = R.id.ivIcon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.locationHolder;
      LinearLayout locationHolder = ViewBindings.findChildViewById(rootView, id);
      if (locationHolder == null) {
        break missingId;
      }

      id = R.id.timeHolder;
      LinearLayout timeHolder = ViewBindings.findChildViewById(rootView, id);
      if (timeHolder == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      return new ElementDataPlaceBinding((LinearLayout) rootView, ivIcon1, ivIcon2, locationHolder,
          timeHolder, tvDate, tvPlace);
    }
    // For example, if ivIcon1 and ivIcon2 are found but locationHolder is not, id still holds
    // R.id.locationHolder, and the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
