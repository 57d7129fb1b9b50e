/*
 * Wraps a holder_linear_horizontal tree whose LinearLayout root is also exposed as rootHolder.
 * Because bind performs no id lookups, it fails only on a null root or a root of the wrong type.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class HolderLinearHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootHolder;

  private HolderLinearHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootHolder) {
    this.rootView = rootView;
    this.rootHolder = rootHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderLinearHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.holder_linear_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderLinearHorizontalBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass through the casts without error and be stored as
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself, not a child; a root of another type throws ClassCastException.
    LinearLayout rootHolder = (LinearLayout) rootView;

    return new HolderLinearHorizontalBinding((LinearLayout) rootView, rootHolder);
  }
}
