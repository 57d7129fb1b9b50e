/*
 * Gives typed access to a media article element: a LinearLayout root holding a RecyclerView and a
 * headline text. inflate builds the tree from its layout resource, optionally adds it to a parent,
 * and then delegates to bind. bind finds both children by id and throws, naming the first missing
 * one, or else returns a fully set instance.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleElementMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMediaElement;

  @NonNull
  public final AppCompatTextView tvMediaElementHeadline;

  private ArticleElementMediaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMediaElement, @NonNull AppCompatTextView tvMediaElementHeadline) {
    this.rootView = rootView;
    this.rvMediaElement = rvMediaElement;
    this.tvMediaElementHeadline = tvMediaElementHeadline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleElementMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_element_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleElementMediaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      id = R.id.rvMediaElement;
      RecyclerView rvMediaElement = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaElement == null) {
        break missingId;
      }

      id = R.id.tvMediaElementHeadline;
      AppCompatTextView tvMediaElementHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaElementHeadline == null) {
        break missingId;
      }

      // Both children are known to be non-null here, which keeps the constructor's non-null
      // contract.
      return new ArticleElementMediaBinding((LinearLayout) rootView, rvMediaElement,
          tvMediaElementHeadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
