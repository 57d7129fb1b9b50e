/*
 * Holds typed references to the toolbar layout's views so callers avoid repeated ID lookups.
 * inflate creates the layout and hands its root to bind. bind finds each required child by ID and
 * passes them all to the private constructor, so every instance has all six child references set.
 * Callers may also call bind directly on an already inflated view whose root is a Toolbar.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final View dividerMenu1;

  @NonNull
  public final View dividerMenu2;

  @NonNull
  public final ImageView ivDmLogo;

  @NonNull
  public final ImageView ivHamburger;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView toolbarTitle;

  private MainToolbarBinding(@NonNull Toolbar rootView, @NonNull View dividerMenu1,
      @NonNull View dividerMenu2, @NonNull ImageView ivDmLogo, @NonNull ImageView ivHamburger,
      @NonNull ImageView ivSearch, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.dividerMenu1 = dividerMenu1;
    this.dividerMenu2 = dividerMenu2;
    this.ivDmLogo = ivDmLogo;
    this.ivHamburger = ivHamburger;
    this.ivSearch = ivSearch;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root rather than
    // parent, while parent still supplies layout parameters. Attaching afterwards with addView
    // leaves the attachToParent choice to the caller.
    View root = inflater.inflate(R.layout.main_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the throw. id always
    // holds the ID of the last lookup tried, so the message names the first missing view in this
    // order.
    missingId: {
      id = R.id.dividerMenu1;
      View dividerMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerMenu1 == null) {
        break missingId;
      }

      id = R.id.dividerMenu2;
      View dividerMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerMenu2 == null) {
        break missingId;
      }

      id = R.id.ivDmLogo;
      ImageView ivDmLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDmLogo == null) {
        break missingId;
      }

      id = R.id.ivHamburger;
      ImageView ivHamburger = ViewBindings.findChildViewById(rootView, id);
      if (ivHamburger == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a Toolbar.
      return new MainToolbarBinding((Toolbar) rootView, dividerMenu1, dividerMenu2, ivDmLogo,
          ivHamburger, ivSearch, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
