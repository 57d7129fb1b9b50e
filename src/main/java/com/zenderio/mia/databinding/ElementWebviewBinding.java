/*
 * Binds the element_webview layout, a LinearLayout wrapping a single platform WebView. inflate
 * creates it and bind fetches the WebView by id, returning the binding or throwing a
 * NullPointerException that names webViewElement when it is absent.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webViewElement;

  private ElementWebviewBinding(@NonNull LinearLayout rootView, @NonNull WebView webViewElement) {
    this.rootView = rootView;
    this.webViewElement = webViewElement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false even when attachToParent is true; the root is added by
    // addView afterwards, so it joins the parent exactly once.
    View root = inflater.inflate(R.layout.element_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.webViewElement;
      WebView webViewElement = ViewBindings.findChildViewById(rootView, id);
      if (webViewElement == null) {
        break missingId;
      }

      // With only one child, the labeled block has two exits: this constructor call or the error
      // below.
      return new ElementWebviewBinding((LinearLayout) rootView, webViewElement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
