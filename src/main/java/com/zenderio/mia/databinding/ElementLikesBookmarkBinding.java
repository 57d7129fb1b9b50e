/*
 * Binds the element_likes_bookmark layout, whose RelativeLayout root holds another RelativeLayout,
 * a MainButtonHolder, an image view, a LinearLayout and three text views. inflate creates the tree
 * unattached, attaches it if asked, and passes it to bind. bind finds the seven children in field
 * order and returns a binding holding them all, or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;

public final class ElementLikesBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout articleActionHolder;

  @NonNull
  public final MainButtonHolder buttonBookmark;

  @NonNull
  public final TextView commentHeader;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvLikes;

  private ElementLikesBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout articleActionHolder, @NonNull MainButtonHolder buttonBookmark,
      @NonNull TextView commentHeader, @NonNull ImageView ivLike, @NonNull LinearLayout layout1,
      @NonNull TextView tvComments, @NonNull TextView tvLikes) {
    this.rootView = rootView;
    this.articleActionHolder = articleActionHolder;
    this.buttonBookmark = buttonBookmark;
    this.commentHeader = commentHeader;
    this.ivLike = ivLike;
    this.layout1 = layout1;
    this.tvComments = tvComments;
    this.tvLikes = tvLikes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementLikesBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false returns the inflated root, not the parent, so bind receives this layout's own
    // root; parent sets only layout parameters.
    View root = inflater.inflate(R.layout.element_likes_bookmark, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementLikesBookmarkBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // A view found at an expected id but of a different type throws a ClassCastException at the
      // assignment instead of reaching the null check.
      id = R.id.articleActionHolder;
      RelativeLayout articleActionHolder = ViewBindings.findChildViewById(rootView, id);
      if (articleActionHolder == null) {
        break missingId;
      }

      id = R.id.buttonBookmark;
      MainButtonHolder buttonBookmark = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookmark == null) {
        break missingId;
      }

      id = R.id.commentHeader;
      TextView commentHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentHeader == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.tvComments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which fails with a ClassCastException for any other
      // root type.
      return new ElementLikesBookmarkBinding((RelativeLayout) rootView, articleActionHolder,
          buttonBookmark, commentHeader, ivLike, layout1, tvComments, tvLikes);
    }
    // If, say, only tvLikes is missing, the six earlier lookups succeed, id equals R.id.tvLikes,
    // and the message ends with that id's package:type/entry name; if getResourceName cannot
    // resolve the id, it throws its own Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
