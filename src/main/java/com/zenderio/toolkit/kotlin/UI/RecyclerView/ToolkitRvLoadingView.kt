package com.zenderio.toolkit.kotlin.UI.RecyclerView

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem

/**
 * Footer row shown while a page loads, inflated from the given loading layout.
 */
class ToolkitRvLoadingView(context: Context, @LayoutRes layoutID: Int) : RelativeListItem<ToolkitLoadingModel>(context) {

    init {
        setView(layoutID)
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onDataReady(data: ToolkitLoadingModel) {
    }
}
