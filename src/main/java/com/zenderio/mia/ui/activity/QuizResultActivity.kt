/*
 * Shows how many quiz questions were answered correctly, with a progress bar and a percentage that
 * both animate from zero over 800 ms, plus a colored banner and a summary line. start puts an
 * ObjectModelQuizResult into the intent and launches the screen for
 * QuizFragment.REQUEST_QUIZ_RESULT. onCreate reads the result back and finishes without setting a
 * result when the counts are unusable. For valid data RESULT_OK is set before any view work, so
 * the Done button and Back both return it.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zenderio.mia.databinding.ActivityQuizResultBinding
import com.zenderio.mia.models.ObjectModelQuizResult
import com.zenderio.mia.ui.binding.ActivityViewBindingProperty
import com.zenderio.mia.ui.binding.findRootView
import com.zenderio.mia.ui.fragments.QuizFragment

class QuizResultActivity : GlobalActivity(R.layout.activity_quiz_result) {

    protected val viewBinding: ActivityQuizResultBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityQuizResultBinding.bind(activity.findRootView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val data = intent?.getSerializableExtra("keyQuizResultData") as? ObjectModelQuizResult

        // Missing data becomes 0 of 0, which the check below rejects.
        val correctQuestion = data?.correctQuestions ?: 0
        val totalQuestions = data?.totalQuestions ?: 0

        // A total of zero would make the percentage division fail, and more correct answers than
        // questions would push the figure past 100%.
        if (totalQuestions == 0 || correctQuestion > totalQuestions)
            finish()
        else {
            setResult(Activity.RESULT_OK)

            viewBinding.quizProgress.min = 0
            viewBinding.quizProgress.max = totalQuestions
            viewBinding.quizProgress.progress = 0f
            viewBinding.quizProgress.setProgressWithAnimation(correctQuestion.toFloat(), 800)

            // Counts the percentage up from 0 while the progress animates
            val animator = ValueAnimator.ofInt(0, (correctQuestion * 100) / totalQuestions)
            // The target is truncated by integer division: 7 of 9 correct gives 700 / 9 = 77%.
            animator.duration = 800
            // Writes each intermediate value, with "-" if the value is not an Int.
            animator.addUpdateListener { animation ->
                viewBinding.tvQuizResultPercent?.text = "${(animation.animatedValue as? Int) ?: "-"}%"
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Rewrites the exact target so the label ends on it whichever frames were
                    // drawn.
                    viewBinding.tvQuizResultPercent?.text = "${(correctQuestion * 100) / totalQuestions}%"
                }
            })
            animator.start()

            // Only a perfect score uses quizCorrect; any miss uses miaRedMain.
            if (correctQuestion == totalQuestions) {
                viewBinding.quizResult.setBackgroundColor(ContextCompat.getColor(this, R.color.quizCorrect))
            } else {
                viewBinding.quizResult.setBackgroundColor(ContextCompat.getColor(this, R.color.miaRedMain))
            }

            viewBinding.tvQuizResultSummary?.text = getString(R.string.quiz_submit_result_questions_count, correctQuestion, totalQuestions)

            viewBinding.btnDone.setOnClickListener {
                finish()
            }
        }
    }

    companion object {
        /**
         * Does nothing when the fragment is null or has no context.
         */
        fun start(fragment: Fragment?, data: ObjectModelQuizResult) {
            fragment?.context?.let { context ->
                val intent = Intent(context, QuizResultActivity::class.java)
                intent.putExtra("keyQuizResultData", data)
                fragment.startActivityForResult(intent, QuizFragment.REQUEST_QUIZ_RESULT)
            }
        }
    }
}
