/*
 * Binds the ConstraintLayout root of login_screen and eleven required children to typed final
 * fields, among them a button holder, two checkbox holders, image views, text views and two
 * LinearLayouts. inflate builds the tree without attaching it, adds it to the parent when
 * attachToParent is true, and hands it to bind. bind resolves the children by id one by one in
 * field order. The first null ends the search and a NullPointerException names that id; if all are
 * found, bind casts the root and builds the binding.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;
import com.zenderio.mia.ui.elements.MainCheckboxHolder;

/**
 * The root view is {@link ConstraintLayout} login_screen.xml
 */
public final class LoginScreenBinding implements ViewBinding {

    /**
     * The view handed to bind, kept as a ConstraintLayout. loginContainer below is a separate
     * ConstraintLayout found by id, not this root.
     */
    private final ConstraintLayout rootView;

    public final MainButtonHolder btLogin;
    public final MainCheckboxHolder cbPrivacy;
    public final MainCheckboxHolder cbTerms;
    public final AppCompatImageView ivLoginBottom;
    public final ConstraintLayout loginContainer;
    public final AppCompatImageView loginImage;
    public final LinearLayout privacyHolder;
    public final LinearLayout termsHolder;
    /**
     * Declared as AppCompatImageView, so the view under this id must be an image view of that
     * class for bind to succeed.
     */
    public final AppCompatImageView tvLogo1;
    public final AppCompatTextView tvPrivacy;
    public final AppCompatTextView tvTerms;

    private LoginScreenBinding(
            ConstraintLayout rootView,
            MainButtonHolder btLogin,
            MainCheckboxHolder cbPrivacy,
            MainCheckboxHolder cbTerms,
            AppCompatImageView ivLoginBottom,
            ConstraintLayout loginContainer,
            AppCompatImageView loginImage,
            LinearLayout privacyHolder,
            LinearLayout termsHolder,
            AppCompatImageView tvLogo1,
            AppCompatTextView tvPrivacy,
            AppCompatTextView tvTerms
    ) {
        this.rootView = rootView;
        this.btLogin = btLogin;
        this.cbPrivacy = cbPrivacy;
        this.cbTerms = cbTerms;
        this.ivLoginBottom = ivLoginBottom;
        this.loginContainer = loginContainer;
        this.loginImage = loginImage;
        this.privacyHolder = privacyHolder;
        this.termsHolder = termsHolder;
        this.tvLogo1 = tvLogo1;
        this.tvPrivacy = tvPrivacy;
        this.tvTerms = tvTerms;
    }

    @Override
    public @NonNull
    ConstraintLayout getRoot() {
        return rootView;
    }

    public static @NonNull
    LoginScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach false keeps the parent's layout parameters on the root while
        // leaving attachment to addView below. A true attachToParent with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.login_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull
    LoginScreenBinding bind(@NonNull View rootView) {
        // On the first missing child, leave the block with its id still in "id".
        int id;
        missingId:
        {
            // Checked first, so a layout lacking btLogin reports it even if later children such as
            // tvTerms are also absent.
            id = R.id.btLogin;
            MainButtonHolder btLogin = ViewBindings.findChildViewById(rootView, id);
            if (btLogin == null) {
                break missingId;
            }

            id = R.id.cbPrivacy;
            MainCheckboxHolder cbPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (cbPrivacy == null) {
                break missingId;
            }

            id = R.id.cbTerms;
            MainCheckboxHolder cbTerms = ViewBindings.findChildViewById(rootView, id);
            if (cbTerms == null) {
                break missingId;
            }

            id = R.id.ivLoginBottom;
            AppCompatImageView ivLoginBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginBottom == null) {
                break missingId;
            }

            // The generic return type is inferred from this variable, so a view with this id that
            // is not a ConstraintLayout throws ClassCastException on this line.
            id = R.id.loginContainer;
            ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
            if (loginContainer == null) {
                break missingId;
            }

            id = R.id.loginImage;
            AppCompatImageView loginImage = ViewBindings.findChildViewById(rootView, id);
            if (loginImage == null) {
                break missingId;
            }

            id = R.id.privacyHolder;
            LinearLayout privacyHolder = ViewBindings.findChildViewById(rootView, id);
            if (privacyHolder == null) {
                break missingId;
            }

            id = R.id.termsHolder;
            LinearLayout termsHolder = ViewBindings.findChildViewById(rootView, id);
            if (termsHolder == null) {
                break missingId;
            }

            id = R.id.tvLogo1;
            AppCompatImageView tvLogo1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLogo1 == null) {
                break missingId;
            }

            // tvPrivacy and tvTerms share a type, so bind cannot tell if their ids are swapped in
            // the layout; only presence and class are checked.
            id = R.id.tvPrivacy;
            AppCompatTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tvTerms;
            AppCompatTextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. The root cast throws
            // ClassCastException if rootView is not a ConstraintLayout.
            return new LoginScreenBinding(
                    (ConstraintLayout) rootView,
                    btLogin,
                    cbPrivacy,
                    cbTerms,
                    ivLoginBottom,
                    loginContainer,
                    loginImage,
                    privacyHolder,
                    termsHolder,
                    tvLogo1,
                    tvPrivacy,
                    tvTerms
            );
        }
        // Control gets here only through a break, with id still set to the failed child.
        // getResourceName gives its package:id/name form for the message; for example, the message
        // ends in id/cbTerms when cbTerms is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
