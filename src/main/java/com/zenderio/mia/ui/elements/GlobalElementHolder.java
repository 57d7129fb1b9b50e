package com.zenderio.mia.ui.elements;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewbinding.ViewBinding;

import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseLinearHolder;

/**
 * Base for custom layouts that expose their generated view binding through getViewBinding.
 */
public abstract class GlobalElementHolder extends BaseLinearHolder {

    public GlobalElementHolder(Context context) {
        super(context, null, 2, null);
    }

    public GlobalElementHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract ViewBinding getViewBinding();
}
