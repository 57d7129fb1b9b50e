/*
 * Binds the fragment_main_menu layout: a RelativeLayout root holding a LinearLayout of elements, a
 * ScrollView and a UserActionControlHolder. Unlike the other bindings here it also offers a
 * one-argument inflate with no parent. bind resolves the three children and fails with a
 * NullPointerException naming the first one missing.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.UserActionControlHolder;

public final class FragmentMainMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout elementsHolder;

  @NonNull
  public final ScrollView menuScroll;

  @NonNull
  public final UserActionControlHolder userActionHolder;

  private FragmentMainMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout elementsHolder, @NonNull ScrollView menuScroll,
      @NonNull UserActionControlHolder userActionHolder) {
    this.rootView = rootView;
    this.elementsHolder = elementsHolder;
    this.menuScroll = menuScroll;
    this.userActionHolder = userActionHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no layout params from a parent;
    // attachToParent must stay false here because there is no parent to add to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.elementsHolder;
      // elementsHolder is checked first, so a tree lacking all three children reports
      // id/elementsHolder.
      LinearLayout elementsHolder = ViewBindings.findChildViewById(rootView, id);
      if (elementsHolder == null) {
        break missingId;
      }

      id = R.id.menuScroll;
      ScrollView menuScroll = ViewBindings.findChildViewById(rootView, id);
      if (menuScroll == null) {
        break missingId;
      }

      // The holder is an app class; the found view is cast to it on assignment, so another view
      // type under this id raises ClassCastException.
      id = R.id.userActionHolder;
      UserActionControlHolder userActionHolder = ViewBindings.findChildViewById(rootView, id);
      if (userActionHolder == null) {
        break missingId;
      }

      // The root cast requires rootView to be a RelativeLayout.
      return new FragmentMainMenuBinding((RelativeLayout) rootView, elementsHolder, menuScroll,
          userActionHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
