/*
 * Shared contract for list item views: a click is passed to the listener together with the item
 * itself.
 */
package com.zenderio.toolkit.kotlin.UI.BaseClasses

import android.view.View

import com.zenderio.toolkit.kotlin.GlobalListItemListener

interface BaseListItemHolder<T> : ListItem<T>, View.OnClickListener {

  var mListener: GlobalListItemListener<*>?

  var mPosition: Int

  override fun onClick(view: View) {
    // The cast lets the item be passed no matter which type the listener was declared with.
    @Suppress("UNCHECKED_CAST")
    (mListener as GlobalListItemListener<Any?>?)?.onListItemClick(this)
  }
}
