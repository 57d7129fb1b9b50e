/*
 * Shows an overview screen for a survey or quiz fetched by id, then hands the loaded model to the
 * hosting activity when the start button is tapped. The "id" and "type" arguments set by
 * newInstance choose the endpoint, the button label and the accent colour. displaySurvey runs from
 * onViewCreated and again from the network success callback. It renders only once loading has
 * finished and the view is ready, so whichever call comes last fills the screen.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.os.Bundle
import android.view.View
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.SurveyOverviewBinding
import com.zenderio.mia.models.ObjectModelSurvey
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.activity.GlobalMainActivity
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.config
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.zenderio.toolkit.kotlin.Utils.extensions.withArguments
import com.squareup.picasso.Picasso

class SurveyOverviewFragment : GlobalFragment<SurveyOverviewBinding>(SurveyOverviewBinding::inflate) {
    private var mModel: ObjectModelSurvey? = null
    private val mSurveyID get() = arguments?.getString("id") ?: ""
    protected val surveyStartListener: Listeners.OnSurveyStartClickListener? get() = activity as? GlobalMainActivity
    /**
     * Falls back to SURVEY when the argument is missing or of another type; any value other than
     * SURVEY takes the quiz label and the quiz endpoint below.
     */
    protected val questionnaireType get() = arguments?.getSerializable("type") as? ModuleFeaturesType ?: ModuleFeaturesType.SURVEY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it the loaded mModel, across configuration changes.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load sets isLoading first, so the displaySurvey call below renders nothing until the
        // request has completed.
        loadSurvey()
        if (questionnaireType == ModuleFeaturesType.SURVEY) {
            viewBinding?.button1?.setButtonText(getString(R.string.survey_overview_start_button))
        } else {
            viewBinding?.button1?.setButtonText(getString(R.string.quiz_overview_start_button))
        }
        displaySurvey()
    }

    private fun loadSurvey() {
        showProgress()
        isLoading = true
        val survey = if (questionnaireType == ModuleFeaturesType.SURVEY) {
            Network.API.getSurvey(mSurveyID, mDataPass?.notificationID)
        } else {
            Network.API.getQuiz(mSurveyID, mDataPass?.notificationID)
        }
        runNetworkCall(survey, {
            mModel = it?.data
            // Overwrites the model's type with the backend value for the requested kind, so the
            // model passed on at start carries it.
            mModel?.type = questionnaireType.backendTypeValue
            isLoading = false
            displaySurvey()
            hideProgress()
        }, {
            isLoading = false
            // Retrying reruns the whole load, including showing progress again.
            viewBinding?.contentLoadingProgress?.showTryAgain { loadSurvey() }
        })
    }

    private fun displaySurvey() {
        if (activity != null && !isLoading && isViewReady) {
            config.articleRead(mSurveyID)
            // Only quizzes take the menu's category colour; surveys, or missing settings or menu,
            // use the default colour.
            val categoryColor = if (questionnaireType == ModuleFeaturesType.QUIZ) {
                AppClass.settingsData?.getMenu(questionnaireType)?.categoryColor ?: GlobalParameters.COLOR_MIA_DEFAULT
            } else {
                GlobalParameters.COLOR_MIA_DEFAULT
            }
            viewBinding?.button1?.setButtonTextColor(categoryColor)
            // Without a valid main image, the image view is cleared and filled with the accent
            // colour instead.
            if (mModel?.mainImage?.validate() != true) {
                viewBinding?.ivImage1?.setImageResource(R.color.transparent)
                viewBinding?.ivImage1?.setBackgroundColor(categoryColor)
            } else {
                Picasso.get().load(mModel?.mainImage?.imageUri).into(viewBinding?.ivImage1)
                viewBinding?.ivImage1?.background = null
            }
            viewBinding?.title?.setTitleTopText(mModel?.titleTop ?: "")
            viewBinding?.title?.setTitleBottomText(mModel?.titleBottom ?: "")
            viewBinding?.tvDescription?.loadData(mModel?.body ?: "")

            // The divider uses the model's own category colour, not the accent colour chosen
            // above.
            viewBinding?.title?.setDividerColor(mModel?.categoryColor ?: GlobalParameters.COLOR_MIA_DEFAULT)

            val questionList = mModel?.questions
            // The start action is attached only when the question list is present and valid;
            // otherwise no listener is set here.
            if (questionList != null && questionList.valid()) {
                // Does nothing unless the host activity is a GlobalMainActivity.
                viewBinding?.button1?.setOnClickListener { surveyStartListener?.onSurveyStartClick(mModel, questionnaireType) }
            }
        }
    }

    fun showProgress() {
        viewBinding?.contentLoadingProgress?.show()
    }

    fun hideProgress() {
        viewBinding?.contentLoadingProgress?.hide()
    }

    companion object {
        /**
         * The argument keys must match those read by mSurveyID and questionnaireType.
         */
        fun newInstance(id: String, type: ModuleFeaturesType) = SurveyOverviewFragment().withArguments("id" to id, "type" to type)
    }
}
