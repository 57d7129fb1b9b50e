/*
 * A custom checkbox row made of an icon and a text label. The checked state lives in mChecked and
 * is shown by the icon's selected state. Tapping the row toggles it, and setChecked sets it
 * directly. When built from XML, the styleable text and checked attributes are read before the
 * layout is wired up.
 */
package com.zenderio.mia.ui.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zenderio.mia.R;
import com.zenderio.mia.databinding.ElementCustomCheckboxBinding;

public class MainCheckboxHolder extends GlobalElementHolder {
    boolean mChecked = false;
    String mText = "";


    /**
     * Inflated during field initialisation, which runs right after super(), so the binding exists
     * before either constructor body uses it.
     */
    private final ElementCustomCheckboxBinding viewBinding = ElementCustomCheckboxBinding.inflate(LayoutInflater.from(getContext()), this, true);

    public MainCheckboxHolder(Context context) {
        super(context);
        inflateLayouts(context);
    }

    public MainCheckboxHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainCheckboxHolder, 0, 0);

        mText = a.getString(R.styleable.MainCheckboxHolder_text);
        // From XML the checkbox starts checked unless the attribute says otherwise. The code
        // constructor instead keeps the field default, false.
        mChecked = a.getBoolean(R.styleable.MainCheckboxHolder_checked, true);

        // The TypedArray is recycled once both values are read; it must not be used after this.
        a.recycle();
        inflateLayouts(context);
    }

    private void inflateLayouts(Context context) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mChecked = !mChecked;
                getViewBinding().ivIcon1.setSelected(mChecked);
            }
        });
        getViewBinding().ivIcon1.setSelected(mChecked);

        // getString returns null when the attribute is absent, which counts the same as empty. In
        // that case the label's left padding is also removed so the icon sits flush.
        if (mText == null || mText.isEmpty()) {
            getViewBinding().tvText.setText("");
            getViewBinding().tvText.setPadding(0, getViewBinding().tvText.getPaddingTop(),
                    getViewBinding().tvText.getPaddingRight(), getViewBinding().tvText.getPaddingBottom());
        } else {
            getViewBinding().tvText.setText(mText);
        }
    }

    /**
     * Changes only the shown label. mText and the padding are left as they were, so a label set
     * later keeps any padding that was removed.
     */
    public void setText(String text) {
        getViewBinding().tvText.setText(text);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean val) {
        mChecked = val;
        getViewBinding().ivIcon1.setSelected(mChecked);
    }

    @Override
    public ElementCustomCheckboxBinding getViewBinding() {
        return viewBinding;
    }
}
