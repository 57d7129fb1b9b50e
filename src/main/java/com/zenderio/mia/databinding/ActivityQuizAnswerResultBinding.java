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

/**
 * Binding for the quiz answer result layout. parentHolder and the private root are the same view.
 */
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

    private ActivityQuizAnswerResultBinding(@NonNull ConstraintLayout rootView2, @NonNull MainButtonHolder btNextQuiz2, @NonNull AppCompatImageView ivResult2, @NonNull ConstraintLayout parentHolder2, @NonNull ScrollView scrollView2, @NonNull AppCompatTextView tvResult2, @NonNull AppCompatTextView tvResultCorrect2, @NonNull AppCompatTextView tvResultTitle2) {
        this.rootView = rootView2;
        this.btNextQuiz = btNextQuiz2;
        this.ivResult = ivResult2;
        this.parentHolder = parentHolder2;
        this.scrollView = scrollView2;
        this.tvResult = tvResult2;
        this.tvResultCorrect = tvResultCorrect2;
        this.tvResultTitle = tvResultTitle2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first missing child. Failures on btNextQuiz or
     * ivResult are reported through i, and later failures through i2, both copied into id.
     */
    @NonNull
    public static ActivityQuizAnswerResultBinding bind(@NonNull View rootView2) {
        int id;
        View view = rootView2;
        int i = R.id.btNextQuiz;
        MainButtonHolder btNextQuiz2 = ViewBindings.findChildViewById(view, R.id.btNextQuiz);
        if (btNextQuiz2 != null) {
            i = R.id.ivResult;
            AppCompatImageView ivResult2 = ViewBindings.findChildViewById(view, R.id.ivResult);
            if (ivResult2 != null) {
                // parentHolder is the root itself rather than a looked-up child, so it can never
                // be missing. The cast requires a ConstraintLayout root.
                ConstraintLayout parentHolder2 = (ConstraintLayout) view;
                int i2 = R.id.scrollView;
                ScrollView scrollView2 = ViewBindings.findChildViewById(view, R.id.scrollView);
                if (scrollView2 != null) {
                    i2 = R.id.tvResult;
                    AppCompatTextView tvResult2 = ViewBindings.findChildViewById(view, R.id.tvResult);
                    if (tvResult2 != null) {
                        i2 = R.id.tvResultCorrect;
                        AppCompatTextView tvResultCorrect2 = ViewBindings.findChildViewById(view, R.id.tvResultCorrect);
                        if (tvResultCorrect2 != null) {
                            i2 = R.id.tvResultTitle;
                            AppCompatTextView tvResultTitle2 = ViewBindings.findChildViewById(view, R.id.tvResultTitle);
                            if (tvResultTitle2 != null) {
                                // The root is passed twice, once as rootView and once as
                                // parentHolder.
                                return new ActivityQuizAnswerResultBinding(parentHolder2, btNextQuiz2, ivResult2, parentHolder2, scrollView2, tvResult2, tvResultCorrect2, tvResultTitle2);
                            }
                            id = i2;
                        } else {
                            id = i2;
                        }
                    } else {
                        id = i2;
                    }
                } else {
                    id = i2;
                }
                // Reached when scrollView or any text view after it is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
            }
        }
        // Reached only when btNextQuiz or ivResult is missing.
        id = i;
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
