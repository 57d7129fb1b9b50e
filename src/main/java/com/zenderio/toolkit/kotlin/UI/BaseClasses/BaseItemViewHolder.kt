/*
 * Adapter view holder that wraps a list item view and hands it the click listener when the holder
 * is built.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenderio.toolkit.kotlin.GlobalListItemListener

/**
 * mItemHolder must also be a View, or the cast fails when the holder is built.
 */
open class BaseItemViewHolder(private val mItemHolder: BaseListItemHolder<*>, private val mListener: GlobalListItemListener<*>?) : RecyclerView.ViewHolder((mItemHolder as View)) {

  init {
    mItemHolder.mPosition = adapterPosition
    mItemHolder.mListener = mListener
  }
}
