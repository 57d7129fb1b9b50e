/*
 * Provides a blank, full-width list row whose data binding does nothing.
 */
package com.zenderio.toolkit.kotlin.UI.RecyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.zenderio.toolkit.kotlin.UI.BaseClasses.ItemViewType
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem

/**
 * Empty row for ItemViewType items that no delegate of the adapter renders.
 */
class FallbackDelegateItem(context: Context, attrs: AttributeSet? = null) : RelativeListItem<ItemViewType>(context, attrs) {

    init {
        // Set in code because the row is created without a parent layout; it spans the list's
        // width and wraps its content height.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onDataReady(data: ItemViewType) {
    }
}
