/*
 * Relative-layout list item that reacts to new data and to being given a listener.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.content.Context
import android.util.AttributeSet

import com.zenderio.toolkit.kotlin.GlobalListItemListener

abstract class RelativeListItem<T>(context: Context?, attrs: AttributeSet? = null) :
    BaseRelativeHolder(context, attrs),
    BaseListItemHolder<T> {

    override var mPosition: Int = 0

    /**
     * A null value is stored, but onDataReady does not run.
     */
    override var mData: T? = null
        set(value) {
            field = value
            value?.let {
                onDataReady(it)
            }
        }

    override var mListener: GlobalListItemListener<*>? = null
        set(value) {
            field = value
            // The item becomes its own click listener even when the value is null, and clicks then
            // reach no one.
            setOnClickListener(this)
        }

}
