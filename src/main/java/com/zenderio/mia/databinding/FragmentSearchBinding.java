/*
 * Binds the fragment_search layout, whose root is a RelativeLayout, to seven typed descendant-view
 * fields. inflate builds the tree unattached, optionally adds it to the parent, and then delegates
 * to bind. bind resolves each id beneath the root and either returns a fully filled instance or
 * throws an exception that names the first id it could not find.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.EmptyStateHolder;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText1;

  @NonNull
  public final EmptyStateHolder emptyState;

  @NonNull
  public final ImageView ivSearchIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressHolder;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final RelativeLayout searchBar;

  /**
   * Private; bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText1,
      @NonNull EmptyStateHolder emptyState, @NonNull ImageView ivSearchIcon,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressHolder,
      @NonNull RecyclerView rvSearch, @NonNull RelativeLayout searchBar) {
    this.rootView = rootView;
    this.editText1 = editText1;
    this.emptyState = emptyState;
    this.ivSearchIcon = ivSearchIcon;
    this.progressBar = progressBar;
    this.progressHolder = progressHolder;
    this.rvSearch = rvSearch;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, not the parent, which the RelativeLayout
    // cast in bind depends on.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The check order runs from editText1 to searchBar, so if both are absent the message names
    // editText1.
    missingId: {
      id = R.id.editText1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateHolder emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressHolder;
      LinearLayout progressHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressHolder == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // searchBar has the same type as the root but comes from an id lookup below it, while the
      // root comes straight from the argument.
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new FragmentSearchBinding((RelativeLayout) rootView, editText1, emptyState,
          ivSearchIcon, progressBar, progressHolder, rvSearch, searchBar);
    }
    // For example, a missing rvSearch yields "Missing required view with ID: " followed by its
    // package:id/rvSearch name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
