/*
 * Shows an email entry in a phonebook contact row by restyling the row after the base class fills
 * it in.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.models.ObjectModelContactNumber

class PhonebookEmailHolder (context: Context, attrs: AttributeSet? = null) : GlobalPhonebookContactHolder(context, attrs) {

    override fun onDataReady(data: ObjectModelContactNumber) {
        // The base binding runs first so these overrides take effect. The address is read from the
        // phone field, and the call button gets an email icon with a blue tint.
        super.onDataReady(data)
        viewBinding.tvPhoneNumber.text=data.phone?:""
        viewBinding.tvPhoneNumber.textSize=18f
        viewBinding.tvPhoneNumber.setTextColor(GlobalParameters.COLOR_BLACK)
        viewBinding.btCall.setImageResource(android.R.drawable.ic_dialog_email)
        viewBinding.btCall.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.miaBlueHighlight))

    }
}
