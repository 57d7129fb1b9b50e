/*
 * Holds typed references to the views of a quiz result screen whose root is a ConstraintLayout.
 * bind looks up five children by id in order and stops with an exception at the first missing one.
 * The quizResult field is filled from the root itself, not from a lookup. A complete instance is
 * then built through the private constructor, and getRoot returns the root.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;
import com.zenderio.toolkit.kotlin.UI.elements.SimpleCircularProgress;

public final class ActivityQuizResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainButtonHolder btnDone;

  @NonNull
  public final SimpleCircularProgress quizProgress;

  @NonNull
  public final ConstraintLayout quizResult;

  @NonNull
  public final AppCompatTextView tvQuizResultPercent;

  @NonNull
  public final AppCompatTextView tvQuizResultSubtitle;

  @NonNull
  public final AppCompatTextView tvQuizResultSummary;

  /**
   * Private, so instances come only from bind once every required view has been found.
   */
  private ActivityQuizResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainButtonHolder btnDone, @NonNull SimpleCircularProgress quizProgress,
      @NonNull ConstraintLayout quizResult, @NonNull AppCompatTextView tvQuizResultPercent,
      @NonNull AppCompatTextView tvQuizResultSubtitle,
      @NonNull AppCompatTextView tvQuizResultSummary) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.quizProgress = quizProgress;
    this.quizResult = quizResult;
    this.tvQuizResultPercent = tvQuizResultPercent;
    this.tvQuizResultSubtitle = tvQuizResultSubtitle;
    this.tvQuizResultSummary = tvQuizResultSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizResultBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      id = R.id.btn_done;
      MainButtonHolder btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.quizProgress;
      SimpleCircularProgress quizProgress = ViewBindings.findChildViewById(rootView, id);
      if (quizProgress == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast rather than looked up.
      // This step cannot take the missing-view exit.
      ConstraintLayout quizResult = (ConstraintLayout) rootView;

      id = R.id.tvQuizResultPercent;
      AppCompatTextView tvQuizResultPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizResultPercent == null) {
        break missingId;
      }

      id = R.id.tvQuizResultSubtitle;
      AppCompatTextView tvQuizResultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizResultSubtitle == null) {
        break missingId;
      }

      id = R.id.tvQuizResultSummary;
      AppCompatTextView tvQuizResultSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizResultSummary == null) {
        break missingId;
      }

      // rootView and quizResult receive the same cast root object.
      return new ActivityQuizResultBinding((ConstraintLayout) rootView, btnDone, quizProgress,
          quizResult, tvQuizResultPercent, tvQuizResultSubtitle, tvQuizResultSummary);
    }
    // Example: if btn_done is absent, id still holds R.id.btn_done and the message names the view
    // in the form package:id/btn_done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
