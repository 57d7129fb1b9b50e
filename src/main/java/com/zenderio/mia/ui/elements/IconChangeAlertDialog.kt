/*
 * Builds a dialog that cannot be cancelled and shows the given drawable in a custom layout under a
 * fixed title. "Later" only dismisses the dialog, while "restart" reports BUTTON_POSITIVE to the
 * optional listener.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.zenderio.mia.data.Enums
import com.zenderio.mia.utils.Listeners

/**
 * Dialog asking to restart the app after an app icon change.
 * @param context Context for the dialog.
 */

class IconChangeAlertDialog(context: Context, @DrawableRes imageResource: Int, listener: Listeners.OnAlertDialogClickListener?)
    : GlobalAlertDialog(context, R.style.IconChangeDialogTheme) {

    init {

        // Inflated with no parent because setView hands the view to the dialog.
        val view = LayoutInflater.from(context).inflate(R.layout.element_dialog_icon_change, null)
        val  ivImageView = view.findViewById<AppCompatImageView>(R.id.ivImageView)
        setView(view)
        setTitle(R.string.info_app_icon_change_title)
        ivImageView.setImageResource(imageResource)
        // Back and outside touches are ignored, so the user must choose one of the two buttons.
        setCancelable(false)

        setNegativeButton(R.string.button_later) { dialog, which ->
            dialog.dismiss()
        }

        setPositiveButton(R.string.button_restart) { dialog, which ->
            listener?.onClick(Enums.AlertDialogButton.BUTTON_POSITIVE)
        }

    }

}
