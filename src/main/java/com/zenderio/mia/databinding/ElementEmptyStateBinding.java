/*
 * Binds the element_empty_state layout, whose RelativeLayout root contains an image, a
 * SwipeRefreshLayout, a RecyclerView and a text view. bind finds the four children by id and
 * either builds the binding or throws, naming the first missing one; inflate is the entry point
 * that creates the tree first. The binding stores the references and exposes the root through
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementEmptyStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final SwipeRefreshLayout pullToRefreshEmptyState;

  @NonNull
  public final RecyclerView rvDummyList;

  @NonNull
  public final TextView tvEmptyState;

  private ElementEmptyStateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmptyState, @NonNull SwipeRefreshLayout pullToRefreshEmptyState,
      @NonNull RecyclerView rvDummyList, @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.ivEmptyState = ivEmptyState;
    this.pullToRefreshEmptyState = pullToRefreshEmptyState;
    this.rvDummyList = rvDummyList;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is this layout's root rather than the parent, which
    // bind needs; parent only provides layout parameters.
    View root = inflater.inflate(R.layout.element_empty_state, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementEmptyStateBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.pullToRefreshEmptyState;
      // The lookup is generic, so a view with this id but of another type raises a
      // ClassCastException at this assignment rather than the missing-view exception.
      SwipeRefreshLayout pullToRefreshEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshEmptyState == null) {
        break missingId;
      }

      id = R.id.rvDummyList;
      RecyclerView rvDummyList = ViewBindings.findChildViewById(rootView, id);
      if (rvDummyList == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast fails otherwise.
      return new ElementEmptyStateBinding((RelativeLayout) rootView, ivEmptyState,
          pullToRefreshEmptyState, rvDummyList, tvEmptyState);
    }
    // getResourceName turns the saved id into a package:type/entry name, for example one ending in
    // id/rvDummyList when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
