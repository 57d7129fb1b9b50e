/*
 * Wraps the element_search_item layout as a ViewBinding: inflate builds the view tree and hands
 * its root to bind, which finds five required children by id and stores them in final public
 * fields beside the RelativeLayout root. Callers then reach the children through those fields and
 * the root through getRoot. A child absent from the tree makes bind throw a NullPointerException
 * naming its resource, so bind either returns a fully filled binding or throws.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.toolkit.kotlin.UI.elements.UnderlinedTextView;

public final class ElementSearchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View categoryColorView;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final LinearLayout textHolder;

  @NonNull
  public final UnderlinedTextView tvTitleBottom;

  @NonNull
  public final TextView tvTitleTop;

  private ElementSearchItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View categoryColorView, @NonNull View dividerMiddle, @NonNull LinearLayout textHolder,
      @NonNull UnderlinedTextView tvTitleBottom, @NonNull TextView tvTitleTop) {
    this.rootView = rootView;
    this.categoryColorView = categoryColorView;
    this.dividerMiddle = dividerMiddle;
    this.textHolder = textHolder;
    this.tvTitleBottom = tvTitleBottom;
    this.tvTitleTop = tvTitleTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it. Attaching happens separately below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.element_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementSearchItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.categoryColorView;
      View categoryColorView = ViewBindings.findChildViewById(rootView, id);
      if (categoryColorView == null) {
        break missingId;
      }

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.textHolder;
      LinearLayout textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      id = R.id.tvTitleBottom;
      UnderlinedTextView tvTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      id = R.id.tvTitleTop;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      // The cast assumes rootView is a RelativeLayout; any other root type fails here with
      // ClassCastException, after every child was found.
      return new ElementSearchItemBinding((RelativeLayout) rootView, categoryColorView,
          dividerMiddle, textHolder, tvTitleBottom, tvTitleTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
