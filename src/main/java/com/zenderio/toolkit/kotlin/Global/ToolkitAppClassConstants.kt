package com.zenderio.toolkit.kotlin.Global

/**
 * Toolkit defaults of [Constants]: system-log forcing stays off.
 */
class ToolkitAppClassConstants : Constants {
    override fun getForceLogToSystem(): Boolean = Constants.DefaultImpls.getForceLogToSystem(this)
}
