/*
 * Builds a Bundle from key-value pairs, choosing the typed put method from each value's runtime
 * class and throwing for any type it cannot store. A repeated key overwrites the earlier value.
 */
package com.zenderio.toolkit.kotlin.Utils.extensions

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun bundleOf(vararg params: Pair<String, Any>): Bundle = Bundle().apply {
    for (param in params) {
        val name = param.first
        val value = param.second
        // Branch order matters: a String is caught before CharSequence, and a value that is both
        // Parcelable and Serializable is stored as Parcelable because the first matching branch
        // wins.
        when (value) {
            is Boolean -> putBoolean(name, value)
            is Byte -> putByte(name, value)
            is Char -> putChar(name, value)
            is Short -> putShort(name, value)
            is Int -> putInt(name, value)
            is Long -> putLong(name, value)
            is Float -> putFloat(name, value)
            is Double -> putDouble(name, value)
            is String -> putString(name, value)
            is CharSequence -> putCharSequence(name, value)
            is Parcelable -> putParcelable(name, value)
            is Serializable -> putSerializable(name, value)
            is BooleanArray -> putBooleanArray(name, value)
            is ByteArray -> putByteArray(name, value)
            is CharArray -> putCharArray(name, value)
            is DoubleArray -> putDoubleArray(name, value)
            is FloatArray -> putFloatArray(name, value)
            is IntArray -> putIntArray(name, value)
            is LongArray -> putLongArray(name, value)
            is Array<*> -> when {
                // Object arrays are checked by element type, so an Array<String> passes the
                // CharSequence test first and is stored with putCharSequenceArray.
                value.isArrayOf<Parcelable>() -> putParcelableArray(name, value as Array<out Parcelable>)
                value.isArrayOf<CharSequence>() -> putCharSequenceArray(name, value as Array<out CharSequence>)
                value.isArrayOf<String>() -> putStringArray(name, value as Array<out String>)
                else -> throw Exception("Unsupported bundle component (${value.javaClass})")
            }
            is ShortArray -> putShortArray(name, value)
            is Bundle -> putBundle(name, value)
            else -> throw Exception("Unsupported bundle component (${value.javaClass})")
        }
    }
}
