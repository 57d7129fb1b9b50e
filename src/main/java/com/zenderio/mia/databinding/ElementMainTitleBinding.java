/*
 * Binds the element_main_title layout, a LinearLayout root with a nested date layout, a divider
 * view and two title text views. bind finds each child by id, wraps the date child in its own
 * ElementTextviewDateBinding, and reuses the root as parentTitleHolder; inflate creates the tree
 * and hands it to bind. A missing child stops bind with an exception naming that id.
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

public final class ElementMainTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding instead of a raw view; its root is the view found at R.id.dateLayout.
   */
  @NonNull
  public final ElementTextviewDateBinding dateLayout;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final LinearLayout parentTitleHolder;

  @NonNull
  public final TextView tvTitleBottom;

  @NonNull
  public final TextView tvTitleTop;

  private ElementMainTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ElementTextviewDateBinding dateLayout, @NonNull View dividerMiddle,
      @NonNull LinearLayout parentTitleHolder, @NonNull TextView tvTitleBottom,
      @NonNull TextView tvTitleTop) {
    this.rootView = rootView;
    this.dateLayout = dateLayout;
    this.dividerMiddle = dividerMiddle;
    this.parentTitleHolder = parentTitleHolder;
    this.tvTitleBottom = tvTitleBottom;
    this.tvTitleTop = tvTitleTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result for bind; parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.element_main_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementMainTitleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Found as a plain View and checked for null before it is wrapped, so a missing date layout
      // is reported with this id.
      id = R.id.dateLayout;
      View dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged; id is not updated for the
      // children that bind looks up.
      ElementTextviewDateBinding binding_dateLayout = ElementTextviewDateBinding.bind(dateLayout);

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      // parentTitleHolder is the root itself, so it gets no lookup or null check and equals
      // getRoot().
      LinearLayout parentTitleHolder = (LinearLayout) rootView;

      id = R.id.tvTitleBottom;
      TextView tvTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      id = R.id.tvTitleTop;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      return new ElementMainTitleBinding((LinearLayout) rootView, binding_dateLayout, dividerMiddle,
          parentTitleHolder, tvTitleBottom, tvTitleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
