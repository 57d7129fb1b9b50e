/*
 * Binds the fragment_set_location layout, whose root is a ConstraintLayout, to six required
 * descendant views typed from the AppCompat, toolkit and app element classes. inflate creates the
 * tree without attaching it, adds it to the parent only on request, and then calls bind. bind
 * finds each id below the root in a fixed order and builds the instance, or throws an exception
 * that names the first id it finds missing.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;
import com.zenderio.toolkit.kotlin.UI.elements.UnderlinedTextView;

public final class FragmentSetLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainButtonHolder btSave;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView loginImage;

  @NonNull
  public final AppCompatImageView topBar;

  @NonNull
  public final UnderlinedTextView tvLocationInfoText;

  @NonNull
  public final AppCompatTextView tvLocationPick;

  /**
   * Private; bind passes views it has already checked for null, in field order.
   */
  private FragmentSetLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainButtonHolder btSave, @NonNull AppCompatImageView imageView3,
      @NonNull AppCompatImageView loginImage, @NonNull AppCompatImageView topBar,
      @NonNull UnderlinedTextView tvLocationInfoText, @NonNull AppCompatTextView tvLocationPick) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.imageView3 = imageView3;
    this.loginImage = loginImage;
    this.topBar = topBar;
    this.tvLocationInfoText = tvLocationInfoText;
    this.tvLocationPick = tvLocationPick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_set_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Check order is btSave, imageView3, loginImage, topBar, tvLocationInfoText, tvLocationPick,
    // and the earliest absent id is the one reported.
    missingId: {
      id = R.id.btSave;
      MainButtonHolder btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.loginImage;
      AppCompatImageView loginImage = ViewBindings.findChildViewById(rootView, id);
      if (loginImage == null) {
        break missingId;
      }

      id = R.id.topBar;
      // imageView3, loginImage and topBar share the AppCompatImageView type, so only their ids
      // tell them apart; a swap between them would pass every check here.
      AppCompatImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvLocationInfoText;
      // A view with this id that is not an UnderlinedTextView fails with ClassCastException
      // instead of the missing-view error.
      UnderlinedTextView tvLocationInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfoText == null) {
        break missingId;
      }

      id = R.id.tvLocationPick;
      AppCompatTextView tvLocationPick = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPick == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException after all six lookups have
      // passed.
      return new FragmentSetLocationBinding((ConstraintLayout) rootView, btSave, imageView3,
          loginImage, topBar, tvLocationInfoText, tvLocationPick);
    }
    // For example, an absent tvLocationPick gives a message ending in its
    // package:id/tvLocationPick name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
