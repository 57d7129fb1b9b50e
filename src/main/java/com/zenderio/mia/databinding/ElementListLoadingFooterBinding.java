/*
 * Binds the element_list_loading_footer layout, a LinearLayout root with one ProgressBar. Only
 * bind is offered, so callers inflate the view themselves and pass its root in; bind returns the
 * binding or throws, naming the progress bar's id, if it is absent.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementListLoadingFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar contentLoadingCircle;

  private ElementListLoadingFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar contentLoadingCircle) {
    this.rootView = rootView;
    this.contentLoadingCircle = contentLoadingCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementListLoadingFooterBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentLoadingCircle;
      ProgressBar contentLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingCircle == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout; any other type fails this cast.
      return new ElementListLoadingFooterBinding((LinearLayout) rootView, contentLoadingCircle);
    }
    // With a single lookup, id can only be R.id.contentLoadingCircle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
