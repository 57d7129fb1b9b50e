/*
 * Wraps the phonebook layout's ConstraintLayout root with no child references; bind only checks
 * that the view is non-null and casts it.
 */
package com.zenderio.mia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPhonebookBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityPhonebookBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhonebookBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            return new ActivityPhonebookBinding((ConstraintLayout) rootView);
        }
        // The message here is just the parameter name, unlike the bindings that report a missing
        // child's resource name.
        throw new NullPointerException("rootView");
    }
}
