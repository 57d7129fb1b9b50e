/*
 * Builds a non-cancelable privacy-policy dialog. Init inflates a layout with accept and info
 * buttons and colors them. Their clicks go to the optional listener as BUTTON_POSITIVE and
 * BUTTON_NEUTRAL. The clicks do not close the dialog. show() keeps a weak reference to the created
 * AlertDialog, so dismiss() can close it later. dismiss() does nothing before show() or once the
 * dialog has been collected.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zenderio.mia.data.Enums.AlertDialogButton
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.utils.Listeners.OnAlertDialogClickListener
import java.lang.ref.WeakReference

class PrivacyPolicyAlertDialog(
    context: Context, listener: OnAlertDialogClickListener?
) : GlobalAlertDialog(context) {

    /**
     * Weak, so this builder does not keep the shown dialog alive.
     */
    private var dialogRef: WeakReference<AlertDialog>? = null

    init {
        // Back press cannot close it, so the user has to answer through a button.
        setCancelable(false)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.element_dialog_privacy_policy, null)
        val buttonAccept = dialogView.findViewById<MainButtonHolder>(R.id.buttonAccept)
        val buttonInfo = dialogView.findViewById<MainButtonHolder>(R.id.buttonInfo)
        buttonAccept?.setBackgroundColor(GlobalParameters.COLOR_MIA_DEFAULT)
        buttonAccept?.setButtonTextColor(GlobalParameters.COLOR_WHITE)
        buttonInfo?.setButtonTextColor(GlobalParameters.COLOR_MIA_DEFAULT)
        buttonInfo?.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent))

        buttonAccept?.setOnClickListener { listener?.onClick(AlertDialogButton.BUTTON_POSITIVE) }
        buttonInfo?.setOnClickListener { listener?.onClick(AlertDialogButton.BUTTON_NEUTRAL) }

        setView(dialogView)
    }

    override fun show(): AlertDialog {
        return super.show().apply { dialogRef = WeakReference(this) }
    }

    fun dismiss() {
        dialogRef?.get()?.dismiss()
    }
}
