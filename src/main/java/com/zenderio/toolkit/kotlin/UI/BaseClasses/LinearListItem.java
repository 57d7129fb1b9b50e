/*
 * Base for a linear-layout list row that stores its position, bound data and tap listener; binding
 * data triggers onDataReady, and setting a listener routes this view's clicks through the shared
 * holder click handling.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenderio.toolkit.kotlin.GlobalListItemListener;

public abstract class LinearListItem<T> extends BaseLinearHolder implements BaseListItemHolder<T> {

    private int mPosition;
    private T mData;
    private GlobalListItemListener<?> mListener;

    @Override
    public void onClick(View view) {
        // Click handling is shared through the holder interface's default helper.
        BaseListItemHolder.DefaultImpls.onClick(this, view);
    }

    public LinearListItem(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public int getMPosition() {
        return this.mPosition;
    }

    @Override
    public void setMPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public T getMData() {
        return this.mData;
    }

    @Override
    public void setMData(T data) {
        this.mData = data;
        // A null value is still stored, but onDataReady is skipped, so subclasses only render
        // non-null data.
        if (data != null) {
            this.onDataReady(data);
        }
    }

    @Override
    public GlobalListItemListener<?> getMListener() {
        return this.mListener;
    }

    @Override
    public void setMListener(GlobalListItemListener<?> listener) {
        this.mListener = listener;
        // Registering a listener also makes this view its own click handler.
        setOnClickListener(this);
    }

    protected final void setLinearView(int viewResource) {
        setView(viewResource);
        // Full list width and content height, so each row spans the list.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        getRootView().setLayoutParams(params);
    }
}
