package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the child views of element_meal_menu_item.
 * Instances come only from inflate or bind, so every field is non-null.
 */
public final class ElementMealMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMenuDescription;

  @NonNull
  public final TextView tvMenuPrice;

  @NonNull
  public final TextView tvMenuTitle;

  private ElementMealMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvMenuDescription,
      @NonNull TextView tvMenuPrice,
      @NonNull TextView tvMenuTitle) {
    this.rootView = rootView;
    this.tvMenuDescription = tvMenuDescription;
    this.tvMenuPrice = tvMenuPrice;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementMealMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means bind always gets the layout root
    // itself, whether or not it is attached. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.element_meal_menu_item, parent, false);
    if (attachToParent) {
      // The view is added as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementMealMenuItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvMenuDescription;
      // Each lookup searches under rootView by id. A view of the wrong class with this id causes a
      // ClassCastException, not the missing-view exception.
      TextView tvMenuDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDescription == null) {
        break missingId;
      }

      id = R.id.tvMenuPrice;
      TextView tvMenuPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuPrice == null) {
        break missingId;
      }

      id = R.id.tvMenuTitle;
      TextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws if rootView is not a
      // RelativeLayout.
      return new ElementMealMenuItemBinding((RelativeLayout) rootView, tvMenuDescription, tvMenuPrice, tvMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
