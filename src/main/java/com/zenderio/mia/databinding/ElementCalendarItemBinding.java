/*
 * Binds one calendar entry row: an image, a description text and a nested date layout, under a
 * RelativeLayout root. inflate builds it from R.layout.element_calendar_item and calls bind. bind
 * finds the included date view by id and passes it to ElementTextviewDateBinding.bind, so
 * dateLayout holds another binding object, not a view.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementCalendarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding. Its root is the view found under R.id.dateLayout.
   */
  @NonNull
  public final ElementTextviewDateBinding dateLayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDescription;

  private ElementCalendarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ElementTextviewDateBinding dateLayout, @NonNull ImageView ivImage,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_calendar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementCalendarItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.dateLayout;
      // Kept as plain View because it is only handed on to the nested bind.
      View dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }
      // Runs before ivImage and tvDescription are checked. Anything the nested bind throws
      // therefore propagates out first and skips the missing-view error below.
      ElementTextviewDateBinding binding_dateLayout = ElementTextviewDateBinding.bind(dateLayout);

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Only the nested binding is passed to the constructor, not the dateLayout view itself.
      return new ElementCalendarItemBinding((RelativeLayout) rootView, binding_dateLayout, ivImage,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
