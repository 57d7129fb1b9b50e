/*
 * Binds the quiz answer result layout, whose ConstraintLayout root also serves as the parentHolder
 * field. bind looks up six children in order and returns a binding only when all of them exist.
 * Otherwise it throws NullPointerException with the resource name of the first child absent. The
 * lookups fall into two stages with separate id variables, and each failing branch copies its
 * variable into id before the shared message is built.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.MainButtonHolder;

public final class ActivityQuizAnswerResultBinding implements ViewBinding {
    @NonNull
    public final MainButtonHolder btNextQuiz;
    @NonNull
    public final AppCompatImageView ivResult;
    @NonNull
    public final ConstraintLayout parentHolder;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView tvResult;
    @NonNull
    public final AppCompatTextView tvResultCorrect;
    @NonNull
    public final AppCompatTextView tvResultTitle;

    /**
     * rootView and parentHolder receive the same object from bind, so both fields refer to the
     * root.
     */
    private ActivityQuizAnswerResultBinding(@NonNull ConstraintLayout rootView, @NonNull MainButtonHolder btNextQuiz, @NonNull AppCompatImageView ivResult, @NonNull ConstraintLayout parentHolder, @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvResult, @NonNull AppCompatTextView tvResultCorrect, @NonNull AppCompatTextView tvResultTitle) {
        this.rootView = rootView;
        this.btNextQuiz = btNextQuiz;
        this.ivResult = ivResult;
        this.parentHolder = parentHolder;
        this.scrollView = scrollView;
        this.tvResult = tvResult;
        this.tvResultCorrect = tvResultCorrect;
        this.tvResultTitle = tvResultTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first missing child. Failures on btNextQuiz or
     * ivResult are reported through missingId, and later failures through laterMissingId, both
     * copied into id.
     */
    @NonNull
    public static ActivityQuizAnswerResultBinding bind(@NonNull View rootView) {
        int id;
        int missingId = R.id.btNextQuiz;
        MainButtonHolder btNextQuiz = ViewBindings.findChildViewById(rootView, R.id.btNextQuiz);
        if (btNextQuiz != null) {
            missingId = R.id.ivResult;
            AppCompatImageView ivResult = ViewBindings.findChildViewById(rootView, R.id.ivResult);
            if (ivResult != null) {
                // parentHolder is the root itself, not a looked-up child, so it can never be
                // reported missing. Because the cast runs before the later lookups, a root of
                // another type throws ClassCastException even if a later child is missing.
                ConstraintLayout parentHolder = (ConstraintLayout) rootView;
                int laterMissingId = R.id.scrollView;
                ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
                if (scrollView != null) {
                    laterMissingId = R.id.tvResult;
                    AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, R.id.tvResult);
                    if (tvResult != null) {
                        laterMissingId = R.id.tvResultCorrect;
                        AppCompatTextView tvResultCorrect = ViewBindings.findChildViewById(rootView, R.id.tvResultCorrect);
                        if (tvResultCorrect != null) {
                            laterMissingId = R.id.tvResultTitle;
                            AppCompatTextView tvResultTitle = ViewBindings.findChildViewById(rootView, R.id.tvResultTitle);
                            if (tvResultTitle != null) {
                                return new ActivityQuizAnswerResultBinding(parentHolder, btNextQuiz, ivResult, parentHolder, scrollView, tvResult, tvResultCorrect, tvResultTitle);
                            }
                            // Example: with tvResultTitle absent, laterMissingId was set to
                            // R.id.tvResultTitle just before the lookup, so that name is reported.
                            id = laterMissingId;
                        } else {
                            id = laterMissingId;
                        }
                    } else {
                        id = laterMissingId;
                    }
                } else {
                    // Reached when scrollView is absent; laterMissingId still holds its first
                    // value, R.id.scrollView.
                    id = laterMissingId;
                }
                // Only failures from scrollView onward reach this throw; failures on the first two
                // children fall through to the throw below.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // Example: with btNextQuiz present and ivResult absent, missingId is R.id.ivResult, which
        // id carries into the message.
        id = missingId;
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
