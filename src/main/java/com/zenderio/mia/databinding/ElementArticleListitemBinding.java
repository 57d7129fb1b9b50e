/*
 * Gives typed access to the five child views of one article list row, whose root is a
 * LinearLayout. inflate builds the row from R.layout.element_article_listitem and hands it to
 * bind, and bind can also be used on a row view that already exists. Every lookup must succeed,
 * otherwise bind throws before any binding is created, so each returned binding has all fields
 * set.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainTitleHolder;

public final class ElementArticleListitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainTitleHolder articleTitleBox;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivRightImage;

  @NonNull
  public final TextView vNewBadge;

  /**
   * Declared as plain View, so any view class carrying this id passes the lookup. Only View
   * methods can be used on it without a cast.
   */
  @NonNull
  public final View verticalColorBar;

  private ElementArticleListitemBinding(@NonNull LinearLayout rootView,
      @NonNull MainTitleHolder articleTitleBox, @NonNull ImageView ivImage,
      @NonNull ImageView ivRightImage, @NonNull TextView vNewBadge,
      @NonNull View verticalColorBar) {
    this.rootView = rootView;
    this.articleTitleBox = articleTitleBox;
    this.ivImage = ivImage;
    this.ivRightImage = ivRightImage;
    this.vNewBadge = vNewBadge;
    this.verticalColorBar = verticalColorBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementArticleListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the row's own root, not the parent that
    // attachToRoot true would return.
    View root = inflater.inflate(R.layout.element_article_listitem, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementArticleListitemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      // Checks run in field order. If articleTitleBox and vNewBadge are both absent, the error
      // names articleTitleBox.
      id = R.id.articleTitleBox;
      MainTitleHolder articleTitleBox = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleBox == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivRightImage;
      ImageView ivRightImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage == null) {
        break missingId;
      }

      id = R.id.vNewBadge;
      TextView vNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (vNewBadge == null) {
        break missingId;
      }

      id = R.id.verticalColorBar;
      View verticalColorBar = ViewBindings.findChildViewById(rootView, id);
      if (verticalColorBar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout. Any other root type
      // throws ClassCastException here, after all child checks have passed.
      return new ElementArticleListitemBinding((LinearLayout) rootView, articleTitleBox, ivImage,
          ivRightImage, vNewBadge, verticalColorBar);
    }
    // Reached only after a break. id still holds the resource whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
