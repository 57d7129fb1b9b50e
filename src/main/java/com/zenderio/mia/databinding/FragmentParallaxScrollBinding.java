/*
 * Wraps the view tree built from the fragment_parallax_scroll layout and exposes ten required
 * descendant views as final fields, each typed to its widget class. A caller either calls inflate,
 * which builds the tree and hands it to bind, or calls bind directly on a tree it already holds.
 * bind looks up every id under the root and returns an instance only when all ten are found. The
 * root must be a RelativeLayout. getRoot returns that same object, so the caller hosts getRoot()
 * and reaches the children through the fields.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenderio.mia.ui.elements.ArticleContentHolder;
import com.zenderio.mia.ui.elements.CommentsInputHolder;
import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.MainTitleHolder;
import com.zenderio.mia.ui.elements.MainToolbar;

public final class FragmentParallaxScrollBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ArticleContentHolder articleContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CommentsInputHolder commentInputHolder;

  @NonNull
  public final ContentLoadingProgress contentLoadingProgress;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final MainTitleHolder mainTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final MainToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * this call.
   */
  private FragmentParallaxScrollBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ArticleContentHolder articleContent,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CommentsInputHolder commentInputHolder,
      @NonNull ContentLoadingProgress contentLoadingProgress, @NonNull ImageView headerImage,
      @NonNull MainTitleHolder mainTitle, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scroll, @NonNull MainToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.articleContent = articleContent;
    this.collapsingToolbar = collapsingToolbar;
    this.commentInputHolder = commentInputHolder;
    this.contentLoadingProgress = contentLoadingProgress;
    this.headerImage = headerImage;
    this.mainTitle = mainTitle;
    this.progressBar = progressBar;
    this.scroll = scroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParallaxScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so that inflate returns the layout's own root rather
    // than the parent, which bind needs for its cast; a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_parallax_scroll, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParallaxScrollBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in the order written, so when several views are absent the error names the first
    // one, for example appBarLayout before toolbar.
    missingId: {
      id = R.id.appBarLayout;
      // The generic result is cast to the assigned type, so a view with this id but of another
      // class fails with ClassCastException rather than the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.articleContent;
      ArticleContentHolder articleContent = ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.commentInputHolder;
      CommentsInputHolder commentInputHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentInputHolder == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgress;
      ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgress == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      MainTitleHolder mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MainToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; a layout root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentParallaxScrollBinding((RelativeLayout) rootView, appBarLayout,
          articleContent, collapsingToolbar, commentInputHolder, contentLoadingProgress, headerImage,
          mainTitle, progressBar, scroll, toolbar);
    }
    // Converts the numeric id to its full resource name, so a missing scroll view gives a message
    // ending in the name of R.id.scroll in package:id/scroll form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
