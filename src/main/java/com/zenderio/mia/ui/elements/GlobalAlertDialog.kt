/*
 * Builds an AlertDialog whose button texts are gray when disabled and the default app color when
 * enabled. show() creates the dialog, tints its buttons once it appears, and skips displaying it
 * if the context belongs to a finishing Activity.
 */
package com.zenderio.mia.ui.elements

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper

import androidx.appcompat.app.AlertDialog

import com.zenderio.mia.data.GlobalParameters

open class GlobalAlertDialog : AlertDialog.Builder {

    // region: Constructor

    constructor(mContext: Context) : super(mContext)

    /**
     * Creates the builder using the given theme.
     * */
    constructor(mContext: Context, mTheme: Int) : super(mContext, mTheme)

    // endregion

    // region: Overrides

    override fun show(): AlertDialog {

        val mDialog = create()

        // Tinting waits for the show event because the dialog's buttons may not exist before then;
        // absent buttons are skipped by the safe calls.
        mDialog.setOnShowListener {

            // Configuring the appearance of the dialog buttons.
            val colorStates = ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                intArrayOf(GlobalParameters.COLOR_GRAY, GlobalParameters.COLOR_MIA_DEFAULT)
            )
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(colorStates)
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(colorStates)
            mDialog.getButton(DialogInterface.BUTTON_NEUTRAL)?.setTextColor(colorStates)

        }

        // region: Lifecycle check

        val mDialogContext = context

        // Only a ContextThemeWrapper wrapping an Activity is checked; any other context yields
        // null, so the dialog is always shown.
        val mActivity =
            when (mDialogContext) {
                is ContextThemeWrapper ->
                    mDialogContext.baseContext as? Activity
                else -> {
                    null
                }
            }

        if (mActivity != null && mActivity.isFinishing)
            // The created but unshown dialog is still returned, so callers keep a usable
            // reference.
            return mDialog

        // endregion

        mDialog.show()

        return mDialog
    }

    // endregion
}
