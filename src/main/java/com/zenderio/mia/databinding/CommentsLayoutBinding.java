/*
 * Gives typed access to a comments section: a LinearLayout root containing a load-more button, a
 * bottom control area, a comment container and a progress container. inflate builds the tree from
 * its layout resource and then calls bind. bind looks up the four children by id in a fixed order
 * and throws at the first missing one, naming its id. Otherwise it returns an instance in which
 * every field is non-null.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;

public final class CommentsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainButtonHolder bLoadMore;

  @NonNull
  public final RelativeLayout commentBottomControl;

  /**
   * A child found by id, distinct from the root even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout commentHolder;

  @NonNull
  public final LinearLayout progressHolder;

  private CommentsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MainButtonHolder bLoadMore, @NonNull RelativeLayout commentBottomControl,
      @NonNull LinearLayout commentHolder, @NonNull LinearLayout progressHolder) {
    this.rootView = rootView;
    this.bLoadMore = bLoadMore;
    this.commentBottomControl = commentBottomControl;
    this.commentHolder = commentHolder;
    this.progressHolder = progressHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comments_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      id = R.id.bLoadMore;
      MainButtonHolder bLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (bLoadMore == null) {
        break missingId;
      }

      id = R.id.commentBottomControl;
      RelativeLayout commentBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomControl == null) {
        break missingId;
      }

      id = R.id.commentHolder;
      LinearLayout commentHolder = ViewBindings.findChildViewById(rootView, id);
      if (commentHolder == null) {
        break missingId;
      }

      id = R.id.progressHolder;
      LinearLayout progressHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressHolder == null) {
        break missingId;
      }

      // Reached only after all four lookups have succeeded; the root cast is the last check.
      return new CommentsLayoutBinding((LinearLayout) rootView, bLoadMore, commentBottomControl,
          commentHolder, progressHolder);
    }
    // Example: if bLoadMore and commentBottomControl exist but commentHolder does not, the message
    // names package:id/commentHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
