/*
 * Displays a section header in the phonebook list by writing the header model's title into the
 * inflated layout.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet
import com.zenderio.mia.databinding.ElementPhonebookListHeaderBinding
import com.zenderio.mia.models.ObjectModelContactHeader
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem

class PhonebookListHeader (context: Context, attrs :AttributeSet? = null)
    : RelativeListItem<ObjectModelContactHeader>(context,attrs) {
    private val viewBinding = inflateViewBinding(ElementPhonebookListHeaderBinding::inflate)
    /**
     * A null title becomes an empty string, which clears any text the view showed before.
     */
    override fun onDataReady(data: ObjectModelContactHeader) {
        viewBinding.tvHeaderName.text=data.headerTitle ?: ""
    }
}
