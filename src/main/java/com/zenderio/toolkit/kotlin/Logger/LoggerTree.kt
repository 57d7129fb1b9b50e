package com.zenderio.toolkit.kotlin.Logger

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter
import java.util.IllegalFormatConversionException
import java.util.UnknownFormatConversionException

/**
 * Base class for the log destinations used by Logger
 */
abstract class LoggerTree {
    /** Explicit tag to use for the next log call. */
    internal val explicitTag = ThreadLocal<String>()

    /** Return the tag to use for a log message call. */
    open fun getTag(): String? {
        // The explicit tag applies to one call only; removing it makes later calls on this thread
        // fall back to inference.
        val tag = explicitTag.get()
        explicitTag.remove()
        return tag
    }

    open fun v(e: Throwable?, message: String, vararg args: Any?) {
        prepareLog(Log.VERBOSE, e, message, *args)
    }

    /** Log an error message with optional format args. */
    open fun e(e: Throwable?, message: String, vararg args: Any?) {
        prepareLog(Log.ERROR, e, message, *args)
    }

    /** Log a message at the `priority` level with optional format args.  */
    open fun log(priority: Int, t: Throwable?, message: String, vararg args: Any?) {
        prepareLog(priority, t, message, *args)
    }

    fun prepareLog(priority: Int, t: Throwable?, message: String, vararg args: Any?) {
        // Returning here skips getTag, so an explicit tag set for this call stays pending for the
        // next one on the thread.
        if (!isLoggable(priority)) {
            return
        }
        var message = message

        // An empty message with a throwable logs just its stack trace.
        if (message.length == 0) {
            if (t == null) {
                return  // Swallow message if it's empty and there's no throwable.
            }
            message = getStackTraceString(t)
        } else {
            // Without args the message is not formatted, so a literal % is logged as written.
            if (args.size > 0) {
                try {
                    message = message.format(*args)
                } catch (e: UnknownFormatConversionException) {
                    message =
                        "Number format conversion error, please check the supplied variable types match the format strings"
                } catch (e: IllegalFormatConversionException) {
                    message =
                        "Number format conversion error, please check the supplied variable types match the format strings"
                }

            }

            if (t != null) {
                message += "\n" + getStackTraceString(t)
            }
        }
        // The throwable is passed on as well, although its stack trace is already part of the
        // message.
        log(priority, getTag(), message, t)
    }

    /**
     * Write a log message to its destination. Called for all level-specific methods by default.
     *
     * @param priority Log level. See [Log] for constants.
     * @param tag Explicit or inferred tag. May be `null`.
     * @param message Formatted log message.
     * @param t Accompanying exceptions. May be `null`.
     */
    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    private fun getStackTraceString(t: Throwable): String {
        // 256 is only the starting capacity; the buffer grows as needed.
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false /* autoFlush */)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /**
     * Determine whether or not to log a message at `priority`.
     *
     * By default, all logs are loggable.
     */
    open fun isLoggable(priority: Int): Boolean {
        return true
    }
}
