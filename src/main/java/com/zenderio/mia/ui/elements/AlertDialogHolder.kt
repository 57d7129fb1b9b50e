/*
 * Builds and shows a GlobalAlertDialog from either a predefined AlertDialogCode or loose strings,
 * with both public show overloads going through the private create. Each show displays the dialog
 * only when the context is an Activity that is not finishing. Each button reports itself to the
 * optional listener and then dismisses, and the dismiss listener then reports DIALOG_DISMISS as
 * well.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.zenderio.mia.data.Enums.AlertDialogButton
import com.zenderio.mia.data.Enums.AlertDialogCode
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext

object AlertDialogHolder {
    fun show(
        context: Context?, code: AlertDialogCode, representSupport: String? = null,
        listener: ((button: AlertDialogButton) -> Unit)? = null
    ) {
        // When representSupport is given, it replaces the code's own text rather than adding to
        // it: the message becomes the support-contact string, a space, then representSupport.
        val alertDialog = if (representSupport != null) {
            val contactMsg = context?.getString(R.string.alert_support_contact_message)
            val fullText = "${contactMsg} $representSupport"
            create(
                context,
                code.title,
                fullText,
                code.positiveButton,
                code.negativeButton,
                code.neutralButton,
                listener = listener
            )
        } else {
            create(
                context,
                code.title,
                code.text,
                code.positiveButton,
                code.negativeButton,
                code.neutralButton,
                listener = listener
            )
        }
        // The dialog is shown only for an Activity context that is not finishing, so an
        // application or service context gets a dialog that is built but never shown.
        if (alertDialog != null && context != null && context is Activity && !context.isFinishing) {
            alertDialog.show()
        }
    }

    /**
     * positiveButton defaults to the OK string from the application context, so leaving it out
     * still gives one button; passing null explicitly gives none.
     */
    fun show(
        context: Context?,
        title: String? = null,
        body: String? = null,
        positiveButton: String? = applicationContext.getString(R.string.button_ok),
        negativeButton: String? = null,
        neutralButton: String? = null,
        listener: ((button: AlertDialogButton) -> Unit)? = null
    ) {
        val alertDialog =
            create(context, title, body, positiveButton, negativeButton, neutralButton, listener)
        if (alertDialog != null && context != null && context is Activity && !context.isFinishing) {
            alertDialog.show()
        }
    }

    private fun create(
        context: Context?, title: String? = null, body: String?,
        positiveButton: String? = null, negativeButton: String? = null, neutralButton: String? = null,
        listener: ((button: AlertDialogButton) -> Unit)? = null
    ): GlobalAlertDialog? {
        // A null context returns null, and both show overloads then skip showing.
        if (context == null) return null
        val builder = GlobalAlertDialog(context)
        title?.let {
            builder.setTitle(title)
        }
        body?.let {
            builder.setMessage(body)
        }
        positiveButton?.let {
            // The listener runs before dismiss, and dismissing fires the dismiss listener below,
            // so one press reports the button first and then DIALOG_DISMISS.
            builder.setPositiveButton(positiveButton) { dialog, _ ->
                listener?.invoke(AlertDialogButton.BUTTON_POSITIVE)
                dialog?.dismiss()
            }
        }
        neutralButton?.let {
            builder.setNeutralButton(it) { dialog: DialogInterface, _: Int ->
                listener?.invoke(AlertDialogButton.BUTTON_NEUTRAL)
                dialog?.dismiss()
            }
        }
        negativeButton?.let {
            builder.setNegativeButton(
                negativeButton
            ) { dialog: DialogInterface, _: Int ->
                listener?.invoke(AlertDialogButton.BUTTON_NEGATIVE)
                dialog?.dismiss()
            }
        }
        // This fires for every dismissal, including after each button press.
        builder.setOnDismissListener {
            listener?.invoke(AlertDialogButton.DIALOG_DISMISS)
        }
        return builder
    }
}
