/*
 * Exposes three SharedPreferences stores as typed properties for login state, legal texts, company
 * data, read articles, the phonebook cache and first-run flags. The typed getters return null when
 * a key is absent, so each property picks its own default with ?:, and the setters remove the key
 * when handed null. Credentials and tokens pass both their key name and their value through
 * EncryptHandler, and the phonebook is stored as encrypted Gson JSON. logout resets session-bound
 * values and wipes the article store, and logoutVia also clears the installed flag.
 */
package com.zenderio.mia.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.application.EncryptHandler
import com.zenderio.mia.models.ObjectModelPhonebook
import com.zenderio.toolkit.kotlin.Utils.extensions.isExpired
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import java.util.Date
import java.util.LinkedList

class Config {
    /**
     * These three stores are read from AppClass once, when each Config is constructed.
     */
    private val prefsMain: SharedPreferences = AppClass.sharedPrefs
    private val prefsArticle: SharedPreferences = AppClass.articlePrefs
    private val prefsPhonebook: SharedPreferences = AppClass.phonebookPrefs

    private fun getString(key: String, prefs: SharedPreferences? = prefsMain): String? {
        return prefs?.getString(key, null)
    }
    private fun setString(key: String, value: String?, prefs: SharedPreferences? = prefsMain) {
        if (value == null) {
            prefs?.edit()?.remove(key)?.apply()
        } else {
            prefs?.edit()?.putString(key, value)?.apply()
        }
    }

    private fun getBoolean(key: String, prefs: SharedPreferences? = prefsMain): Boolean? {
        // The contains check is what tells a stored false or 0 apart from a missing key, because
        // the platform getter alone returns its default in both cases.
        return if (prefs?.contains(key) == true) {
            prefs?.getBoolean(key, false)
        } else {
            null
        }
    }
    private fun setBoolean(key: String, value: Boolean?, prefs: SharedPreferences? = prefsMain) {
        if (value == null) {
            prefs?.edit()?.remove(key)?.apply()
        } else {
            prefs?.edit()?.putBoolean(key, value)?.apply()
        }
    }

    private fun getLong(key: String, prefs: SharedPreferences? = prefsMain): Long? {
        return if (prefs?.contains(key) == true) {
            prefs?.getLong(key, 0)
        } else {
            null
        }
    }
    private fun setLong(key: String, value: Long?, prefs: SharedPreferences? = prefsMain) {
        if (value == null) {
            prefs?.edit()?.remove(key)?.apply()
        } else {
            prefs?.edit()?.putLong(key, value)?.apply()
        }
    }

    private fun getInt(key: String, prefs: SharedPreferences? = prefsMain): Int? {
        return if (prefs?.contains(key) == true) {
            prefs?.getInt(key, 0)
        } else {
            null
        }
    }
    private fun setInt(key: String, value: Int?, prefs: SharedPreferences? = prefsMain) {
        if (value == null) {
            prefs?.edit()?.remove(key)?.apply()
        } else {
            prefs?.edit()?.putInt(key, value)?.apply()
        }
    }

    private fun getList(key: String, prefs: SharedPreferences?): LinkedList<String>? {
        val result = prefs?.getStringSet(key, null)

        // The set handed back by getStringSet is copied, so callers can change the list without
        // touching the stored set.
        return if (result == null) null else LinkedList(result)
    }
    private fun setList(key: String, value: LinkedList<String>?, prefs: SharedPreferences?) {
        if (value == null) {
            prefs?.edit()?.remove(key)?.apply()
        } else {
            // The list is stored as a set, so duplicate ids collapse and the order is not
            // guaranteed after a reload.
            prefs?.edit()?.putStringSet(key, LinkedHashSet(value))?.apply()
        }
    }

    fun logout() {
        token = null
        chatPushToken = null
        // Assigning 0 stores 0 rather than removing the key, because only null removes it.
        tokenExpiration = 0

        companyName = null
        companyLogo = null
        companyId = null

        // The whole article store is cleared, which covers both the read-article ids and every
        // per-category count.
        prefsArticle.edit().clear().apply()

        countsTimestamp = 0

        phonebookTimestamp = 0
        phonebookList = null

        userId = null

        askedForLocation = false
        // didSetLocation and the legal acceptance flags are not reset here, so they survive a
        // logout.
        askedForNotificationsPermission = false
    }

    fun logoutVia() {
        logout()

        // false is stored as a value, so isInstalled reads false afterwards through the stored key
        // as well as through its default.
        isInstalled = false
    }

    var termsText: String
        get() = getString(TERMS) ?: ""
        set(value) = setString(TERMS, value)
    var termsAccepts: Boolean
        get() = getBoolean(TERMS_ACCEPTED) ?: false
        set(value) = setBoolean(TERMS_ACCEPTED, value)

