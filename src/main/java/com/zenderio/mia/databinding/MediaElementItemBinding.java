/*
 * Binds an already inflated media list item to typed references for its icon, title and type
 * views; its root must be a LinearLayout. bind looks each child up by ID and builds the instance
 * only when all are found. Otherwise it throws a NullPointerException naming the missing ID.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaElementItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clMediaElementLayout;

  @NonNull
  public final AppCompatImageView ivMediaIcon;

  @NonNull
  public final AppCompatTextView tvMediaElementTitle;

  @NonNull
  public final AppCompatTextView tvMediaType;

  private MediaElementItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clMediaElementLayout, @NonNull AppCompatImageView ivMediaIcon,
      @NonNull AppCompatTextView tvMediaElementTitle, @NonNull AppCompatTextView tvMediaType) {
    this.rootView = rootView;
    this.clMediaElementLayout = clMediaElementLayout;
    this.ivMediaIcon = ivMediaIcon;
    this.tvMediaElementTitle = tvMediaElementTitle;
    this.tvMediaType = tvMediaType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaElementItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clMediaElementLayout is the root itself, so this field and getRoot refer to the same
      // object. This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view error.
      LinearLayout clMediaElementLayout = (LinearLayout) rootView;

      id = R.id.ivMediaIcon;
      AppCompatImageView ivMediaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaIcon == null) {
        break missingId;
      }

      id = R.id.tvMediaElementTitle;
      AppCompatTextView tvMediaElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaElementTitle == null) {
        break missingId;
      }

      id = R.id.tvMediaType;
      AppCompatTextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      return new MediaElementItemBinding((LinearLayout) rootView, clMediaElementLayout, ivMediaIcon,
          tvMediaElementTitle, tvMediaType);
    }
    // Reached only through break. For example, if tvMediaType is absent, the message ends with the
    // full resource name of that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
