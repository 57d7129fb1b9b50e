/*
 * Renders one meal menu entry as a list row by copying its title, description and price into the
 * inflated layout's text views.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.util.AttributeSet
import com.zenderio.mia.databinding.ElementMealMenuItemBinding
import com.zenderio.mia.models.ObjectModelMealMenuItem
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.RelativeListItem

class MealMenuListItem(context: Context, attrs :AttributeSet? = null)
    : RelativeListItem<ObjectModelMealMenuItem>(context, attrs) {
    private val viewBinding = inflateViewBinding(ElementMealMenuItemBinding::inflate)
    /**
     * Each nullable field falls back to an empty string, so a missing value clears the view
     * instead of leaving earlier text.
     */
    override fun onDataReady(data: ObjectModelMealMenuItem) {
        viewBinding.apply {
            tvMenuTitle.text=data.title?:""
            tvMenuDescription.text=data.description?:""
            tvMenuPrice.text=data.price?:""
        }
    }

}
