/*
 * Gives typed access to the call button and three text views of the element_phonebook_phone
 * layout. inflate creates the view tree and hands its root to bind, which looks up each child by
 * id and either builds the binding or throws naming the first id it could not find. A caller
 * places the view returned by getRoot and fills it through the four public fields.
 */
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed references to the child views of element_phonebook_phone.
 * Instances come only from inflate or bind, so every field is non-null.
 */
public final class ElementPhonebookPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton btCall;

  @NonNull
  public final TextView tvCopied;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneTitle;

  private ElementPhonebookPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton btCall,
      @NonNull TextView tvCopied,
      @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvPhoneTitle) {
    this.rootView = rootView;
    this.btCall = btCall;
    this.tvCopied = tvCopied;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneTitle = tvPhoneTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementPhonebookPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false, so parent still supplies its layout
    // parameters but this method decides whether to add it. If attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.element_phonebook_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementPhonebookPhoneBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btCall;
      FloatingActionButton btCall = ViewBindings.findChildViewById(rootView, id);
      if (btCall == null) {
        break missingId;
      }

      id = R.id.tvCopied;
      TextView tvCopied = ViewBindings.findChildViewById(rootView, id);
      if (tvCopied == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ElementPhonebookPhoneBinding((RelativeLayout) rootView, btCall, tvCopied, tvPhoneNumber, tvPhoneTitle);
    }
    // getResourceName turns the id into its full resource name, so the message shows which view
    // the layout lacks. Lookups stop at the first miss, so only one id is named: if tvCopied and
    // tvPhoneTitle are both absent, the message names tvCopied.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
