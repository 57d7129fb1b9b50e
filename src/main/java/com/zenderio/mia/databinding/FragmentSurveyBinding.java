/*
 * Binds the fragment_survey layout, whose root is a ConstraintLayout, to fifteen fields. Fourteen
 * of them are found by id beneath the root, and one of them, rootHolder, is the root itself.
 * inflate builds the tree without attaching it, attaches it to the parent only on request, and
 * then delegates to bind. bind walks the ids in alphabetical field order, stops at the first one
 * it cannot find, and throws an exception naming it. Only when every lookup succeeds does it build
 * the instance through the private constructor.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.MainButtonHolder;

public final class FragmentSurveyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout buttonHolder;

  @NonNull
  public final MainButtonHolder buttonNext;

  @NonNull
  public final MainButtonHolder buttonPrevious;

  @NonNull
  public final ContentLoadingProgress contentLoadingProgress;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies bind; the same holds for
   * dividerTop.
   */
  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatEditText etAnswer;

  /**
   * A ConstraintLayout Group is itself a View, so it is found by id and must be present like the
   * other children.
   */
  @NonNull
  public final Group groupTextAnswer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootHolder;

  @NonNull
  public final RecyclerView rvAnswers;

  @NonNull
  public final LinearLayout textHolder;

  @NonNull
  public final AppCompatTextView tvAnswerCount;

  @NonNull
  public final AppCompatTextView tvTitleBottom;

  @NonNull
  public final AppCompatTextView tvTitleTop;

  /**
   * Several parameters share a type, such as two MainButtonHolder, two View and three
   * AppCompatTextView, so a swap in argument order would compile; bind passes them in field
   * declaration order.
   */
  private FragmentSurveyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout buttonHolder, @NonNull MainButtonHolder buttonNext,
      @NonNull MainButtonHolder buttonPrevious,
      @NonNull ContentLoadingProgress contentLoadingProgress, @NonNull View dividerMiddle,
      @NonNull View dividerTop, @NonNull AppCompatEditText etAnswer,
      @NonNull Group groupTextAnswer, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout rootHolder, @NonNull RecyclerView rvAnswers,
      @NonNull LinearLayout textHolder, @NonNull AppCompatTextView tvAnswerCount,
      @NonNull AppCompatTextView tvTitleBottom, @NonNull AppCompatTextView tvTitleTop) {
    this.rootView = rootView;
    this.buttonHolder = buttonHolder;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.contentLoadingProgress = contentLoadingProgress;
    this.dividerMiddle = dividerMiddle;
    this.dividerTop = dividerTop;
    this.etAnswer = etAnswer;
    this.groupTextAnswer = groupTextAnswer;
    this.progressBar = progressBar;
    this.rootHolder = rootHolder;
    this.rvAnswers = rvAnswers;
    this.textHolder = textHolder;
    this.tvAnswerCount = tvAnswerCount;
    this.tvTitleBottom = tvTitleBottom;
    this.tvTitleTop = tvTitleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, not the parent, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_survey, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The order runs from buttonHolder to tvTitleTop, so if several views are absent, the earliest
    // in this order is reported.
    missingId: {
      id = R.id.buttonHolder;
      RelativeLayout buttonHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonHolder == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      MainButtonHolder buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPrevious;
      MainButtonHolder buttonPrevious = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgress;
      ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgress == null) {
        break missingId;
      }

      id = R.id.dividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.etAnswer;
      AppCompatEditText etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.groupTextAnswer;
      Group groupTextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (groupTextAnswer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast happens partway through the lookups, so a non-ConstraintLayout root throws
      // ClassCastException before rvAnswers, textHolder and the text views are checked; in that
      // case a missing one of those is never reported.
      ConstraintLayout rootHolder = (ConstraintLayout) rootView;

      id = R.id.rvAnswers;
      RecyclerView rvAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswers == null) {
        break missingId;
      }

      id = R.id.textHolder;
      LinearLayout textHolder = ViewBindings.findChildViewById(rootView, id);
      if (textHolder == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      AppCompatTextView tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tvTitleBottom;
      AppCompatTextView tvTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      id = R.id.tvTitleTop;
      AppCompatTextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; rootView and rootHolder refer to the same
      // object.
      return new FragmentSurveyBinding((ConstraintLayout) rootView, buttonHolder, buttonNext,
          buttonPrevious, contentLoadingProgress, dividerMiddle, dividerTop, etAnswer,
          groupTextAnswer, progressBar, rootHolder, rvAnswers, textHolder, tvAnswerCount,
          tvTitleBottom, tvTitleTop);
    }
    // For example, if both tvTitleBottom and tvTitleTop are absent, the message names
    // tvTitleBottom in package:id/tvTitleBottom form, because that check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
