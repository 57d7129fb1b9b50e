/*
 * Binds the fragment_splash layout: two descendants are found by id, and the ConstraintLayout root
 * is exposed a second time as splashRoot. inflate builds the tree without attaching it, attaches
 * it only on request, and then calls bind, which throws an exception that names any missing id.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSplashLogo;

  @NonNull
  public final ProgressBar loginDotProgress;

  /**
   * The same object as rootView; because it is not looked up, it can never produce the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout splashRoot;

  private FragmentSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSplashLogo, @NonNull ProgressBar loginDotProgress,
      @NonNull ConstraintLayout splashRoot) {
    this.rootView = rootView;
    this.ivSplashLogo = ivSplashLogo;
    this.loginDotProgress = loginDotProgress;
    this.splashRoot = splashRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself, which the casts in bind require.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ivSplashLogo;
      AppCompatImageView ivSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashLogo == null) {
        break missingId;
      }

      id = R.id.loginDotProgress;
      ProgressBar loginDotProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginDotProgress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have passed.
      ConstraintLayout splashRoot = (ConstraintLayout) rootView;

      return new FragmentSplashBinding((ConstraintLayout) rootView, ivSplashLogo, loginDotProgress,
          splashRoot);
    }
    // If both children are absent, id still holds R.id.ivSplashLogo, because that one is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
