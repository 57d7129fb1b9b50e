/*
 * Binds the fragment_offer layout, a LinearLayout root with thirteen required children: a
 * MainButtonHolder, a MainCheckboxHolder, a WebViewHolder, two image views, five text views and
 * three layout containers. inflate builds the tree and passes its root to bind, which looks the
 * children up in alphabetical order of their ids and returns a binding only when all are present.
 * Any absent child stops the search and raises a NullPointerException naming that child's resource
 * id.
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
import com.zenderio.mia.ui.elements.MainCheckboxHolder;
import com.zenderio.mia.ui.elements.WebViewHolder;

public final class FragmentOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MainButtonHolder btParticipate;

  @NonNull
  public final MainCheckboxHolder cbTerms;

  @NonNull
  public final LinearLayout controlHolder;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LinearLayout termsHolder;

  /**
   * tvDescription is typed WebViewHolder, not TextView.
   */
  @NonNull
  public final WebViewHolder tvDescription;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvExtraCode;

  @NonNull
  public final TextView tvTerms;

  /**
   * This tvTitleBottom is a plain TextView, while the search item binding declares a field of the
   * same name as UnderlinedTextView.
   */
  @NonNull
  public final TextView tvTitleBottom;

  @NonNull
  public final TextView tvTitleTop;

  @NonNull
  public final RelativeLayout voucherHolder;

  /**
   * Private; only bind calls it, after confirming all thirteen views exist.
   */
  private FragmentOfferBinding(@NonNull LinearLayout rootView,
      @NonNull MainButtonHolder btParticipate, @NonNull MainCheckboxHolder cbTerms,
      @NonNull LinearLayout controlHolder, @NonNull ImageView ivBarcode,
      @NonNull ImageView ivProductImage, @NonNull LinearLayout termsHolder,
      @NonNull WebViewHolder tvDescription, @NonNull TextView tvExpiration,
      @NonNull TextView tvExtraCode, @NonNull TextView tvTerms, @NonNull TextView tvTitleBottom,
      @NonNull TextView tvTitleTop, @NonNull RelativeLayout voucherHolder) {
    this.rootView = rootView;
    this.btParticipate = btParticipate;
    this.cbTerms = cbTerms;
    this.controlHolder = controlHolder;
    this.ivBarcode = ivBarcode;
    this.ivProductImage = ivProductImage;
    this.termsHolder = termsHolder;
    this.tvDescription = tvDescription;
    this.tvExpiration = tvExpiration;
    this.tvExtraCode = tvExtraCode;
    this.tvTerms = tvTerms;
    this.tvTitleBottom = tvTitleBottom;
    this.tvTitleTop = tvTitleTop;
    this.voucherHolder = voucherHolder;
  }

  /**
   * getRoot narrows the return to LinearLayout, the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout_ attributes on the root resolve against it while attachment stays
    // under this method's control.
    View root = inflater.inflate(R.layout.fragment_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each of the thirteen steps sets id first, then searches; the break leaves id on the failed
    // lookup, e.g. R.id.ivBarcode when the button, checkbox and control holder exist but the
    // barcode view does not.
    missingId: {
      id = R.id.btParticipate;
      MainButtonHolder btParticipate = ViewBindings.findChildViewById(rootView, id);
      if (btParticipate == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      MainCheckboxHolder cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.controlHolder;
      LinearLayout controlHolder = ViewBindings.findChildViewById(rootView, id);
      if (controlHolder == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivProductImage;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.termsHolder;
      LinearLayout termsHolder = ViewBindings.findChildViewById(rootView, id);
      if (termsHolder == null) {
        break missingId;
      }

      // A TextView under this id would throw ClassCastException at this assignment rather than
      // reach the missing-view error.
      id = R.id.tvDescription;
      WebViewHolder tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvExpiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tvExtraCode;
      TextView tvExtraCode = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraCode == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitleBottom;
      TextView tvTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      id = R.id.tvTitleTop;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      id = R.id.voucherHolder;
      RelativeLayout voucherHolder = ViewBindings.findChildViewById(rootView, id);
      if (voucherHolder == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order; the root cast demands that rootView be a
      // LinearLayout.
      return new FragmentOfferBinding((LinearLayout) rootView, btParticipate, cbTerms,
          controlHolder, ivBarcode, ivProductImage, termsHolder, tvDescription, tvExpiration,
          tvExtraCode, tvTerms, tvTitleBottom, tvTitleTop, voucherHolder);
    }
    // Resolving the name needs rootView's resources; the message then ends with the
    // package:id/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
