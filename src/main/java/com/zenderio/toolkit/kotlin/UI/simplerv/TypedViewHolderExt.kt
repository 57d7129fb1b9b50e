package com.zenderio.toolkit.kotlin.UI.simplerv

/**
 * Sets a click listener on the item view.
 * The listener will be called with the current mData of the viewholder, if there is any.
 */
fun <T, D> T.withClickActionData(function: ((D) -> Unit)?)
        : T where T : TypedViewHolder<D> {
    // mData is read at click time, so the most recently bound item is passed. Clicks do nothing
    // while mData is null.
    this.itemView.setOnClickListener {
        this.getMData()?.let {
            function?.invoke(it)
        }
    }

    return this
}
