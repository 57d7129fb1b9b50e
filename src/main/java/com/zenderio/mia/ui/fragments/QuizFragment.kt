package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.models.ObjectModelQuizContestParticipation
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.activity.QuizAnswerResultActivity
import com.zenderio.mia.ui.activity.QuizContestActivity
import com.zenderio.mia.ui.activity.QuizResultActivity
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

/**
 * Quiz questions, one at a time: each answer is checked by the back end and its verdict shown in
 * [QuizAnswerResultActivity]; after the last one the quiz is submitted and the score shown in
 * [QuizResultActivity], followed by the quiz's contest ([QuizContestActivity]) when it has one.
 */
class QuizFragment : BaseQuestionnaireFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mQuestionID = 1
        setQuestions()

        viewBinding.buttonNext.setOnClickListener {
            // Save the user's textual input, if present
            mSurvey.questions?.getOrNull(mQuestionID - 1)?.answers?.firstOrNull()?.let {
                if (it.isCustomAnswer == true) it.freeTextAnswer = viewBinding.etAnswer.text?.toString() ?: ""
            }
            checkAnswer()
        }
    }

    override fun setButtons() {
        // A checked answer cannot be taken back, so there is no previous button.
        viewBinding.buttonPrevious.visibility = View.GONE

        if (mQuestionID >= (mSurvey.questions?.size ?: 0)) {
            viewBinding.buttonNext.setButtonText(getString(R.string.survey_question_button_done))
            viewBinding.buttonNext.setButtonTextColor(GlobalParameters.COLOR_MIA_DEFAULT)
        } else {
            viewBinding.buttonNext.setButtonText(getString(R.string.survey_question_button_next))
            viewBinding.buttonNext.setButtonTextColor(GlobalParameters.COLOR_BLACK)
        }

        val selectedAnswer = mSurvey.questions?.getOrNull(mQuestionID - 1)?.answers?.firstOrNull { it.isSelected || it.isCustomAnswer == true }
        viewBinding.buttonNext.isEnabled = selectedAnswer != null
    }

    private fun checkAnswer() {
        val questionId = mSurvey.questions?.getOrNull(mQuestionID - 1)?.ID ?: return
        showProgress()
        runNetworkCall(Network.API.postQuizAnswer(mSurvey.ID ?: "", questionId, generateAnswers()), { result ->
            hideProgress()
            if (result != null) {
                QuizAnswerResultActivity.start(this, result.isCorrect == true, *(result.correctAnswers ?: listOf()).toTypedArray())
            } else showError()
        }, {
            hideProgress()
            showError()
        })
    }

    private fun nextQuestion() {
        if (mQuestionID < (mSurvey.questions?.size ?: 0)) {
            mQuestionID += 1
            setQuestions()
        } else {
            submitQuiz()
        }
    }

    private fun submitQuiz() {
        showProgress()
        runNetworkCall(Network.API.postQuiz(mSurvey.ID ?: "", generateAnswers()), { result ->
            hideProgress()
            if (result != null) QuizResultActivity.start(this, result) else showError()
        }, {
            hideProgress()
            showError()
        })
    }

    private fun showContest() {
        val contest = mSurvey.contest
        if (contest != null) QuizContestActivity.start(this, mSurvey.ID, contest) else finishQuiz()
    }

    /**
     * Takes part in the quiz's contest. QuizContestActivity gives no data back: it answers
     * RESULT_OK only through its button, which is enabled only with the terms accepted.
     */
    private fun participate() {
        val contest = mSurvey.contest ?: return finishQuiz()
        showProgress()
        runNetworkCall(Network.API.postUpdateContestUser(mSurvey.ID ?: "", ObjectModelQuizContestParticipation(true)), { response ->
            hideProgress()
            if (response == null) {
                showError()
                finishQuiz()
            } else if (contest.solutionWord.valid()) {
                QuizContestActivity.start(this, mSurvey.ID, contest, true)
            } else finishQuiz()
        }, {
            hideProgress()
            showError()
            finishQuiz()
        })
    }

    private fun finishQuiz() {
        surveyEndClickListener?.onSurveyEndClick(mSurvey, Enums.ModuleFeaturesType.QUIZ)
    }

    private fun showError() {
        AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_ANSWER_RESULT -> nextQuestion()
            REQUEST_QUIZ_RESULT -> showContest()
            REQUEST_CONTEST -> if (resultCode == Activity.RESULT_OK) participate() else finishQuiz()
            REQUEST_SOLUTION_WORD -> finishQuiz()
        }
    }

    companion object {
        // The request codes the quiz activities start themselves with.
        const val REQUEST_ANSWER_RESULT = 4523
        const val REQUEST_QUIZ_RESULT = 4524
        const val REQUEST_CONTEST = 1212
        const val REQUEST_SOLUTION_WORD = 1312
    }
}
