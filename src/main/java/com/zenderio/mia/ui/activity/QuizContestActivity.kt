/*
 * Shows a quiz contest either as an entry screen, where a terms checkbox controls the button, or
 * as a solution-word screen whose finish button is enabled up front. The companion start method
 * packs the contest model, quiz id and screen flag into the intent, then launches the screen for a
 * result with a request code chosen by that flag. onCreate reads the same three extras back and
 * closes at once when they fail its check. The button is the only place that sets RESULT_OK, which
 * the calling fragment receives under the chosen request code. Tapping the highlighted word in the
 * terms text adds a web view fragment showing the contest's terms content.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ActivityQuizContestBinding
import com.zenderio.mia.models.ObjectModelQuizContest
import com.zenderio.mia.models.ObjectModelQuizContestParticipation
import com.zenderio.mia.ui.binding.ActivityViewBindingProperty
import com.zenderio.mia.ui.binding.findRootView
import com.zenderio.mia.ui.fragments.EmptyWebViewFragment
import com.zenderio.mia.ui.fragments.QuizFragment
import com.zenderio.mia.ui.fragments.WebViewData
import com.zenderio.mia.ui.fragments.WebViewDataType
import com.zenderio.toolkit.kotlin.animation.ToolkitAnimationUtils

class QuizContestActivity : GlobalActivity(R.layout.activity_quiz_contest) {

    protected val viewBinding: ActivityQuizContestBinding by ActivityViewBindingProperty { activity: AppCompatActivity ->
        ActivityQuizContestBinding.bind(activity.findRootView())
    }

    /**
     * Gets the terms choice copied in on each checkbox click.
     */
    private var participationModel = ObjectModelQuizContestParticipation()
    /**
     * Nullable because it is read through intent?; setupUi treats anything but true as the contest
     * screen.
     */
    private var isSolutionScreen: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keys must match those written in start; a missing extra or one of another type
        // becomes null through the safe cast.
        val data = intent?.getSerializableExtra("keyQuizContestData") as? ObjectModelQuizContest
        val quizId = intent?.getStringExtra("keyQuizId")
        isSolutionScreen = intent?.getBooleanExtra("keySolutionWordScreen", false)

        // The contest screen needs a quiz id, the solution screen does not
        if (data != null && (isSolutionScreen != false || !quizId.isNullOrEmpty())) {
            setupUi(quizId, data)
        }
        else
            finish()
    }

    /**
     * Both modes fill the same title, description and button views; only the contest mode shows
     * the terms row and wires its listeners.
     */
    private fun setupUi(quizId: String?, data: ObjectModelQuizContest?) {
        if (isSolutionScreen == true) {
            viewBinding.tvTitle.text = resources.getString(R.string.contest_solution_word, data?.solutionWord?:"")
            viewBinding.tvDescription.loadData(data?.instructions)
            // The solution screen has no terms to accept, so the button is usable immediately.
            viewBinding.btnParticipate.isEnabled = true
            viewBinding.btnParticipate.text = resources.getString(R.string.quiz_submit_result_button_finish)
            viewBinding.layoutTerms.isVisible = false
        } else {
            viewBinding.tvTitle.text = data?.title
            viewBinding.tvDescription.loadData(data?.body)
            viewBinding.btnParticipate.text = resources.getString(R.string.button_next)
            viewBinding.layoutTerms.isVisible = true

            // After each click the checkbox state is stored in participationModel and decides
            // whether the button is enabled.
            viewBinding.cbTerms.setOnClickListener {
                viewBinding.cbTerms.isChecked = !viewBinding.cbTerms.isChecked
                participationModel.termsAccepted = viewBinding.cbTerms.isChecked
                checkButtonState()
            }
            viewBinding.tvTerms.setSpan(
                getString(R.string.contest_acceptTerms_title),
                getString(R.string.contest_acceptTerms_terms)
            ) {
                // termsAndPrivacy is passed on as it is, even when the contest model has none.
                openTermsFragment(WebViewData(data?.termsAndPrivacy, WebViewDataType.CONTENT))
            }
        }

        // Only the button reports RESULT_OK; leaving by Back reports RESULT_CANCELED, so the terms
        // count as accepted only through the button they enable.
        viewBinding.btnParticipate?.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun openTermsFragment(data: WebViewData) {
        // Adds a new web view fragment, preloaded with the terms data, with a right-to-left
        // animation.
        addFragment(
            EmptyWebViewFragment().apply { setDataToLoad(data) },
            true,
            ToolkitAnimationUtils.RIGHT_TO_LEFT
        )
    }

    private fun checkButtonState() {
        viewBinding.btnParticipate.isEnabled = validateFields()
    }

    /**
     * The checkbox is the only condition; on the contest screen the button follows it after each
     * click.
     */
    private fun validateFields(): Boolean {
        return viewBinding.cbTerms.isChecked
    }

    // Shows the title with the search term turned into an enlarged, clickable link
    private fun TextView.setSpan(
        title: String,
        searchTerm: String,
        function: () -> Unit
    ) {
        // The typeface is loaded from assets on every call and applied only to the linked term.
        val typeFace = Typeface.createFromAsset(
            applicationContext.assets,
            GlobalParameters.FONT_PATH_H2
        )
        val ss = SpannableString(title)
        val spannableLink = object : ClickableSpan() {
            override fun onClick(widget: View) {
                function()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Overrides the default link look: black text in the loaded typeface, with no
                // underline.
                ds.color = GlobalParameters.COLOR_BLACK
                ds.typeface = typeFace
                ds.isUnderlineText = false
            }
        }

        val startIndex = title.indexOf(searchTerm)
        ss.setSpan(
            spannableLink,
            startIndex,
            startIndex + searchTerm.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Covers the same range as the link, so the clickable word is also drawn 1.2 times larger.
        ss.setSpan(
            RelativeSizeSpan(1.2f),
            startIndex,
            startIndex + searchTerm.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.text = ss
        // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
        // hides the tap flash.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.highlightColor = Color.TRANSPARENT
    }

    companion object {
        /**
         * Does nothing when the fragment is null or has no context.
         */
        fun start(fragment: Fragment?, quizId: String?, data: ObjectModelQuizContest, isSolutionScreen: Boolean = false) {
            fragment?.context?.let { context ->
                val intent = Intent(context, QuizContestActivity::class.java)
                intent.putExtra("keyQuizContestData", data)
                intent.putExtra("keyQuizId", quizId)
                intent.putExtra("keySolutionWordScreen", isSolutionScreen)
                // The request code tells QuizFragment which of the two screens returned.
                if (isSolutionScreen)
                    fragment.startActivityForResult(intent, QuizFragment.REQUEST_SOLUTION_WORD)
                else
                    fragment.startActivityForResult(intent, QuizFragment.REQUEST_CONTEST)
            }
        }
    }
}
