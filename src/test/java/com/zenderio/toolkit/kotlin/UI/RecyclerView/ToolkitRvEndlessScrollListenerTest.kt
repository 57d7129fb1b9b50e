package com.zenderio.toolkit.kotlin.UI.RecyclerView

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolkitRvEndlessScrollListenerTest {

    private class Row(context: Context) : RelativeListItem<Any>(context) {
        init {
            minimumHeight = 10
        }

        override fun onDataReady(data: Any) {}
    }

    private fun page(size: Int): List<Any?> = List(size) { Any() }

    @Test
    fun asksEachNextPageOnceAndStopsAtAnEmptyPage() {
        val context = RuntimeEnvironment.getApplication()
        val cached: MutableList<Any?> = page(10).toMutableList()
        val adapter = ToolkitDelegationAdapter(cached).addDelegate(AbstractAdapterDelegate({ Row(it) }, { true }))
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val asked = mutableListOf<Int>()
        val progress = mutableListOf<String>()
        val listener = adapter.endlessScroll(recyclerView, 0, { asked += it.pageDOWN + 1 },
            object : ShowHideScrollProgressListener {
                override fun showProgress(direction: ScrollDirection) { progress += "show $direction" }
                override fun hideProgress(direction: ScrollDirection) { progress += "hide $direction" }
            })
        listener.pageDOWN = 1
        fun scrollToEnd() {
            val size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
            recyclerView.measure(size, size)
            recyclerView.layout(0, 0, 400, 400)
            listener.onScrolled(recyclerView, 0, 10)
        }

        scrollToEnd()
        scrollToEnd()
        assertEquals(listOf(2), asked)

        listener.addNewData(page(10), cached, adapter.items)
        assertEquals(20, cached.size)
        assertEquals(20, adapter.itemCount)
        scrollToEnd()
        assertEquals(listOf(2, 3), asked)

        listener.addNewData(emptyList(), cached, adapter.items)
        scrollToEnd()
        assertEquals(listOf(2, 3), asked)
        assertEquals(2, listener.pageDOWN)
        assertEquals(listOf("show DOWN", "hide DOWN", "show DOWN", "hide DOWN"), progress)
    }
}
