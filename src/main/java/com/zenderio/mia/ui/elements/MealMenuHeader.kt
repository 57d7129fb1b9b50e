/*
 * Shows one header line for a meal menu list, filled from the bound model's title.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet
import com.zenderio.mia.databinding.ElementMealMenuHeaderBinding
import com.zenderio.mia.models.ObjectModelMealMenuHeader
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem

class MealMenuHeader : RelativeListItem<ObjectModelMealMenuHeader> {
    private val viewBinding: ElementMealMenuHeaderBinding =
        inflateViewBinding(ElementMealMenuHeaderBinding::inflate)

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onDataReady(data: ObjectModelMealMenuHeader) {
        // A null title is shown as an empty string, which clears any text left from a previous
        // binding.
        viewBinding.tvMenuHeader.text = data.title ?: ""

    }
}
