/*
 * Sends app log messages to the toolkit Logger. Each entry is tagged with the given tag, or with
 * the calling method's name from StackTraceHelper when the tag fails valid(). Message-only calls
 * log at verbose level, and calls with a throwable use Logger's error path. A null message is
 * logged as the text "null string".
 */
package com.zenderio.mia.utils

import android.util.Log

import com.zenderio.toolkit.kotlin.Utils.StackTraceHelper
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

import com.zenderio.toolkit.kotlin.Logger.Logger

@Suppress("unused")
abstract class LogUtil {
    companion object {
        private val NO_TAG: String? = null

        private val DEBUG = Log.DEBUG
        private val ERROR = Log.ERROR
        private val WARN = Log.WARN
        private val INFO = Log.INFO
        val VERBOSE = Log.VERBOSE
        private val ASSERT = Log.ASSERT


        fun log(tag: String?, msg: String?) {
            log(VERBOSE, tag, msg)
        }

        private fun log(
            level: Int,
            tag: String?,
            msg: String?
        ) {
            // The fallback tag asks StackTraceHelper for the invoking method at depth 3, while the
            // throwable overload below calls it with no depth.
            if (tag.valid()) Logger.tag(tag!!)
                .log(
                    level,
                    null,
                    msg ?: "null string"
                )
            else Logger.tag(StackTraceHelper.getInvokingMethodNameFqn(3))
                .log(
                    level,
                    null,
                    msg ?: "null string"
                )
        }

        /**
         * The throwable's own message is used; if it is null, the entry reads "null string".
         */
        fun log(tag: String?, throwable: Throwable) {
            log(tag, throwable.message, throwable)
        }

        fun log(tag: String?, msg: String?, throwable: Throwable) {
            if (tag.valid()) Logger.tag(tag!!)
                .e(throwable, msg ?: "null string")
            else Logger.tag(StackTraceHelper.getInvokingMethodNameFqn())
                .e(throwable, msg ?: "null string")
        }

        fun log(msg: String?) {
            log(VERBOSE, NO_TAG, msg)
        }
    }
}
