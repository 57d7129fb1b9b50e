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

/**
 * Typed references to the child views of element_menu_row.
 * Instances come only from inflate or bind, so every field is non-null.
 */
public final class ElementMenuRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvText;

  /**
   * Typed as a plain View, so any view class carrying this id in the layout satisfies bind.
   */
  @NonNull
  public final View verticalColorBar;

  private ElementMenuRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuIcon,
      @NonNull TextView tvCount,
      @NonNull TextView tvText,
      @NonNull View verticalColorBar) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvCount = tvCount;
    this.tvText = tvText;
    this.verticalColorBar = verticalColorBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementMenuRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated unattached, so the inflater returns the row itself and never the
    // parent.
    View root = inflater.inflate(R.layout.element_menu_row, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation, which requires a non-null parent when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementMenuRowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.verticalColorBar;
      View verticalColorBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalColorBar == null) {
        break missingId;
      }

      // All four views were found at this point. A root that is not a LinearLayout fails this
      // cast.
      return new ElementMenuRowBinding((LinearLayout) rootView, ivMenuIcon, tvCount, tvText, verticalColorBar);
    }
    // The name comes out in the package:id/entry form for whichever id was last assigned, which is
    // the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
