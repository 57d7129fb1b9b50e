/*
 * Binds the current user's profile layout: a scroll view, a holder for elements and a nested
 * header described by ElementProfileImageBinding. inflate builds the layout and calls bind. bind
 * finds each child by ID under a ConstraintLayout root and wraps the header view in its own
 * binding before constructing this one.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCurrentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout elementsHolder;

  @NonNull
  public final ElementProfileImageBinding profileHeader;

  @NonNull
  public final ScrollView scrollView;

  private ProfileCurrentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout elementsHolder, @NonNull ElementProfileImageBinding profileHeader,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.elementsHolder = elementsHolder;
    this.profileHeader = profileHeader;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCurrentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_current_user, parent, false);
    // parent is nullable, but if attachToParent is true and parent is null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCurrentUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.elementsHolder;
      LinearLayout elementsHolder = ViewBindings.findChildViewById(rootView, id);
      if (elementsHolder == null) {
        break missingId;
      }

      id = R.id.profileHeader;
      View profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }
      // The nested bind runs as soon as the header is found, before scrollView is checked. Any
      // exception it throws propagates from here, and a missing scrollView is only reported after
      // the header's own children have bound.
      ElementProfileImageBinding binding_profileHeader = ElementProfileImageBinding.bind(profileHeader);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ProfileCurrentUserBinding((ConstraintLayout) rootView, elementsHolder,
          binding_profileHeader, scrollView);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
