package com.zenderio.toolkit.kotlin.Logger

import android.util.Log
import java.util.regex.Pattern

/**
 * A [LoggerTree] for debug builds. Automatically infers the tag from the calling class.
 */
open class DebugTree : LoggerTree() {
    /**
     * Messages of this length or longer are split into chunks of at most 4000 characters.
     */
    private val MAX_LOG_LENGTH = 4000
    /**
     * Frame of the original caller, counted from the Throwable created in getTag; adding or
     * removing a call layer in the logging path shifts it.
     */
    private val CALL_STACK_INDEX = 5
    /**
     * Matches trailing anonymous-class suffixes such as $1 or $1$2.
     */
    private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")

    /**
     * Extract the tag which should be used for the message from the `element`. By default
     * this will use the class name without any anonymous class suffixes (e.g., `Foo$1`
     * becomes `Foo`).
     *
     *
     * Note: This will not be called if a [manual tag][.getTag] was specified.
     */
    open fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        // Keeps the simple class name, e.g. com.x.Foo$1 becomes Foo.
        return tag.substring(tag.lastIndexOf('.') + 1)
    }

    override fun getTag(): String? {
        val tag = super.getTag()
        if (tag != null) {
            return tag
        }

        val stackTrace = Throwable().stackTrace
        if (stackTrace.size <= CALL_STACK_INDEX) {
            throw IllegalStateException("Synthetic stacktrace didn't have enough elements: are you using proguard?")
        }
        return createStackElementTag(stackTrace[CALL_STACK_INDEX])
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (message.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, message)
            }
            return
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        while (i < length) {
            // Each line is printed on its own, cut into chunks; a 9000-character line with no
            // newline prints as 4000, 4000 and 1000 characters.
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = Math.min(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, part)
                } else {
                    Log.println(priority, tag, part)
                }
                i = end
            } while (i < newline)
            // Steps past the newline character, or past the end of the message.
            i++
        }
    }
}
