/*
 * Binds one search result row: a category key above, the matching text below with the search term
 * passed to setTextUnderline, and a color strip and divider in the category's color, falling back
 * to the default color.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet

import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementSearchItemBinding
import com.zenderio.mia.models.ObjectModelSearch
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem

class SearchElementHolder(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeListItem<ObjectModelSearch>(context, attrs) {

    private val viewBinding: ElementSearchItemBinding = inflateViewBinding(ElementSearchItemBinding::inflate)

    /**
     * The setter mirrors the value into the bottom title, showing null as empty text.
     */
    var text: String? = null
    set(value) {
        field = value
        viewBinding.tvTitleBottom?.setText(value ?: "")
    }

    override fun onDataReady(data: ObjectModelSearch) {
        // Appends "..." once and writes it back into data, so binding the same item again does not
        // add a second ellipsis; null text is skipped because the check yields null rather than
        // false.
        if (data.text?.endsWith("...") == false) data.text += "..."
        val categoryColor = data.category?.categoryColor?: GlobalParameters.COLOR_MIA_DEFAULT

        viewBinding.tvTitleTop?.setText(data.category?.categoryKey)

        text = data?.text
        // This runs after the text is set, so setTextUnderline works on the new text.
        viewBinding.tvTitleBottom?.setTextUnderline(data?.searchTerm, categoryColor)

        viewBinding.categoryColorView?.setBackgroundColor(categoryColor)
        viewBinding.dividerMiddle?.setBackgroundColor(categoryColor)
    }
}
