/*
 * Binds the survey overview layout to typed references for its header, image, title, description,
 * button and loading indicator; several of these use app-specific view classes. inflate builds the
 * layout and passes its root to bind. bind checks six child IDs in order and constructs the
 * instance only when all are present. The first absent ID is named in the thrown
 * NullPointerException.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.MainButtonHolder;
import com.zenderio.mia.ui.elements.MainTitleHolder;
import com.zenderio.mia.ui.elements.WebViewHolder;

public final class SurveyOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MainButtonHolder button1;

  @NonNull
  public final ContentLoadingProgress contentLoadingProgress;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final MainTitleHolder title;

  @NonNull
  public final WebViewHolder tvDescription;

  private SurveyOverviewBinding(@NonNull RelativeLayout rootView, @NonNull MainButtonHolder button1,
      @NonNull ContentLoadingProgress contentLoadingProgress, @NonNull RelativeLayout header,
      @NonNull ImageView ivImage1, @NonNull MainTitleHolder title,
      @NonNull WebViewHolder tvDescription) {
    this.rootView = rootView;
    this.button1 = button1;
    this.contentLoadingProgress = contentLoadingProgress;
    this.header = header;
    this.ivImage1 = ivImage1;
    this.title = title;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, so bind receives the
    // RelativeLayout rather than parent. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.survey_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyOverviewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are absent: if both title and
    // tvDescription are missing, the block stops at title.
    missingId: {
      id = R.id.button1;
      // The result is cast to MainButtonHolder at this assignment, so a view of another class
      // under this ID throws ClassCastException.
      MainButtonHolder button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.contentLoadingProgress;
      ContentLoadingProgress contentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingProgress == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.title;
      MainTitleHolder title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      WebViewHolder tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup above breaks out of the block on null.
      return new SurveyOverviewBinding((RelativeLayout) rootView, button1, contentLoadingProgress,
          header, ivImage1, title, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
