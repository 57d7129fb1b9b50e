/*
 * Gives typed access to a calendar screen: a RelativeLayout root with a header, an empty state, a
 * loading indicator, a pull-to-refresh container, a RecyclerView and an included footer. bind
 * looks up each child by id in order and throws at the first missing one. The footer view is
 * wrapped in its own ElementListLoadingFooterBinding through that class's bind. Otherwise bind
 * builds an instance with every field set, and inflate creates the layout before calling bind.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.CalendarHeaderHolder;
import com.zenderio.mia.ui.elements.ContentLoadingProgress;
import com.zenderio.mia.ui.elements.EmptyStateHolder;

public final class CalendarGridviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a View, so the footer's own children are reached through it.
   */
  @NonNull
  public final ElementListLoadingFooterBinding bottomProgress;

  @NonNull
  public final CalendarHeaderHolder calendarHeader;

  @NonNull
  public final EmptyStateHolder emptyState;

  @NonNull
  public final ContentLoadingProgress fragmentLoadingProgress;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView rvCalendar;

  private CalendarGridviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ElementListLoadingFooterBinding bottomProgress,
      @NonNull CalendarHeaderHolder calendarHeader, @NonNull EmptyStateHolder emptyState,
      @NonNull ContentLoadingProgress fragmentLoadingProgress,
      @NonNull SwipeRefreshLayout pullToRefresh, @NonNull RecyclerView rvCalendar) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.calendarHeader = calendarHeader;
    this.emptyState = emptyState;
    this.fragmentLoadingProgress = fragmentLoadingProgress;
    this.pullToRefresh = pullToRefresh;
    this.rvCalendar = rvCalendar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarGridviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing child so its id can be reported.
    int id;
    missingId: {
      id = R.id.bottomProgress;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives an existing view.
      ElementListLoadingFooterBinding bottomProgressBinding = ElementListLoadingFooterBinding.bind(bottomProgress);

      id = R.id.calendarHeader;
      CalendarHeaderHolder calendarHeader = ViewBindings.findChildViewById(rootView, id);
      if (calendarHeader == null) {
        break missingId;
      }

      id = R.id.emptyState;
      EmptyStateHolder emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.fragmentLoadingProgress;
      ContentLoadingProgress fragmentLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingProgress == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.rvCalendar;
      RecyclerView rvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      // Stores the nested footer binding, not the raw footer view, in bottomProgress.
      return new CalendarGridviewBinding((RelativeLayout) rootView, bottomProgressBinding,
          calendarHeader, emptyState, fragmentLoadingProgress, pullToRefresh, rvCalendar);
    }
    // Example: if the footer and header exist but emptyState does not, id holds R.id.emptyState
    // and the message ends with package:id/emptyState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
