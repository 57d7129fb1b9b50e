package com.zenderio.mia.models

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    @Test
    fun pagingLoadsMoreOnlyBeforeTheLastPage() {
        assertTrue(PaginationData(25, 10, 10, 1, 3).shouldLoadMore())
        assertFalse(PaginationData(25, 5, 10, 3, 3).shouldLoadMore())
        // what the list screens start with before any response
        assertFalse(PaginationData(0, 0, 10, 0, 0).shouldLoadMore())
        assertFalse(PaginationData().shouldLoadMore())
    }
}
