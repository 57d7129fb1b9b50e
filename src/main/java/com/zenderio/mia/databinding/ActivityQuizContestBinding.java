/*
 * Holds typed references to the views of a quiz contest screen whose root is a ConstraintLayout.
 * The static bind method looks up eight required children by resource id in a fixed order and
 * throws at the first one that is absent. When all are found, it passes them and the root to the
 * private constructor, so every instance has each field set to a non-null view. getRoot returns
 * that same root.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.ProfileCheckBoxHolder;
import com.zenderio.mia.ui.elements.WebViewHolder;

public final class ActivityQuizContestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnParticipate;

  @NonNull
  public final ProfileCheckBoxHolder cbTerms;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout layoutTerms;

  @NonNull
  public final WebViewHolder tvDescription;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewCircle;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private ActivityQuizContestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnParticipate, @NonNull ProfileCheckBoxHolder cbTerms,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout layoutTerms,
      @NonNull WebViewHolder tvDescription, @NonNull AppCompatTextView tvTerms,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.btnParticipate = btnParticipate;
    this.cbTerms = cbTerms;
    this.fragmentContainer = fragmentContainer;
    this.layoutTerms = layoutTerms;
    this.tvDescription = tvDescription;
    this.tvTerms = tvTerms;
    this.tvTitle = tvTitle;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizContestBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view whose lookup
      // failed.
      id = R.id.btnParticipate;
      AppCompatButton btnParticipate = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipate == null) {
        break missingId;
      }

      id = R.id.cbTerms;
      ProfileCheckBoxHolder cbTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutTerms;
      LinearLayout layoutTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutTerms == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      WebViewHolder tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewCircle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // The cast is reached only once all eight children have been found.
      return new ActivityQuizContestBinding((ConstraintLayout) rootView, btnParticipate, cbTerms,
          fragmentContainer, layoutTerms, tvDescription, tvTerms, tvTitle, viewCircle);
    }
    // Example: if btnParticipate is found but cbTerms is not, id still holds R.id.cbTerms, so the
    // message ends with the resource name in the form package:id/cbTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
