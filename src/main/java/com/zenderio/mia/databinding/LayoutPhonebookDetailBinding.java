/*
 * Collects the eleven required views of layout_phonebook_detail into typed final fields beside the
 * RelativeLayout root: five TextViews, one AppCompatTextView, an image view, a ScrollView and
 * three LinearLayouts. inflate builds the tree unattached, adds it to the parent on request, and
 * passes it to bind. bind looks the children up one after another in field order, keeping the
 * current id in a local so the exception can name it when a lookup returns null. Only after all
 * eleven succeed is the root cast and the constructor called, so a half-filled binding is never
 * returned.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.BorderImageView;

/**
 * The root view is {@link RelativeLayout} layout_phonebook_detail.xml
 */
public final class LayoutPhonebookDetailBinding implements ViewBinding {

    /**
     * The view given to bind, stored after a cast that succeeds only if the layout's top element
     * is a RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final LinearLayout contactPhonesHolder;
    public final BorderImageView imageView;
    public final LinearLayout linearLayout;
    public final LinearLayout linearLayout2;
    public final ScrollView scrollView2;
    public final TextView tvAvailability;
    public final TextView tvContactDepartment;
    public final TextView tvContactID;
    public final TextView tvContactLocation;
    public final TextView tvContactName;
    public final AppCompatTextView tvDiploma;

    private LayoutPhonebookDetailBinding(
            RelativeLayout rootView,
            LinearLayout contactPhonesHolder,
            BorderImageView imageView,
            LinearLayout linearLayout,
            LinearLayout linearLayout2,
            ScrollView scrollView2,
            TextView tvAvailability,
            TextView tvContactDepartment,
            TextView tvContactID,
            TextView tvContactLocation,
            TextView tvContactName,
            AppCompatTextView tvDiploma
    ) {
        this.rootView = rootView;
        this.contactPhonesHolder = contactPhonesHolder;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.scrollView2 = scrollView2;
        this.tvAvailability = tvAvailability;
        this.tvContactDepartment = tvContactDepartment;
        this.tvContactID = tvContactID;
        this.tvContactLocation = tvContactLocation;
        this.tvContactName = tvContactName;
        this.tvDiploma = tvDiploma;
    }

    @Override
    public @NonNull
    RelativeLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    LayoutPhonebookDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches here; attaching happens through addView below, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_phonebook_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    LayoutPhonebookDetailBinding bind(@NonNull View rootView) {
        // On the first missing child, leave the block with its id still in "id".
        int id;
        missingId:
        {
            // Lookups run in field order and the first null ends the block, so when several views
            // are absent only the earliest in this sequence is reported. For example, if imageView
            // and tvDiploma are both missing, the message names imageView.
            id = R.id.contactPhonesHolder;
            LinearLayout contactPhonesHolder = ViewBindings.findChildViewById(rootView, id);
            if (contactPhonesHolder == null) {
                break missingId;
            }

            id = R.id.imageView;
            // A view with this id that is not a BorderImageView throws ClassCastException here,
            // because the call's generic return type is taken from the variable.
            BorderImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.tvAvailability;
            TextView tvAvailability = ViewBindings.findChildViewById(rootView, id);
            if (tvAvailability == null) {
                break missingId;
            }

            id = R.id.tvContactDepartment;
            TextView tvContactDepartment = ViewBindings.findChildViewById(rootView, id);
            if (tvContactDepartment == null) {
                break missingId;
            }

            id = R.id.tvContactID;
            TextView tvContactID = ViewBindings.findChildViewById(rootView, id);
            if (tvContactID == null) {
                break missingId;
            }

            id = R.id.tvContactLocation;
            TextView tvContactLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvContactLocation == null) {
                break missingId;
            }

            id = R.id.tvContactName;
            TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
            if (tvContactName == null) {
                break missingId;
            }

            id = R.id.tvDiploma;
            // The last lookup. This field is declared as AppCompatTextView while the other text
            // fields are plain TextView, so the view under this id must be an AppCompatTextView or
            // a subclass.
            AppCompatTextView tvDiploma = ViewBindings.findChildViewById(rootView, id);
            if (tvDiploma == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null. The RelativeLayout cast of
            // the root throws ClassCastException for any other root type.
            return new LayoutPhonebookDetailBinding(
                    (RelativeLayout) rootView,
                    contactPhonesHolder,
                    imageView,
                    linearLayout,
                    linearLayout2,
                    scrollView2,
                    tvAvailability,
                    tvContactDepartment,
                    tvContactID,
                    tvContactLocation,
                    tvContactName,
                    tvDiploma
            );
        }
        // Control arrives here only through a break, with id left at the child that failed.
        // getResourceName maps it to a package:id/name string for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
