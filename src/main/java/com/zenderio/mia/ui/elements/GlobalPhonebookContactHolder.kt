/*
 * Base list item for a phone entry: it shows the entry's title, forwards call-button taps to the
 * item's onClick, and on long press copies the number to the clipboard and briefly shows a
 * "copied" label. Subclasses reach the same layout through the protected viewBinding.
 */
package com.zenderio.mia.ui.elements

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementPhonebookPhoneBinding
import com.zenderio.mia.models.ObjectModelContactNumber
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem

abstract class GlobalPhonebookContactHolder(
    context: Context?,
    attrs: AttributeSet?
) : RelativeListItem<ObjectModelContactNumber>(context, attrs) {
    
    protected val viewBinding =  inflateViewBinding(ElementPhonebookPhoneBinding::inflate)
    
    init {
        viewBinding.tvCopied.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT)
        setOnLongClickListener {
            // The copy only happens when the current data has a phone number, but the long press
            // is consumed (returns true) either way.
            mData?.phone?.let { number ->
                context?.getSystemService(Context.CLIPBOARD_SERVICE)?.let { clipboard ->
                    (clipboard as ClipboardManager).setPrimaryClip(ClipData.newPlainText("phone_number", number))
                }
                viewBinding.tvCopied.visibility = View.VISIBLE
                // The label is hidden 1600 ms later through this view's message queue.
                postDelayed({ viewBinding.tvCopied.visibility = View.GONE }, 1600)
            }
            true
        }
    }
    
    override fun onDataReady(data: ObjectModelContactNumber) {
        // A null title shows as empty text.
        viewBinding.tvPhoneTitle.text = data.title ?: ""
        viewBinding.btCall.setOnClickListener { onClick(this) }
    }


}
