/*
 * A ViewPager subclass with only the code constructor; it adds no behaviour.
 */
package com.zenderio.mia.ui.elements;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class InnerGalleryViewPager extends ViewPager{
    public InnerGalleryViewPager(Context context) {
        super(context);
    }
}
