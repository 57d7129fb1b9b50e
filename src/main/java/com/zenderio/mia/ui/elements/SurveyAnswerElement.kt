/*
 * Binds one survey answer row: a checkbox drawn from the answer's selected state and its answer
 * text. A selected answer gets a default-color tint and the checkbox icon, while an unselected one
 * gets a gray highlight tint and no image.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R

import android.content.Context
import android.util.AttributeSet

import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementSurveyAnswerBinding
import com.zenderio.mia.models.ObjectModelAnswer
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.UI.BaseClasses.LinearListItem
import com.zenderio.toolkit.kotlin.Utils.extensions.backgrountTintColor
import com.zenderio.toolkit.kotlin.Utils.extensions.backgrountTintRes

class SurveyAnswerElement(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearListItem<ObjectModelAnswer>(context, attrs) {

    private val viewBinding: ElementSurveyAnswerBinding = inflateViewBinding(ElementSurveyAnswerBinding::inflate)

    override fun onDataReady(data: ObjectModelAnswer) {
        if (data.isSelected) {
            viewBinding.checkbox?.backgrountTintColor(GlobalParameters.COLOR_MIA_DEFAULT, context)
            viewBinding.checkbox?.setImageResource(R.drawable.ic_checkbox)
        } else {
            viewBinding.checkbox?.backgrountTintRes(R.color.backgroundGrayHighlight, context)
            // The image is cleared so that a recycled row does not keep the checkmark from an
            // earlier selected answer.
            viewBinding.checkbox?.setImageDrawable(null)
        }
        // A null answer shows as empty text.
        viewBinding.tvText.text = data.answer ?: ""
    }
}
