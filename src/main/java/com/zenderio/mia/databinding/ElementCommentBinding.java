/*
 * Binds one comment entry, grouped under a RelativeLayout root: author image, name, time, comment
 * text, an edit field and a menu button. inflate builds the tree from R.layout.element_comment and
 * calls bind, and bind can also be given an existing item view. bind checks seven child ids in
 * field order and throws on the first one absent. Both tvComment and etComment must therefore
 * exist in the layout for any binding to be created.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.BorderImageView;

public final class ElementCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commentMainContent;

  @NonNull
  public final EditText etComment;

  /**
   * BorderImageView is a project view type, so the lookup fails with ClassCastException if this id
   * sits on a plain ImageView.
   */
  @NonNull
  public final BorderImageView ivImage;

  @NonNull
  public final ImageButton menuButton;

  /**
   * The view under tvComment must be an AppCompatTextView or a subclass. Any other class throws
   * ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView tvComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ElementCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commentMainContent, @NonNull EditText etComment,
      @NonNull BorderImageView ivImage, @NonNull ImageButton menuButton,
      @NonNull AppCompatTextView tvComment, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.commentMainContent = commentMainContent;
    this.etComment = etComment;
    this.ivImage = ivImage;
    this.menuButton = menuButton;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.element_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.commentMainContent;
      LinearLayout commentMainContent = ViewBindings.findChildViewById(rootView, id);
      if (commentMainContent == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivImage;
      BorderImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.menuButton;
      // The lookup requires an ImageButton under this id.
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.tvComment;
      AppCompatTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ElementCommentBinding((RelativeLayout) rootView, commentMainContent, etComment,
          ivImage, menuButton, tvComment, tvName, tvTime);
    }
    // Only the first missing id is reported. With tvName and tvTime both absent, the message names
    // tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
