package com.zenderio.toolkit.kotlin.UI.RecyclerView

import android.content.Context
import android.widget.FrameLayout
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.UI.BaseClasses.ItemViewType
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolkitDelegationAdapterTest {

    private class Header
    private class Entry

    private open class Row(context: Context) : RelativeListItem<Any>(context) {
        override fun onDataReady(data: Any) {}
    }

    private class HeaderRow(context: Context) : Row(context)

    @Test
    fun eachItemGetsTheFirstDelegateThatAcceptsIt() {
        val context = RuntimeEnvironment.getApplication()
        val header = Header()
        val entry = Entry()
        val unclaimed = object : ItemViewType {}
        val clicked = mutableListOf<Row>()
        val adapter = ToolkitDelegationAdapter(listOf(header, entry, unclaimed))
            .addDelegate(AbstractAdapterDelegate({ HeaderRow(it) }, { it is Header }))
            .addDelegate(AbstractAdapterDelegate({ Row(it) }, { it is Header || it is Entry },
                object : GlobalListItemListener<Row> {
                    override fun onListItemClick(item: Row) {
                        clicked += item
                    }
                }))

        val rows = (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView
        }

        assertTrue(rows[0] is HeaderRow)
        assertSame(header, (rows[0] as Row).mData)
        assertTrue(rows[1] !is HeaderRow && rows[1] is Row)
        assertSame(entry, (rows[1] as Row).mData)
        assertTrue(rows[2] is FallbackDelegateItem)
        assertSame(unclaimed, (rows[2] as FallbackDelegateItem).mData)

        rows[1].performClick()
        assertEquals(listOf(rows[1]), clicked)
    }

    @Test(expected = IllegalStateException::class)
    fun anItemNoDelegateAcceptsIsRefused() {
        ToolkitDelegationAdapter(listOf(Entry())).getItemViewType(0)
    }
}
