package com.zenderio.toolkit.kotlin.UI.RecyclerView

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseItemViewHolder
import com.zenderio.toolkit.kotlin.UI.BaseClasses.BaseListItemHolder

/**
 * One kind of row of a [ToolkitDelegationAdapter]: [predicate] tells which items it renders and
 * [adapterDelegate] builds the row view; taps on a row reach [listener] with the row itself.
 */
open class AbstractAdapterDelegate<V : BaseListItemHolder<*>>(
    private val adapterDelegate: (Context) -> V,
    private val predicate: (Any?) -> Boolean,
    private val listener: GlobalListItemListener<in V>? = null
) {

    fun isForViewType(item: Any?): Boolean = predicate(item)

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        BaseItemViewHolder(adapterDelegate(parent.context), listener)

    /**
     * The row gets its position before its data, so onDataReady already sees the new position.
     */
    fun onBindViewHolder(item: Any?, position: Int, holder: RecyclerView.ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        (holder.itemView as BaseListItemHolder<Any?>).apply {
            mPosition = position
            mData = item
        }
    }
}
