package com.zenderio.toolkit.kotlin.Global

import android.content.Context

/**
 * Contract of an application equipped with Toolkit; the companion holds the globals that
 * [ToolkitAppClass.init] sets before any Activity is created.
 */
interface ToolkitApp {

    /**
     * Receives every log line of the external log tree (see [ToolkitAppClassExternalLogTree]).
     */
    fun externalLog(level: Int, tag: String?, message: String, throwable: Throwable?)

    companion object {
        lateinit var context: Context
        lateinit var constants: Constants
    }
}
