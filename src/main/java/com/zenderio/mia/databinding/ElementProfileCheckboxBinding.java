/*
 * Gives typed access to the icon and text view of the element_profile_checkbox layout. inflate
 * builds the view tree under an optional parent and passes its root to bind. bind resolves both
 * children by id before it builds the binding, or throws naming the first id it could not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the child views of element_profile_checkbox.
 * Instances come only from inflate or bind, so every field is non-null.
 */
public final class ElementProfileCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon1;

  @NonNull
  public final TextView tvText;

  private ElementProfileCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon1,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon1 = ivIcon1;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementProfileCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent only lends its layout parameters. It is
    // then added by hand when attachToParent is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.element_profile_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementProfileCheckboxBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivIcon1;
      AppCompatImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast fails with ClassCastException if the
      // view's root is not a LinearLayout.
      return new ElementProfileCheckboxBinding((LinearLayout) rootView, ivIcon1, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
