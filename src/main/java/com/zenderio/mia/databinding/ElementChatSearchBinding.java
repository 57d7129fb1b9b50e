/*
 * Binds a small layout holding one androidx SearchView under a ConstraintLayout root. inflate
 * builds it from R.layout.element_chat_search and calls bind. bind requires the svSearchView id
 * and throws NullPointerException with that id's name if it is absent.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementChatSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView svSearchView;

  private ElementChatSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView svSearchView) {
    this.rootView = rootView;
    this.svSearchView = svSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementChatSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned. A parent must be supplied if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.element_chat_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementChatSearchBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.svSearchView;
      // The view must be androidx.appcompat.widget.SearchView or a subclass. The framework
      // SearchView is not one, so it would throw ClassCastException on assignment.
      SearchView svSearchView = ViewBindings.findChildViewById(rootView, id);
      if (svSearchView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ElementChatSearchBinding((ConstraintLayout) rootView, svSearchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
