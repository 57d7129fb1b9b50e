/*
 * Binds the element_indetrminate_progress layout, a LinearLayout root with a MainButtonHolder, a
 * ProgressBar and an error text view. bind looks up those three children by id, reuses the root
 * itself as parentHolder, and then builds the binding; a missing child ends in an exception naming
 * it. inflate creates the tree and passes it to bind.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;

public final class ElementIndetrminateProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainButtonHolder bTryAgain;

  @NonNull
  public final ProgressBar contentLoadingCircle;

  @NonNull
  public final LinearLayout parentHolder;

  @NonNull
  public final TextView tvErrorText;

  private ElementIndetrminateProgressBinding(@NonNull LinearLayout rootView,
      @NonNull MainButtonHolder bTryAgain, @NonNull ProgressBar contentLoadingCircle,
      @NonNull LinearLayout parentHolder, @NonNull TextView tvErrorText) {
    this.rootView = rootView;
    this.bTryAgain = bTryAgain;
    this.contentLoadingCircle = contentLoadingCircle;
    this.parentHolder = parentHolder;
    this.tvErrorText = tvErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementIndetrminateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the layout's own root for binding; parent is used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.element_indetrminate_progress, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementIndetrminateProgressBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.bTryAgain;
      MainButtonHolder bTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (bTryAgain == null) {
        break missingId;
      }

      id = R.id.contentLoadingCircle;
      ProgressBar contentLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingCircle == null) {
        break missingId;
      }

      // parentHolder is the root view, taken by cast rather than looked up, so parentHolder and
      // getRoot() return the same object and no missing-view check applies to it.
      LinearLayout parentHolder = (LinearLayout) rootView;

      id = R.id.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      return new ElementIndetrminateProgressBinding((LinearLayout) rootView, bTryAgain,
          contentLoadingCircle, parentHolder, tvErrorText);
    }
    // id holds the last id assigned before the break, for example R.id.tvErrorText when the first
    // two lookups succeed and that one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
