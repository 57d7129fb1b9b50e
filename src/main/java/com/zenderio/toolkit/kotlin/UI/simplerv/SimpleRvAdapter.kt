/*
 * Shows mixed item types in a RecyclerView by matching each item to the first registered factory
 * that accepts it. That factory's index in factories is the view type, so onCreateViewHolder maps
 * it straight back. The bind methods then pass the item to holders that implement IRvFactoryItem.
 * Factory order must stay fixed once items are shown, since view types are list indexes.
 */
package com.zenderio.toolkit.kotlin.UI.simplerv

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class SimpleRvAdapter(
    diffCallback: DiffUtil.ItemCallback<Any?> = DefaultDiffItemCallback()
) : ListAdapter<Any?, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Chosen so factories.getOrNull misses it in onCreateViewHolder, which then builds a holder
     * whose onDataReady does nothing.
     */
    private val FALLBACK_ITEM_VIEW_TYPE = Int.MAX_VALUE - 1

    private val fallbackItemFactory = object : RvItemAbstractFactory(Any::class.java) {
        override fun buildViewHolder(parent: ViewGroup): TypedViewHolder<*> {
            return object : TypedViewHolder<Any>(parent) {
                override fun onDataReady(dataItem: Any) {
                }
            }
        }
    }

    val factories: MutableList<RvItemAbstractFactory> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val factory = factories.getOrNull(viewType)
            ?: return fallbackItemFactory.buildViewHolder(parent)

        return factory.buildViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        (holder as? IRvFactoryItem<Any?>)?.setMData(item ?: Log.w("SimpleRvAdapter", "Error setting item data"))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        // Only the first payload is used, and only when it is a String; otherwise a full rebind
        // through setMData runs.
        val payload = payloads.firstOrNull() as? String

        if (payload != null) {
            (holder as? IRvFactoryItem<Any?>)?.setDataWithPartialUpdate(item!!, payload)
                ?: Log.w("SimpleRvAdapter", "Error setting item data")
        } else
            (holder as? IRvFactoryItem<Any?>)?.setMData(item ?: Log.w("SimpleRvAdapter", "Error setting item data"))
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // Earlier factories win: with a factory for Any at index 0, every non-null item gets type
        // 0.
        for ((index, factory) in factories.withIndex()) {
            if (factory.isForViewType(item))
                return index
        }

        return FALLBACK_ITEM_VIEW_TYPE
    }
}
