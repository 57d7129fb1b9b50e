/*
 * Gives typed access to a LinearLayout that contains an inner LinearLayout for article elements,
 * with divider views above and below. inflate builds the tree from its layout resource and hands
 * it to bind. bind looks up the three children by id in order and throws at the first one that is
 * absent. Otherwise it builds an instance in which every field is set.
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
import androidx.viewbinding.ViewBindings;

public final class ArticleElementsHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, so it is a separate view from rootView, even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout articleElementsHolder;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  private ArticleElementsHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout articleElementsHolder, @NonNull View dividerBottom,
      @NonNull View dividerTop) {
    this.rootView = rootView;
    this.articleElementsHolder = articleElementsHolder;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleElementsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_elements_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleElementsHolderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      id = R.id.articleElementsHolder;
      LinearLayout articleElementsHolder = ViewBindings.findChildViewById(rootView, id);
      if (articleElementsHolder == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      return new ArticleElementsHolderBinding((LinearLayout) rootView, articleElementsHolder,
          dividerBottom, dividerTop);
    }
    // Example: if dividerBottom is missing, id is R.id.dividerBottom when control arrives here, so
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
