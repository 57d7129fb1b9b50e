package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.toolkit.kotlin.UI.elements.UnderlinedTextView;

/**
 * Typed references to the child views of element_phonebook_list_item.
 * Instances come only from inflate or bind, so every field is non-null.
 */
public final class ElementPhonebookListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * UnderlinedTextView is the toolkit class, so layout edits must keep that class for this id.
   */
  @NonNull
  public final UnderlinedTextView tvContactName;

  @NonNull
  public final UnderlinedTextView tvDescription;

  @NonNull
  public final TextView tvDiploma;

  @NonNull
  public final TextView tvInitials;

  private ElementPhonebookListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull UnderlinedTextView tvContactName,
      @NonNull UnderlinedTextView tvDescription,
      @NonNull TextView tvDiploma,
      @NonNull TextView tvInitials) {
    this.rootView = rootView;
    this.tvContactName = tvContactName;
    this.tvDescription = tvDescription;
    this.tvDiploma = tvDiploma;
    this.tvInitials = tvInitials;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPhonebookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the row root. Attaching only happens after that,
    // and only if asked.
    View root = inflater.inflate(R.layout.element_phonebook_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPhonebookListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvContactName;
      // findChildViewById is generic, so the cast to UnderlinedTextView happens at this
      // assignment. A plain TextView with this id throws ClassCastException.
      UnderlinedTextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      UnderlinedTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiploma;
      TextView tvDiploma = ViewBindings.findChildViewById(rootView, id);
      if (tvDiploma == null) {
        break missingId;
      }

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      // The binding is built only after all four ids resolve. rootView must be a RelativeLayout
      // for this cast to pass.
      return new ElementPhonebookListItemBinding((RelativeLayout) rootView, tvContactName, tvDescription, tvDiploma, tvInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
