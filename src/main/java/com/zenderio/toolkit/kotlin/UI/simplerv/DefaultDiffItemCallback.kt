package com.zenderio.toolkit.kotlin.UI.simplerv

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of SimpleRvAdapter items when none is given: an item is the same item, with the same
 * content, when it equals the other one.
 */
class DefaultDiffItemCallback : DiffUtil.ItemCallback<Any?>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
