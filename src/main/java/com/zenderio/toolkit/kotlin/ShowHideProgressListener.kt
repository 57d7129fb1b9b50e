/*
 * Shows a progress dialog with an optional message, null by default, and hides it again.
 */
package com.zenderio.toolkit.kotlin

interface ShowHideProgressListener {

    fun showDialogProgress(message: String? = null)
    fun hideDialogProgress()
}
