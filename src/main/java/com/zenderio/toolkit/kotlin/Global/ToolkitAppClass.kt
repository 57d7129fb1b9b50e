/*
 * Bootstraps the application: onCreate calls init, which publishes the application context and the
 * subclass-supplied constants into ToolkitApp's shared state, then plants exactly one log tree in
 * Logger.
 */
package com.zenderio.toolkit.kotlin.Global

import android.app.Application
import com.zenderio.toolkit.kotlin.Logger.DebugTree
import com.zenderio.toolkit.kotlin.Logger.LoggerTree
import com.zenderio.toolkit.kotlin.Logger.Logger

/**
 * Super class of Application class that equips the app with Toolkit by initializing global resources
 */
abstract class ToolkitAppClass : Application(), ToolkitApp {
    abstract val constants: Constants
    private val defaultConstants: Constants = ToolkitAppClassConstants()
    open val externalLogTree: LoggerTree by lazy { ToolkitAppClassExternalLogTree(this) }

    override fun onCreate() {
        super.onCreate()
        init()
    }

    open fun init() {
        ToolkitApp.context = this.applicationContext
        ToolkitApp.constants = constants

        // forceLogToSystem selects DebugTree, which writes to Android's system log; otherwise the
        // lazily built externalLogTree is created on this first access and receives logs.
        if (constants.forceLogToSystem) {
            Logger.plantLogTree(DebugTree())
        } else {
            Logger.plantLogTree(externalLogTree)
        }
    }
}
