/*
 * Binds a calendar header: two text labels, tvPast and tvUpcoming, and two indicator views, all
 * under a LinearLayout root. inflate produces the tree from R.layout.element_calendar_header and
 * calls bind. bind looks up the four ids in a fixed order and throws NullPointerException naming
 * the first one absent. The binding only stores references and sets no state on the views.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries indicator1 in the layout is accepted. The
   * same holds for indicator2.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final TextView tvPast;

  @NonNull
  public final TextView tvUpcoming;

  private ElementCalendarHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View indicator1, @NonNull View indicator2, @NonNull TextView tvPast,
      @NonNull TextView tvUpcoming) {
    this.rootView = rootView;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.tvPast = tvPast;
    this.tvUpcoming = tvUpcoming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view. A parent is then required
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.element_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementCalendarHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // Order of checks is indicator1, indicator2, tvPast, tvUpcoming. With both indicators
      // missing, the error names indicator1.
      id = R.id.indicator1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.tvPast;
      TextView tvPast = ViewBindings.findChildViewById(rootView, id);
      if (tvPast == null) {
        break missingId;
      }

      id = R.id.tvUpcoming;
      TextView tvUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvUpcoming == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ElementCalendarHeaderBinding((LinearLayout) rootView, indicator1, indicator2,
          tvPast, tvUpcoming);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
