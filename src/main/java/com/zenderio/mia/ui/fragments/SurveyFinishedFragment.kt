/*
 * Shows a closing message after a questionnaire: newInstance stores a ModuleFeaturesType in the
 * arguments under "type", and onViewCreated reads it back to choose between the survey text and
 * the quiz text.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R

import android.os.Bundle
import android.view.View

import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.databinding.SurveyFinishedBinding
import com.zenderio.toolkit.kotlin.Utils.extensions.withArguments

class SurveyFinishedFragment : GlobalFragment<SurveyFinishedBinding>(SurveyFinishedBinding::inflate) {

    companion object {

        /** @return the new [SurveyFinishedFragment] instance */
        fun newInstance(type: ModuleFeaturesType): SurveyFinishedFragment = SurveyFinishedFragment()
            .withArguments(
                "type" to type
            )
    }

    /**
     * Missing or non-matching arguments fall back to SURVEY, so a fragment created without
     * newInstance shows the survey message.
     */
    private val questionnaireType: ModuleFeaturesType
        get() = (arguments?.getSerializable("type") as? ModuleFeaturesType)
            ?: ModuleFeaturesType.SURVEY

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every type other than SURVEY gets the quiz message, not only a quiz.
        if (questionnaireType == ModuleFeaturesType.SURVEY) {
            viewBinding.tvText?.text = getString(R.string.survey_finished_message)
        } else {
            viewBinding.tvText?.text = getString(R.string.quiz_finished_message)
        }
    }
}
