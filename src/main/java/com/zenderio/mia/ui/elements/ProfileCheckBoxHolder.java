/*
 * A profile checkbox row with an icon and a label, built like MainCheckboxHolder but holding its
 * views in fields found by id instead of reaching them through the binding. mChecked holds the
 * state, and the icon's selected flag mirrors it after every toggle or setChecked call. XML
 * attributes are read before wiring.
 */
package com.zenderio.mia.ui.elements;

import air.at.movea.dm.dmNews.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenderio.mia.databinding.ElementProfileCheckboxBinding;

public class ProfileCheckBoxHolder extends GlobalElementHolder {
    TextView mTextView;
    ImageView mImageView;
    boolean mChecked = false;
    String mText = "";

    /**
     * Runs right after super(), so the findViewById calls in inflateLayouts find the inflated
     * children.
     */
    private final ElementProfileCheckboxBinding viewBinding = ElementProfileCheckboxBinding.inflate(LayoutInflater.from(getContext()), this, true);

    public ProfileCheckBoxHolder(Context context) {
        super(context);
        inflateLayouts(context);
    }

    public ProfileCheckBoxHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileCheckboxHolder, 0, 0);

        mText = a.getString(R.styleable.ProfileCheckboxHolder_text);
        // Defaults to checked when built from XML without the attribute, while the code
        // constructor starts unchecked.
        mChecked = a.getBoolean(R.styleable.ProfileCheckboxHolder_checked, true);

        a.recycle();
        inflateLayouts(context);
    }

    private void inflateLayouts(Context context) {
        // These lookups must run before the click listener or setChecked uses the views; both
        // constructors call inflateLayouts last for this reason.
        mTextView = findViewById(R.id.tvText);
        mImageView = findViewById(R.id.ivIcon1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mChecked = !mChecked;
                mImageView.setSelected(mChecked);
            }
        });
        mImageView.setSelected(mChecked);

        // A missing or empty text attribute clears the label and zeroes its left padding, leaving
        // the icon alone at the start.
        if (mText == null || mText.isEmpty()) {
            mTextView.setText("");
            mTextView.setPadding(0, mTextView.getPaddingTop(),
                    mTextView.getPaddingRight(), mTextView.getPaddingBottom());
        } else {
            mTextView.setText(mText);
        }
    }

    /**
     * Updates the shown label only; mText and the padding are not touched.
     */
    public void setText(String text) {
        mTextView.setText(text);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean val) {
        mChecked = val;
        mImageView.setSelected(mChecked);
    }

    @Override
    public ElementProfileCheckboxBinding getViewBinding() {
        return viewBinding;
    }
}
