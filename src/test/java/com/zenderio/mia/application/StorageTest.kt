/*
 * Checks that EncryptHandler round-trips text and that Config keeps the token and phone book out
 * of plain sight in SharedPreferences, while a new Config reads them back through the same stores.
 */
package com.zenderio.mia.application

import com.zenderio.mia.data.Config
import com.zenderio.mia.models.ObjectModelContact
import com.zenderio.mia.models.ObjectModelPhonebook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun encryptHandlerShiftsByPositionAndDecryptsBack() {
        // Each position shifts differently: position 0 keeps 'a', position 1 turns 'a' into 'b',
        // and position 2 turns '9' into '1'.
        assertEquals("ab1", EncryptHandler.encryptText("aa9"))
        val token = "eyJhbGciOi.Zz-09_ÄÖ üß"
        val stored = EncryptHandler.encryptText(token)
        assertNotEquals(token, stored)
        assertEquals(token, EncryptHandler.decryptText(stored))
        // Null input gives null, and an empty string decrypts to an empty string.
        assertNull(EncryptHandler.encryptText(null))
        assertEquals("", EncryptHandler.decryptText(""))
    }

    @Test
    fun configKeepsSecretsEncryptedUnderEncryptedKeys() {
        val config = AppClass.config
        config.token = "secret-token"
        config.tokenExpiration = System.currentTimeMillis() + 60_000
        val stored = AppClass.sharedPrefs.all
        assertFalse(stored.containsKey("config.login.token"))
        assertFalse(stored.values.contains("secret-token"))
        // A new Config reads the stored value and decrypts it.
        assertEquals("secret-token", Config().token)
        assertTrue(config.isLoggedIn)

        config.phonebookList = ObjectModelPhonebook(mutableListOf(ObjectModelContact(firstName = "Anna")))
        // The contact's name must not appear in any stored string value.
        assertFalse(AppClass.phonebookPrefs.all.values.any { (it as? String)?.contains("Anna") == true })
        assertEquals("Anna", Config().phonebookList?.contacts?.single()?.firstName)

        config.logout()
        assertFalse(config.isLoggedIn)
        // Logout also drops the stored phone book.
        assertNull(config.phonebookList)
    }
}
