/*
 * A two-tab header that switches a calendar between upcoming (tab 0) and past (tab 1) entries. The
 * layout is inflated through view binding. Each tab's click handler switches the two indicator
 * views, recolours the labels and tells an optional listener which tab is now active. The
 * indicator visibility is the only record of the selection; getSelectedTab reads it back. Which
 * tab starts selected comes from the layout.
 */
package com.zenderio.mia.ui.elements;

import air.at.movea.dm.dmNews.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenderio.mia.databinding.ElementCalendarHeaderBinding;
import com.zenderio.mia.utils.Listeners;

public class CalendarHeaderHolder extends GlobalElementHolder {
    TextView mComing;
    TextView mPast;
    View mIndicator1;
    View mIndicator2;

    Listeners.OnCalendarTabSelectedListener mTabSelectedListener;

    /**
     * Field initialisers run after super() returns and before the constructor body, so the layout
     * is attached when inflateLayouts calls findViewById.
     */
    private final ElementCalendarHeaderBinding viewBinding = ElementCalendarHeaderBinding.inflate(LayoutInflater.from(getContext()), this, true);

    public CalendarHeaderHolder(Context context) {
        super(context);
        inflateLayouts(context);
    }

    public CalendarHeaderHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayouts(context);
    }

    private void inflateLayouts(Context context) {
        // The layout is already inflated and attached by viewBinding.
        mPast =  findViewById(R.id.tvPast);

        mComing =  findViewById(R.id.tvUpcoming);


        mIndicator1 = findViewById(R.id.indicator1);
        mIndicator2 = findViewById(R.id.indicator2);

        mComing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the tab that is already selected does nothing, so the listener is only
                // told about real changes.
                if (mIndicator1.getVisibility() != View.VISIBLE) {
                    mIndicator1.setVisibility(VISIBLE);
                    mIndicator2.setVisibility(INVISIBLE);
                    // getColor(int) on Resources is the older API without a theme; the label
                    // colours come straight from resources.
                    mPast.setTextColor(getResources().getColor(R.color.textColorGray));
                    mComing.setTextColor(getResources().getColor(R.color.textColorDark));
                    if (mTabSelectedListener != null) {
                        // The listener is optional; if none is set the header still switches
                        // visually.
                        mTabSelectedListener.onCalendarTabSelected(0);
                    }
                }
            }
        });

        mPast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIndicator2.getVisibility() != View.VISIBLE) {
                    mIndicator2.setVisibility(VISIBLE);
                    mIndicator1.setVisibility(INVISIBLE);
                    mComing.setTextColor(getResources().getColor(R.color.textColorGray));
                    mPast.setTextColor(getResources().getColor(R.color.textColorDark));
                    if (mTabSelectedListener != null) {
                        mTabSelectedListener.onCalendarTabSelected(1);
                    }
                }
            }
        });
    }

    /**
     * Any state where indicator1 is not VISIBLE counts as the past tab, including when both
     * indicators are hidden.
     */
    public int getSelectedTab() {
        if (mIndicator1.getVisibility() == View.VISIBLE) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setTabSelectedListener(Listeners.OnCalendarTabSelectedListener listener) {
        mTabSelectedListener = listener;
    }

    @Override
    public ElementCalendarHeaderBinding getViewBinding() {
        return viewBinding;
    }
}
