/*
 * Gives typed access to the switch and title text view of the element_push_category_item layout,
 * whose root is a ConstraintLayout. inflate builds the view tree and passes its root to bind. bind
 * resolves both children by id and returns the binding, or throws naming the first missing id.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the child views of element_push_category_item.
 * Instances come only from inflate or bind, so every field is non-null.
 */
public final class ElementPushCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchPushCategory;

  @NonNull
  public final TextView tvTitle;

  private ElementPushCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchPushCategory,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.switchPushCategory = switchPushCategory;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPushCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only supplies layout parameters. It is attached
    // by hand when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.element_push_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPushCategoryItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.switchPushCategory;
      SwitchCompat switchPushCategory = ViewBindings.findChildViewById(rootView, id);
      if (switchPushCategory == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ElementPushCategoryItemBinding((ConstraintLayout) rootView, switchPushCategory, tvTitle);
    }
    // getResourceName gives the full resource name of the missing id. If both views are absent,
    // the message names switchPushCategory, the one looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
