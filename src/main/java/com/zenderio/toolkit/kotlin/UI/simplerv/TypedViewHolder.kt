/*
 * Base view holder that stores the bound item and forwards it to onDataReady, either inflating a
 * layout into the parent without attaching it or wrapping a given view.
 */
package com.zenderio.toolkit.kotlin.UI.simplerv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class TypedViewHolder<T> : RecyclerView.ViewHolder, IRvFactoryItem<T> {
    private val context: Context

    private var mData: T? = null

    open fun getMData(): T? = mData

    constructor(layoutRes: Int, parent: ViewGroup)
            : super(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {
        this.context = parent.context
    }

    constructor(view: View) : super(view) {
        this.context = view.context
    }

    override fun setMData(data: T?) {
        this.mData = data

        // A null item is still stored, clearing getMData, but onDataReady is skipped.
        if (data != null)
            this.onDataReady(data)
    }
}
