/*
 * Holds typed references to a web login screen's LinearLayout root, its toolbar and its WebView.
 * bind looks up the toolbar and then the WebView, and throws at the first one that is missing;
 * otherwise it builds the instance. getRoot returns the root.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainToolbar;

public final class ActivityWebLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainToolbar dmToolbar;

  @NonNull
  public final WebView webView;

  private ActivityWebLoginBinding(@NonNull LinearLayout rootView, @NonNull MainToolbar dmToolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.dmToolbar = dmToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      id = R.id.dmToolbar;
      MainToolbar dmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dmToolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast happens only after both lookups have succeeded.
      return new ActivityWebLoginBinding((LinearLayout) rootView, dmToolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
