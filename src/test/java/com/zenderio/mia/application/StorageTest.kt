package com.zenderio.mia.application

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun encryptHandlerShiftsByPositionAndDecryptsBack() {
        assertEquals("ab1", EncryptHandler.encryptText("aa9"))
        val token = "eyJhbGciOi.Zz-09_ÄÖ üß"
        val stored = EncryptHandler.encryptText(token)
        assertNotEquals(token, stored)
        assertEquals(token, EncryptHandler.decryptText(stored))
        assertNull(EncryptHandler.encryptText(null))
        assertEquals("", EncryptHandler.decryptText(""))
    }
}
