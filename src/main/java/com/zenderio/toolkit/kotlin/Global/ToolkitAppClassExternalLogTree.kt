package com.zenderio.toolkit.kotlin.Global

import com.zenderio.toolkit.kotlin.Logger.LoggerTree

/**
 * Log tree that hands every line to the application's [ToolkitApp.externalLog].
 */
class ToolkitAppClassExternalLogTree(private val app: ToolkitApp) : LoggerTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        app.externalLog(priority, tag, message, t)
    }
}
