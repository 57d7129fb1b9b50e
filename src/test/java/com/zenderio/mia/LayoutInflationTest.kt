package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.zenderio.mia.databinding.ElementEmptyStateBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    @Test
    fun emptyStateBindsItsViewsByTheAppsIds() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(R.style.AppTheme)
        val binding = ElementEmptyStateBinding.inflate(LayoutInflater.from(context), null, false)
        assertSame(binding.tvEmptyState, binding.root.findViewById(R.id.tvEmptyState))
        assertSame(binding.rvDummyList, binding.root.findViewById(R.id.rvDummyList))
        assertSame(binding.pullToRefreshEmptyState, binding.root.findViewById(R.id.pullToRefreshEmptyState))
    }
}