    var privacyPolicyId: String?
        get() {
            // The getter and the setter derive the stored key name the same way, so a value can be
            // read back only as long as encryptText gives the same output for the same input.
            val field = EncryptHandler.encryptText(PRIVACY_POLICY_ID)
            return EncryptHandler.decryptText(getString(field))
        }
        set(value) {
            val field = EncryptHandler.encryptText(PRIVACY_POLICY_ID)
            setString(field, EncryptHandler.encryptText(value))
        }
    /**
     * The type is nullable, but the getter never returns null because a missing text reads as
     * empty.
     */
    var privacyPolicyText: String?
        get() = getString(PRIVACY_POLICY) ?: ""
        set(value) = setString(PRIVACY_POLICY, value)
    var privacyAccepts: Boolean
        get() = getBoolean(PRIVACY_ACCEPTED) ?: false
        set(value) = setBoolean(PRIVACY_ACCEPTED, value)

    var token: String?
        get() {
            val field = EncryptHandler.encryptText(TOKEN)
            return EncryptHandler.decryptText(getString(field))
        }
        set(value) {
            val field = EncryptHandler.encryptText(TOKEN)
            setString(field, EncryptHandler.encryptText(value))
        }
    var tokenExpiration: Long
        get() = getLong(TOKEN_EXPIRE) ?: 0
        set(value) = setLong(TOKEN_EXPIRE, value)
    /**
     * With tokenExpiration reset to 0 by logout, this checks the epoch start.
     */
    val isTokenExpired: Boolean
        get() = Date(tokenExpiration).isExpired
    var chatPushToken: String?
        get() {
            val field = EncryptHandler.encryptText(PUSH_TOKEN)
            return EncryptHandler.decryptText(getString(field))
        }
        set(value) {
            val field = EncryptHandler.encryptText(PUSH_TOKEN)
            setString(field, EncryptHandler.encryptText(value))
        }

    var password: String?
        get() {
            val field = EncryptHandler.encryptText(PASSWORD)
            return EncryptHandler.decryptText(getString(field))
        }
        set(value) {
            val field = EncryptHandler.encryptText(PASSWORD)
            setString(field, EncryptHandler.encryptText(value))
        }
    var companyLogin: String?
        get() {
            val field = EncryptHandler.encryptText(COMPANY_LOGIN)
            return EncryptHandler.decryptText(getString(field))
        }
        set(value) {
            val field = EncryptHandler.encryptText(COMPANY_LOGIN)
            setString(field, EncryptHandler.encryptText(value))
        }

    var companyId: String?
        get() = getString(COMPANY_ID)
        set(value) = setString(COMPANY_ID, value)
    var companyName: String?
        get() = getString(COMPANY_NAME)
        set(value) = setString(COMPANY_NAME, value)
    var companyLogo: String?
        get() = getString(COMPANY_LOGO)
        set(value) = setString(COMPANY_LOGO, value)

    var startImageUrl: String?
        get() = getString(START_IMAGE) ?: ""
        set(value) = setString(START_IMAGE, value)

    fun isArticleRead(id: String): Boolean {
        // An id counts as read only if it is stored and also passes valid(), so an id that fails
        // valid() reads as unread even after articleRead.
        return getList(READ_ARTICLES, prefsArticle)?.firstOrNull { it.equals(id) }?.valid() ?: false
    }
    fun articleRead(id: String?) {
        id ?: return

        // This is a read-modify-write of the whole set, so an id that is already stored is not
        // duplicated once setList turns the list back into a set.
        val list = getList(READ_ARTICLES, prefsArticle) ?: LinkedList()

        list.add(id)

        setList(READ_ARTICLES, list, prefsArticle)
    }

    fun getCategoryArticleCount(category: String?): Int {
        category ?: return 0

        // The key is the prefix plus the category, so "news" becomes config.articles.new.news in
        // the article store.
        return getInt("$NEW_ARTICLES_CATEGORY$category", prefsArticle) ?: 0
    }
    fun setCategoryArticleCount(category: String?, count: Int) {
        category ?: return

        setInt("$NEW_ARTICLES_CATEGORY$category", count, prefsArticle)
    }

    val isLoggedIn: Boolean
        get() {
            // Both conditions are needed: a stored token past its expiration counts as logged out.
            return token.valid() && !isTokenExpired
        }

    var isInstalled: Boolean
        get() = getBoolean(INSTALLED) ?: false
        set(value) = setBoolean(INSTALLED, value)

    var appVersionCode: Int
        get() = getInt(APP_VERSION) ?: 0
        set(value) = setInt(APP_VERSION, value)
    fun setAppVersionCodePrevious(value: Int) {
        setInt(APP_VERSION_PREVIOUS, value)
    }

