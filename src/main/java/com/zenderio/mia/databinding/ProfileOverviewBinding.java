/*
 * Binds the profile overview layout, rooted in a RelativeLayout, to typed references for its
 * holders, labels and value text views, plus a nested header binding. inflate creates the layout
 * and passes its root to bind. bind checks thirteen child IDs in a fixed order and only then calls
 * the private constructor, so an instance exists only when every reference is non-null. The first
 * ID that cannot be found stops the lookup and is named in the thrown exception.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout birthdayHolder;

  /**
   * Wraps the view found under profileHeaderHolder; the header's own child views are reached
   * through this object rather than through fields here.
   */
  @NonNull
  public final ElementProfileImageBinding profileHeaderHolder;

  @NonNull
  public final LinearLayout profileInfoHolder;

  @NonNull
  public final LinearLayout storeAddressHolder;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView tvBirthday;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvStoreAddress;

  @NonNull
  public final AppCompatTextView tvStoreAddressTitle;

  @NonNull
  public final AppCompatTextView tvWorkSince;

  @NonNull
  public final AppCompatTextView tvWorkSinceTitle;

  @NonNull
  public final LinearLayout workSinceHolder;

  /**
   * Private, so instances come only from bind, which supplies every argument after checking each
   * lookup.
   */
  private ProfileOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout birthdayHolder,
      @NonNull ElementProfileImageBinding profileHeaderHolder,
      @NonNull LinearLayout profileInfoHolder, @NonNull LinearLayout storeAddressHolder,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView tvBirthday, @NonNull AppCompatTextView tvPhone,
      @NonNull AppCompatTextView tvStoreAddress, @NonNull AppCompatTextView tvStoreAddressTitle,
      @NonNull AppCompatTextView tvWorkSince, @NonNull AppCompatTextView tvWorkSinceTitle,
      @NonNull LinearLayout workSinceHolder) {
    this.rootView = rootView;
    this.birthdayHolder = birthdayHolder;
    this.profileHeaderHolder = profileHeaderHolder;
    this.profileInfoHolder = profileInfoHolder;
    this.storeAddressHolder = storeAddressHolder;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvBirthday = tvBirthday;
    this.tvPhone = tvPhone;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreAddressTitle = tvStoreAddressTitle;
    this.tvWorkSince = tvWorkSince;
    this.tvWorkSinceTitle = tvWorkSinceTitle;
    this.workSinceHolder = workSinceHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs; attaching is
    // then done explicitly. If attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing ID.
    // findChildViewById searches the children below rootView, not rootView itself.
    missingId: {
      id = R.id.birthdayHolder;
      LinearLayout birthdayHolder = ViewBindings.findChildViewById(rootView, id);
      if (birthdayHolder == null) {
        break missingId;
      }

      id = R.id.profileHeaderHolder;
      View profileHeaderHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderHolder == null) {
        break missingId;
      }
      // The header is bound immediately after it is found, so failures inside
      // ElementProfileImageBinding.bind surface before profileInfoHolder and the later IDs are
      // checked.
      ElementProfileImageBinding binding_profileHeaderHolder = ElementProfileImageBinding.bind(profileHeaderHolder);

      id = R.id.profileInfoHolder;
      LinearLayout profileInfoHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoHolder == null) {
        break missingId;
      }

      id = R.id.storeAddressHolder;
      LinearLayout storeAddressHolder = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressHolder == null) {
        break missingId;
      }

      id = R.id.textView3;
      // A child with this ID but of a type other than AppCompatTextView fails with
      // ClassCastException at this assignment, not with the missing-view error.
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      AppCompatTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      AppCompatTextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvStoreAddress;
      AppCompatTextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tvStoreAddressTitle;
      AppCompatTextView tvStoreAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvWorkSince;
      AppCompatTextView tvWorkSince = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkSince == null) {
        break missingId;
      }

      id = R.id.tvWorkSinceTitle;
      AppCompatTextView tvWorkSinceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkSinceTitle == null) {
        break missingId;
      }

      id = R.id.workSinceHolder;
      LinearLayout workSinceHolder = ViewBindings.findChildViewById(rootView, id);
      if (workSinceHolder == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. The root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ProfileOverviewBinding((RelativeLayout) rootView, birthdayHolder,
          binding_profileHeaderHolder, profileInfoHolder, storeAddressHolder, textView3, textView4,
          tvBirthday, tvPhone, tvStoreAddress, tvStoreAddressTitle, tvWorkSince, tvWorkSinceTitle,
          workSinceHolder);
    }
    // Example: if tvPhone is absent, the first seven lookups succeed, id equals R.id.tvPhone when
    // break runs, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
