/*
 * Binds an existing LinearLayout whose tree holds the day and month text views; unlike its
 * neighbours it offers only bind, so the caller must inflate or obtain the view itself before
 * calling it.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementTextviewDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateDay;

  @NonNull
  public final TextView tvDateMonth;

  private ElementTextviewDateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDateDay,
      @NonNull TextView tvDateMonth) {
    this.rootView = rootView;
    this.tvDateDay = tvDateDay;
    this.tvDateMonth = tvDateMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementTextviewDateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Day is looked up before month, so a tree lacking both reports tvDateDay.
    missingId: {
      id = R.id.tvDateDay;
      TextView tvDateDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDay == null) {
        break missingId;
      }

      id = R.id.tvDateMonth;
      TextView tvDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDateMonth == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new ElementTextviewDateBinding((LinearLayout) rootView, tvDateDay, tvDateMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