    fun shouldLoadPhonebook(newTimestamp: Int): Boolean {
        // Example: with timestamp 100 stored and a list cached, 120 gives true and 100 gives
        // false. With no list cached, the result is always true.
        return newTimestamp > phonebookTimestamp || phonebookList == null
    }
    var phonebookTimestamp: Int
        get() = getInt(PHONEBOOK_TIMESTAMP, prefsPhonebook) ?: 0
        set(value) = setInt(PHONEBOOK_TIMESTAMP, value, prefsPhonebook)
    var phonebookList: ObjectModelPhonebook?
        get() {
            // Old V1 data is dropped together with the rest of the phonebook prefs
            if (prefsPhonebook.contains(PHONEBOOK_LIST_V1)) {
                // Finding any V1 data clears the whole phonebook store, including the timestamp
                // and V2 data, so the next shouldLoadPhonebook call returns true.
                prefsPhonebook.edit().clear().apply()
                return null
            }

            val field = EncryptHandler.decryptText(getString(PHONEBOOK_LIST, prefsPhonebook))

            // Missing, undecryptable or malformed JSON all read as no phonebook instead of
            // throwing.
            return if (field.valid()) {
                try {
                    Gson().fromJson(field, ObjectModelPhonebook::class.java)
                } catch (ignored: Exception) {
                    null
                }
            } else {
                null
            }
        }
        set(value) {
            var json: String? = null
            try {
                // If serialization throws, json stays null and that null is what gets passed to
                // encryptText.
                json = Gson().toJson(value)
            } catch (ignored: Exception) {
            }

            json = EncryptHandler.encryptText(json)

            setString(PHONEBOOK_LIST, json, prefsPhonebook)
        }

    /**
     * Kept in the main store and reset to 0 on logout.
     */
    var countsTimestamp: Long
        get() = getLong(COUNTS_TIMESTAMP) ?: 0
        set(value) = setLong(COUNTS_TIMESTAMP, value)

    var userId: String?
        get() = getString(USER_ID)
        set(value) = setString(USER_ID, value)

    var askedForLocation: Boolean
        get() = getBoolean(ASKED_FOR_LOCATION) ?: false
        set(value) {
            setBoolean(ASKED_FOR_LOCATION, value)
        }
    /**
     * Uses a config.system key rather than an appStart one, and logout does not reset it.
     */
    var didSetLocation: Boolean
        get() = getBoolean(DID_SET_LOCATION) ?: false
        set(value) {
            setBoolean(DID_SET_LOCATION, value)
        }

    var askedForNotificationsPermission: Boolean
        get() = getBoolean(DID_ASK_FOR_PUSH_NOTIFICATIONS) ?: false
        set(value) {
            setBoolean(DID_ASK_FOR_PUSH_NOTIFICATIONS, value)
        }

    companion object {
        private const val TERMS = "config.login.terms"
        private const val TERMS_ACCEPTED = "config.login.accept.terms"
        private const val PRIVACY_POLICY = "config.login.privacyPolicy.text"
        private const val PRIVACY_POLICY_ID = "config.login.privacyPolicy.id"
        private const val PRIVACY_ACCEPTED = "config.login.accept.privacy"
        private const val TOKEN = "config.login.token"
        private const val PUSH_TOKEN = "config.push.token"
        private const val TOKEN_EXPIRE = "config.login.token.expiration"
        private const val PASSWORD = "config.login.password"
        private const val COMPANY_LOGIN = "config.login.company"
        private const val START_IMAGE = "config.start.image"
        /**
         * Key names are the stored identifiers, so renaming one abandons the value already saved
         * under the old name.
         */
        private const val INITIAL_START_UPDATE = "config.start.startUpdateDate"
        private const val COMPANY_NAME = "config.client.name"
        private const val COMPANY_ID = "config.client.id"
        private const val COMPANY_LOGO = "config.client.logo"

        private const val READ_ARTICLES = "config.articles.read"
        private const val NEW_ARTICLES_CATEGORY = "config.articles.new."

        private const val APP_VERSION = "config.system.appVersion"
        private const val APP_VERSION_PREVIOUS = "config.system.appVersion.previous"
        private const val INSTALLED = "config.system.isInstalled"

        private const val PHONEBOOK_TIMESTAMP = "config.phonebook.timestamp"
        /**
         * V2 data is kept under its own key, which lets the getter detect and drop the older
         * format stored under PHONEBOOK_LIST_V1.
         */
        private const val PHONEBOOK_LIST = "config.phonebook.dataV2"
        private const val PHONEBOOK_LIST_V1 = "config.phonebook.data"

        private const val COUNTS_TIMESTAMP = "config.menu.countsTimestamp"

        private const val USER_ID = "config.user.id"

        // Appstart
        private const val ASKED_FOR_LOCATION = "config.appStart.user.location"
        private const val DID_SET_LOCATION = "config.system.user.location"

        private const val DID_ASK_FOR_PUSH_NOTIFICATIONS = "config.appStart.push_notifications"
    }
}
