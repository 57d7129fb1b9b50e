package com.zenderio.toolkit.kotlin.UI.simplerv

import android.view.ViewGroup

abstract class RvItemAbstractFactory(private val klass: Class<*>) {
    open fun isForViewType(item: Any?): Boolean {
        // A null item never matches. Subclasses of klass match too, so a factory built for Any
        // accepts every non-null item.
        return klass.isAssignableFrom(item?.javaClass ?: return false)
    }

    /**
     * This function is only called when there is a need to create a new
     * ViewHolder.
     */
    abstract fun buildViewHolder(parent: ViewGroup): TypedViewHolder<*>
}
