/*
 * Binds the element_textview_plain layout: a LinearLayout root with a body text view, a title text
 * view and a WebViewHolder from the app's ui.elements package. inflate creates the tree without
 * attaching it unless asked, then bind resolves the three children in text, title, web view order
 * and builds the binding or throws for the first one absent.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.WebViewHolder;

public final class ElementTextviewPlainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvArticleElementText;

  @NonNull
  public final TextView tvArticleElementTitle;

  @NonNull
  public final WebViewHolder webView;

  private ElementTextviewPlainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvArticleElementText, @NonNull TextView tvArticleElementTitle,
      @NonNull WebViewHolder webView) {
    this.rootView = rootView;
    this.tvArticleElementText = tvArticleElementText;
    this.tvArticleElementTitle = tvArticleElementTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementTextviewPlainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.element_textview_plain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementTextviewPlainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.tvArticleElementText;
      TextView tvArticleElementText = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleElementText == null) {
        break missingId;
      }

      id = R.id.tvArticleElementTitle;
      TextView tvArticleElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleElementTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // WebViewHolder is the declared type, so the view found under this id must be that class or
      // a subclass, else the assignment throws ClassCastException.
      WebViewHolder webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ElementTextviewPlainBinding((LinearLayout) rootView, tvArticleElementText,
          tvArticleElementTitle, webView);
    }
    // Reached only through a break, so id here is the one whose lookup returned null, e.g.
    // R.id.webView when only the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
