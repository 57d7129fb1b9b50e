/*
 * Binds the element_user_actions layout, a RelativeLayout root with five RelativeLayout items,
 * five ImageViews and three TextViews. inflate builds the tree and calls bind, which resolves all
 * thirteen children in a fixed order, containers first, then icons, then texts, and stops at the
 * first one absent. The resulting object only holds references; it registers no listeners and
 * keeps no state beyond the views passed to its constructor.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ElementUserActionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemCalendar;

  @NonNull
  public final RelativeLayout itemFavorites;

  @NonNull
  public final RelativeLayout itemNotifications;

  @NonNull
  public final RelativeLayout itemProfile;

  @NonNull
  public final RelativeLayout itemStory;

  @NonNull
  public final ImageView ivItemCalendar;

  @NonNull
  public final ImageView ivItemFavorites;

  @NonNull
  public final ImageView ivItemNotifications;

  @NonNull
  public final ImageView ivItemProfile;

  @NonNull
  public final ImageView ivItemStory;

  /**
   * Only three text view fields exist for the five items; profile and story have none in this
   * binding.
   */
  @NonNull
  public final TextView tvBookmarks;

  @NonNull
  public final TextView tvCalendar;

  @NonNull
  public final TextView tvNotifications;

  /**
   * Private; instances come only from bind, which passes a non-null view for every argument.
   */
  private ElementUserActionsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemCalendar, @NonNull RelativeLayout itemFavorites,
      @NonNull RelativeLayout itemNotifications, @NonNull RelativeLayout itemProfile,
      @NonNull RelativeLayout itemStory, @NonNull ImageView ivItemCalendar,
      @NonNull ImageView ivItemFavorites, @NonNull ImageView ivItemNotifications,
      @NonNull ImageView ivItemProfile, @NonNull ImageView ivItemStory,
      @NonNull TextView tvBookmarks, @NonNull TextView tvCalendar,
      @NonNull TextView tvNotifications) {
    this.rootView = rootView;
    this.itemCalendar = itemCalendar;
    this.itemFavorites = itemFavorites;
    this.itemNotifications = itemNotifications;
    this.itemProfile = itemProfile;
    this.itemStory = itemStory;
    this.ivItemCalendar = ivItemCalendar;
    this.ivItemFavorites = ivItemFavorites;
    this.ivItemNotifications = ivItemNotifications;
    this.ivItemProfile = ivItemProfile;
    this.ivItemStory = ivItemStory;
    this.tvBookmarks = tvBookmarks;
    this.tvCalendar = tvCalendar;
    this.tvNotifications = tvNotifications;
  }

  /**
   * Returns RelativeLayout, narrowing ViewBinding's View return so callers get the layout type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementUserActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at parent.addView, since a null parent only
    // works when not attaching.
    View root = inflater.inflate(R.layout.element_user_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementUserActionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Thirteen lookups run in this block; each assigns id before searching, so whichever fails
    // leaves its own id for the error path.
    missingId: {
      id = R.id.itemCalendar;
      RelativeLayout itemCalendar = ViewBindings.findChildViewById(rootView, id);
      if (itemCalendar == null) {
        break missingId;
      }

      id = R.id.itemFavorites;
      RelativeLayout itemFavorites = ViewBindings.findChildViewById(rootView, id);
      if (itemFavorites == null) {
        break missingId;
      }

      id = R.id.itemNotifications;
      RelativeLayout itemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifications == null) {
        break missingId;
      }

      id = R.id.itemProfile;
      RelativeLayout itemProfile = ViewBindings.findChildViewById(rootView, id);
      if (itemProfile == null) {
        break missingId;
      }

      id = R.id.itemStory;
      RelativeLayout itemStory = ViewBindings.findChildViewById(rootView, id);
      if (itemStory == null) {
        break missingId;
      }

      // Icons are checked only after all five containers were found, so a tree missing both a
      // container and an icon reports the container.
      id = R.id.ivItemCalendar;
      ImageView ivItemCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCalendar == null) {
        break missingId;
      }

      id = R.id.ivItemFavorites;
      ImageView ivItemFavorites = ViewBindings.findChildViewById(rootView, id);
      if (ivItemFavorites == null) {
        break missingId;
      }

      id = R.id.ivItemNotifications;
      ImageView ivItemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNotifications == null) {
        break missingId;
      }

      id = R.id.ivItemProfile;
      ImageView ivItemProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivItemProfile == null) {
        break missingId;
      }

      id = R.id.ivItemStory;
      ImageView ivItemStory = ViewBindings.findChildViewById(rootView, id);
      if (ivItemStory == null) {
        break missingId;
      }

      // Text views come last; a tree lacking only tvCalendar passes eleven lookups (five
      // containers, five icons, tvBookmarks) and reports id/tvCalendar.
      id = R.id.tvBookmarks;
      TextView tvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarks == null) {
        break missingId;
      }

      id = R.id.tvCalendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tvNotifications;
      TextView tvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifications == null) {
        break missingId;
      }

      // All thirteen children were found; the root cast requires rootView to be a RelativeLayout,
      // otherwise ClassCastException is thrown here.
      return new ElementUserActionsBinding((RelativeLayout) rootView, itemCalendar, itemFavorites,
          itemNotifications, itemProfile, itemStory, ivItemCalendar, ivItemFavorites,
          ivItemNotifications, ivItemProfile, ivItemStory, tvBookmarks, tvCalendar, tvNotifications);
    }
    // The exception carries the full resource name, such as package:id/ivItemStory, so a tree
    // without the view fails at bind time instead of leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
