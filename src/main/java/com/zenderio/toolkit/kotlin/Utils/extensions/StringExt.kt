/*
 * String helpers for null-or-empty checks, integer parsing with a fallback, and MD5 digests as
 * uppercase hex.
 */
package com.zenderio.toolkit.kotlin.Utils.extensions

import java.security.MessageDigest

fun String?.valid(): Boolean = this != null && this.isNotEmpty()

fun String?.parseInt(default: Int): Int {
    var parsed = default

    // Null, empty or non-numeric text such as "12a" returns default.
    if (this.valid()) {
        try {
            parsed = this!!.toInt()
        } catch (ex: Exception) {
            // Suppressed
        }
    }

    return parsed
}

fun String.md5(): String {
    return this.hashString("MD5")
}

private fun String.hashString(type: String): String {
    val HEX_CHARS = "0123456789ABCDEF"

    val bytes = MessageDigest
        .getInstance(type)
        .digest(this.toByteArray())

    val result = StringBuilder(bytes.size * 2)

    bytes.forEach {
        // Masking each nibble undoes sign extension: byte -1 becomes Int -1, both nibbles give 15,
        // so it prints FF.
        val i = it.toInt()
        result.append(HEX_CHARS[i shr 4 and 0x0f])
        result.append(HEX_CHARS[i and 0x0f])
    }

    return result.toString()
}
