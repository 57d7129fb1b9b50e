/*
 * Wraps a layout whose only tracked view is its LinearLayout root. inflate builds the tree and
 * calls bind, which checks for null and exposes the root through both getRoot and rootHolder.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ArticleHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind passes one cast root for both arguments.
   */
  @NonNull
  public final LinearLayout rootHolder;

  private ArticleHolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootHolder) {
    this.rootView = rootView;
    this.rootHolder = rootHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHolderBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so a null root is the only case reported by name; a
    // non-LinearLayout root fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rootHolder = (LinearLayout) rootView;

    return new ArticleHolderBinding((LinearLayout) rootView, rootHolder);
  }
}
