/*
 * Gives typed access to the four child views of an article deeplink element: a clickable text, an
 * image, an info text and a title. inflate builds the view tree from its layout resource and then
 * calls bind. bind finds each child by id and throws, naming the first missing id, or else builds
 * an instance whose fields are all set. getRoot returns the ConstraintLayout root.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleElementDeeplinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bDeeplinkOpen;

  @NonNull
  public final AppCompatImageView ivDeeplinkImage;

  @NonNull
  public final AppCompatTextView tvDeeplinkInfo;

  @NonNull
  public final AppCompatTextView tvDeeplinkTitle;

  private ArticleElementDeeplinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bDeeplinkOpen, @NonNull AppCompatImageView ivDeeplinkImage,
      @NonNull AppCompatTextView tvDeeplinkInfo, @NonNull AppCompatTextView tvDeeplinkTitle) {
    this.rootView = rootView;
    this.bDeeplinkOpen = bDeeplinkOpen;
    this.ivDeeplinkImage = ivDeeplinkImage;
    this.tvDeeplinkInfo = tvDeeplinkInfo;
    this.tvDeeplinkTitle = tvDeeplinkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleElementDeeplinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_element_deeplink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleElementDeeplinkBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      id = R.id.bDeeplinkOpen;
      AppCompatTextView bDeeplinkOpen = ViewBindings.findChildViewById(rootView, id);
      if (bDeeplinkOpen == null) {
        break missingId;
      }

      id = R.id.ivDeeplinkImage;
      AppCompatImageView ivDeeplinkImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeeplinkImage == null) {
        break missingId;
      }

      id = R.id.tvDeeplinkInfo;
      AppCompatTextView tvDeeplinkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeeplinkInfo == null) {
        break missingId;
      }

      id = R.id.tvDeeplinkTitle;
      AppCompatTextView tvDeeplinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeeplinkTitle == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root cast is the last step that can fail.
      return new ArticleElementDeeplinkBinding((ConstraintLayout) rootView, bDeeplinkOpen,
          ivDeeplinkImage, tvDeeplinkInfo, tvDeeplinkTitle);
    }
    // Example: if only tvDeeplinkInfo is missing, the break leaves id at R.id.tvDeeplinkInfo, and
    // the message ends with package:id/tvDeeplinkInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
