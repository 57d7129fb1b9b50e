/*
 * Gives a ViewPager a parallax effect: as a page moves, its image view and its title view are
 * shifted horizontally by amounts tied to their own widths. The image moves against the swipe at
 * 0.4 of its width, and the title moves with it at 1.6 of its width.
 */
package com.zenderio.mia.ui.adapters;

import air.at.movea.dm.dmNews.R;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    private int id = R.id.image;
    private int titleId = R.id.mainTitle;
    private int border = 0;
    private float speed = 0.4f;
    private float titleSpeed = 1.6f;

    @Override
    public void transformPage(View view, float position) {

        View parallaxView = view.findViewById(id);
        View titleView = view.findViewById(titleId);
        if (parallaxView != null) {
            // Only pages that are partly visible are shifted. For example, at position 0.5 a
            // 1000px image moves to -200 and an 800px title moves to +640.
            if (position > -1 && position < 1) {
                float width = parallaxView.getWidth();
                float titleWidth = titleView.getWidth();
                parallaxView.setTranslationX(-(width * position * speed));
                parallaxView.setTranslationY(0f);

                titleView.setTranslationX(titleWidth * position * titleSpeed);
                titleView.setTranslationY(0f);

            } else {
                // Off-screen pages have only the image reset; the title keeps its last offset.
                parallaxView.setTranslationX(0);
            }
        }
    }
}
