/*
 * ConstraintLayout-based list item that binds data and clicks the same way as the relative
 * variant. setConstraintView also gives the inflated item a full-width, content-height
 * RecyclerView layout.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.zenderio.toolkit.kotlin.GlobalListItemListener

abstract class SimpleConstraintListItem<T>(context: Context, attrs: AttributeSet? = null) : BaseConstraintHolder(context, attrs), SimpleBaseListItemHolder<T> {

  override var mPosition: Int = 0

  /**
   * onDataReady runs only for values that are not null.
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
      setOnClickListener(this)
    }

  protected fun setConstraintView(@LayoutRes layoutId: Int) {
    super.setView(layoutId)
    val layoutParams = RecyclerView.LayoutParams(
                                                  RecyclerView.LayoutParams.MATCH_PARENT,
                                                  RecyclerView.LayoutParams.WRAP_CONTENT
                                                )

    // Before the item is attached, rootView is the item itself, so these parameters make the row
    // span the list's width and wrap its content height.
    rootView.layoutParams = layoutParams
  }

  override fun onClick(view: View) {
    super.onClick(view)
  }
}
