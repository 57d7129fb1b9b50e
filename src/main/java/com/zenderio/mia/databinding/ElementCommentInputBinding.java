/*
 * Binds the comment input bar, under a LinearLayout root: a text field, a character counter, a
 * send button, a progress holder and an overlay view. inflate creates it from
 * R.layout.element_comment_input and calls bind. bind resolves the five ids in turn and throws on
 * the first missing one. The send button must be the project's MainButtonHolder type.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;

public final class ElementCommentInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainButtonHolder bSendComment;

  @NonNull
  public final EditText etCommentInput;

  /**
   * A LinearLayout is required under progressHolder. Another layout class under that id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout progressHolder;

  @NonNull
  public final TextView tvCharsCount;

  /**
   * Declared as View, so any view class under viewOverlay satisfies the lookup.
   */
  @NonNull
  public final View viewOverlay;

  private ElementCommentInputBinding(@NonNull LinearLayout rootView,
      @NonNull MainButtonHolder bSendComment, @NonNull EditText etCommentInput,
      @NonNull LinearLayout progressHolder, @NonNull TextView tvCharsCount,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.bSendComment = bSendComment;
    this.etCommentInput = etCommentInput;
    this.progressHolder = progressHolder;
    this.tvCharsCount = tvCharsCount;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached during inflation so bind receives the layout root. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.element_comment_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementCommentInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bSendComment;
      // The first check, so a missing send button is reported even if later ids are also absent.
      MainButtonHolder bSendComment = ViewBindings.findChildViewById(rootView, id);
      if (bSendComment == null) {
        break missingId;
      }

      id = R.id.etCommentInput;
      EditText etCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentInput == null) {
        break missingId;
      }

      id = R.id.progressHolder;
      LinearLayout progressHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressHolder == null) {
        break missingId;
      }

      id = R.id.tvCharsCount;
      TextView tvCharsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharsCount == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // All five lookups have passed when this line runs, so every field of the new binding is
      // non-null.
      return new ElementCommentInputBinding((LinearLayout) rootView, bSendComment, etCommentInput,
          progressHolder, tvCharsCount, viewOverlay);
    }
    // The message carries the full resource name. For example, it ends in id/tvCharsCount when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
