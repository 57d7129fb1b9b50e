/*
 * Runs a paged survey in which a 1-based question index moves forward and back through the
 * survey's questions, and each move redraws the page through setQuestions. On the last question,
 * Next stores any free-text answer, shows progress and posts the generated answers to the backend.
 * A reply hands the survey to the end listener, and a network failure shows a general error
 * dialog. The Previous button slides in while Next shrinks to half width, and both reverse on
 * returning to the first question. The four animators are built before the first setQuestions call
 * so that button updates can start them.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.google.gson.JsonObject
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.FragmentSurveyBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.GlobalModel
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels
import com.zenderio.toolkit.kotlin.Utils.extensions.screenWidthPixels
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SurveyFragment: BaseQuestionnaireFragment() {

    //ANIMATIONS
    lateinit var resizeToSmall: MyAnimator
    lateinit var resizeToBig:   MyAnimator
    /**
     * The two slide animators move Previous between half a screen width off to the left and its
     * laid-out place.
     */
    lateinit var moveInside:    ObjectAnimator
    lateinit var moveOutside:   ObjectAnimator

    //ON VIEW CREATE
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Next starts at full screen width and Previous at half, so the two fit side by side once
        // Next has shrunk.
        viewBinding.buttonNext      ?.layoutParams      ?.let {it.width = screenWidthPixels}
        viewBinding.buttonPrevious  ?.layoutParams      ?.let {it.width = screenWidthPixels / 2}
        viewBinding.rootHolder.let  {
            ConstraintSet()                                             .apply {
                clone               (viewBinding.rootHolder)
                // Caps the question text at 40% of screen height, for example 800 px on a 2000 px
                // tall screen.
                constrainMaxHeight  (R.id.textHolder, (screenHeightPixels * 0.4).toInt())
            }                                                           .let {
                cset ->
                cset                .applyTo                (viewBinding.rootHolder)
            }
        }

        // Both resize animators run for 500 ms between full and half screen width, for example
        // 1080 and 540 px.
        resizeToSmall   = MyAnimator(viewBinding.buttonNext)        .setDuration(500)   .setParams(screenWidthPixels,         screenWidthPixels / 2)
        resizeToBig     = MyAnimator(viewBinding.buttonNext)        .setDuration(500)   .setParams(screenWidthPixels / 2,     screenWidthPixels)
        // The offset is divided as an integer before conversion, so on a 1080 px screen Previous
        // slides from -540f to 0f.
        moveInside      = ObjectAnimator                            .ofPropertyValuesHolder(viewBinding.buttonPrevious, PropertyValuesHolder.ofFloat("translationX", (-screenWidthPixels / 2).toFloat(), 0f)).setDuration(500)
        moveOutside     = ObjectAnimator                            .ofPropertyValuesHolder(viewBinding.buttonPrevious, PropertyValuesHolder.ofFloat("translationX", 0f, (-screenWidthPixels / 2).toFloat())).setDuration(500)

        // The index is 1-based, so the matching question is read at mQuestionID - 1.
        mQuestionID = 1
        setQuestions()

        // AFTER SET INITIAL QUESTIONS
        viewBinding.buttonPrevious?.setOnClickListener {
            // On the first question the index stays at 1 and the page is only redrawn.
            if (mQuestionID > 1) {
                mQuestionID -= 1
            }

            setQuestions()
        }
        viewBinding.buttonNext?.setOnClickListener {

            // Save the user's textual input, if present
            if (mSurvey.questions?.get(mQuestionID - 1)?.answers?.firstOrNull()?.isCustomAnswer == true) {
                // A null text is stored as an empty string.
                if (viewBinding.etAnswer?.text == null) {
                    mSurvey.questions?.get(mQuestionID - 1)
                        ?.answers?.firstOrNull()?.freeTextAnswer = ""

                } else {
                    mSurvey.questions?.get(mQuestionID - 1)
                        ?.answers?.firstOrNull()?.freeTextAnswer = viewBinding.etAnswer?.text.toString()
                }
            }

            // The index stops at the question count. On the last question, or when there are no
            // questions, the answers are submitted and the page is redrawn with the index
            // unchanged.
            if (mQuestionID < (mSurvey.questions?.size ?: 0)) {
                mQuestionID += 1

            } else {
                showProgress()
                postData(generateAnswers())
            }

            setQuestions()
        }
    }

    override fun setQuestions() {
        super.setQuestions()
    }

    override fun setButtons() {
        if (mQuestionID > 1) {
            // Comparing against the current visibility makes the animations run only when the
            // state changes, not on every redraw.
            if (viewBinding.buttonPrevious.visibility != View.VISIBLE) {
                showPrevious()
            }
            viewBinding.buttonPrevious?.visibility = View.VISIBLE

        } else {
            if (viewBinding.buttonPrevious.visibility != View.GONE) {
                hidePrevious()
            }
            viewBinding.buttonPrevious?.visibility = View.GONE
        }

        // Reaching the count switches the label to done and uses the default colour.
        if (mQuestionID >= (mSurvey.questions?.size ?: 0)) {
            viewBinding.buttonNext?.setButtonText(getString(R.string.survey_question_button_done))
            viewBinding.buttonNext?.setButtonTextColor(GlobalParameters.COLOR_MIA_DEFAULT)

        } else {
            viewBinding.buttonNext?.setButtonText(getString(R.string.survey_question_button_next))
            viewBinding.buttonNext?.setButtonTextColor(GlobalParameters.COLOR_BLACK)
        }

        // Any selected answer or free-text answer enables Next.
        val selectedAnswer = mSurvey.questions?.get(mQuestionID - 1)?.answers?.firstOrNull{it.isSelected || it.isCustomAnswer == true}

        // Next is enabled only once an answer is selected or the question takes free text
        viewBinding.buttonNext.isEnabled = selectedAnswer != null
    }

    protected fun postData(data: JsonObject) {

        // A missing survey id is sent as an empty string.
        Network.API
            .postSurvey(mSurvey.id ?: "", data)
            .enqueue(object: Callback<BackendResponse<GlobalModel>> {
                override fun onResponse(call: Call<BackendResponse<GlobalModel>>, response: Response<BackendResponse<GlobalModel>>) {
                    // Retrofit calls onResponse for any HTTP reply, error statuses included, so
                    // those also end the survey.
                    hideProgress()

                    surveyEndClickListener ?.onSurveyEndClick(mSurvey, Enums.ModuleFeaturesType.SURVEY)
                }

                override fun onFailure(call: Call<BackendResponse<GlobalModel>>, t: Throwable) {
                    hideProgress()
                    AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
                }
            })

    }

    /**
     * Shrinks Next and slides Previous in at the same time, each over 500 ms.
     */
    fun showPrevious() {
        resizeToSmall.start()
        moveInside.start()
    }

    /**
     * Reverses showPrevious: Next grows back to full width as Previous slides out.
     */
    fun hidePrevious() {
        resizeToBig.start()
        moveOutside.start()
    }

}
