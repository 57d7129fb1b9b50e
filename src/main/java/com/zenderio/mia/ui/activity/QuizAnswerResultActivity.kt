package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenderio.mia.databinding.ActivityQuizAnswerResultBinding
import com.zenderio.mia.ui.fragments.QuizFragment
import com.zenderio.mia.ui.binding.viewBindings
import com.zenderio.mia.utils.fadeIn
import com.zenderio.mia.utils.fadeOut
import com.zenderio.toolkit.kotlin.Utils.extensions.makeGone
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.zenderio.toolkit.kotlin.Utils.extensions.wait

/**
 * Activity for displaying the users answer result for any given quiz.
 *
 * The starting fragment receives the outcome via startActivityForResult.
 *
 */
class QuizAnswerResultActivity: GlobalActivity(R.layout.activity_quiz_answer_result) {
    companion object {
        /**
         * How to start the QuizAnswerResultActivity
         *
         * @param fragment The requesting fragment (where this activity is created from)
         * @param correctness If it is the correct result (green) or wrong result (red)
         * @param correctAnswers The correct results (relevant if wrong answer)
         */
        fun start(fragment: Fragment?, correctness: Boolean, vararg correctAnswers: String) {
            fragment ?: return
            fragment.context ?: return

            val intent = Intent(fragment.context, QuizAnswerResultActivity::class.java)
            // The vararg arrives as an Array<String>, which is why it is read back with
            // getStringArrayExtra.
            intent.putExtra("keyQuizResultAnswers", correctAnswers)
            intent.putExtra("keyQuizResult", correctness)
            // The requesting fragment receives the result in onActivityResult under request code
            // REQUEST_ANSWER_RESULT.
            fragment.startActivityForResult(intent, QuizFragment.REQUEST_ANSWER_RESULT)
        }
    }

    protected val viewBinding: ActivityQuizAnswerResultBinding by viewBindings(ActivityQuizAnswerResultBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set before anything else, so every way of leaving (auto finish, button, back) reports
        // RESULT_OK to the fragment.
        setResult(Activity.RESULT_OK)

        // The button is only reachable after correctResults() fades it back in.
        viewBinding.btNextQuiz.setOnClickListener{ finish() }

        val correctAnswers = intent?.getStringArrayExtra("keyQuizResultAnswers") ?: arrayOf()
        // A missing extra counts as a wrong answer.
        val correctness    = intent?.getBooleanExtra("keyQuizResult", false) ?: false
        if (correctness != true) {
            wrongAnswer(*correctAnswers)
        } else {
            correctAnswer()
        }
    }

    /**
     * If the wrong answer was chosen by the user, show the correct answers and give the option to go to the next quiz
     *
     * @param correctAnswers The string array containing all correct answers to be displayed in the layout
     */
    private fun wrongAnswer(vararg correctAnswers: String) {
        // The button and answer list stay hidden during the verdict and only reappear in
        // correctResults().
        viewBinding.btNextQuiz.fadeOut(interpolatorFactor = 0.5f)
        viewBinding.scrollView.fadeOut(interpolatorFactor = 0.5f)
        viewBinding.tvResultTitle.fadeOut(interpolatorFactor = 0.5f)
        viewBinding.ivResult.fadeIn(interpolatorFactor = 0.5f)
        viewBinding.tvResult.fadeIn(interpolatorFactor = 0.5f)
        viewBinding.parentHolder.setBackgroundResource(R.color.quizFalse)
        viewBinding.tvResult.setText(R.string.quiz_validation_incorrect)
        viewBinding.ivResult.setImageResource(R.drawable.ic_close_black_vector)

        // The isFinishing check keeps the delayed block from calling finish() a second time or
        // updating views after the user has already left. With no correct answers to show, the
        // screen closes right after the red page.
        wait(1500) { // show the red page with x for 1.5 seconds, then transition
            if (isFinishing == false) {
                if (correctAnswers.valid()) correctResults(*correctAnswers)
                else                        finish()
            }
        }
    }

    /**
     * If the correct answer was chosen by the user, show the happy page and finish the Activity automatically
     *
     */
    private fun correctAnswer() {
        viewBinding.btNextQuiz.fadeOut(interpolatorFactor = 0.5f)
        viewBinding.scrollView.fadeOut(interpolatorFactor = 0.5f)
        viewBinding.tvResultTitle.fadeOut(interpolatorFactor = 0.5f)
        viewBinding.ivResult.fadeIn(interpolatorFactor = 0.5f)
        viewBinding.tvResult.fadeIn(interpolatorFactor = 0.5f)
        viewBinding.parentHolder.setBackgroundResource(R.color.quizCorrect)
        viewBinding.tvResult.setText(R.string.quiz_validation_correct)
        viewBinding.ivResult.setImageResource(R.drawable.ic_checkbox)

        wait(1500) { // show the green page with the check mark for 1.5 seconds, then finish() the activity
            if (isFinishing == false) finish()
        }
    }

    /**
     * Show the correct results above the "next quiz" button
     *
     * @param correctAnswers The string array containing all correct answers to be displayed in the layout
     */
    private fun correctResults(vararg correctAnswers: String) {
        viewBinding.btNextQuiz.fadeIn(interpolatorFactor = 0.5f)
        viewBinding.scrollView.fadeIn(interpolatorFactor = 0.5f)
        viewBinding.tvResultTitle.fadeIn(interpolatorFactor = 0.5f)
        viewBinding.ivResult.makeGone()
        viewBinding.tvResult.makeGone()
        // The plural title is used for two or more answers and the singular one otherwise,
        // including for an empty list.
        if (correctAnswers.size > 1) viewBinding.tvResultTitle.setText(R.string.quiz_validation_incorrect_title_multiple)
        else                         viewBinding.tvResultTitle.setText(R.string.quiz_validation_incorrect_title_single)
        // Each answer is separated by a blank line, e.g. ["A", "B"] becomes "A\n\nB".
        viewBinding.tvResultCorrect.setText(correctAnswers.joinToString("\n\n"))
    }
}
