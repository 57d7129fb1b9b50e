// Stand-in for the fastscroll library (not served by any registry here), written from the app's calls
// (LayoutPhonebookListBinding, PhonebookListFragment): a RecyclerView with a FastScroller.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {
    private final FastScroller fastScroller;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fastScroller = new FastScroller(this);
    }

    public void setHandleColor(int color) {
        fastScroller.setHandleColor(color);
    }

    public void setBubbleColor(int color) {
        fastScroller.setBubbleColor(color);
    }

    public void setFastScrollListener(FastScroller.FastScrollListener listener) {
        fastScroller.setFastScrollListener(listener);
    }
}
