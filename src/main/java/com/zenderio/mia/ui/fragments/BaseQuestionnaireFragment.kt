/*
 * Shows one question of a questionnaire at a time. It uses mSurvey and the 1-based mQuestionID to
 * fill the header and progress bar, and then shows either a free-text input or a RecyclerView of
 * answer choices. Answer taps change the isSelected flags on the survey's own answer models.
 * generateAnswers later walks every question and builds a JSON payload from those flags and from
 * the free-text values. setData must run before onViewCreated unless the survey comes back from
 * saved state under "survey", because onViewCreated reads mSurvey. Subclasses come from
 * newInstance and provide button handling through setButtons, which setQuestions calls on every
 * redraw.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.databinding.FragmentSurveyBinding
import com.zenderio.mia.models.ObjectModelAnswer
import com.zenderio.mia.models.ObjectModelSurvey
import com.zenderio.mia.ui.activity.GlobalMainActivity
import com.zenderio.mia.ui.elements.SurveyAnswerElement
import com.zenderio.mia.utils.Listeners.OnSurveyEndClickListener
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.UI.RecyclerView.AbstractAdapterDelegate
import com.zenderio.toolkit.kotlin.UI.RecyclerView.ToolkitDelegationAdapter
import com.zenderio.toolkit.kotlin.Utils.extensions.screenHeightPixels

/**
 * Base class for display survey and quiz module content with responses
 */
abstract class BaseQuestionnaireFragment
    : GlobalFragment<FragmentSurveyBinding>(FragmentSurveyBinding::inflate) {
    // Set by setData or restored in onViewCreated; since it is lateinit, reading it before either
    // of those throws.
    protected lateinit var mSurvey: ObjectModelSurvey
    // 1-based position of the question on screen; lists are read at mQuestionID - 1, so 1 means
    // the first question.
    protected var mQuestionID = 1

    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var adapter: ToolkitDelegationAdapter

    protected abstract fun setButtons()

    // Worked out on each access; null while detached or when the host activity is not a
    // GlobalMainActivity.
    protected val surveyEndClickListener: OnSurveyEndClickListener?
        get() {
            val activity: FragmentActivity? = activity
            return if (activity is GlobalMainActivity) activity else null
        }

    // Builds {"data":{"questions":{questionId:{"answers":{...}}}}}. A selected answer maps its ID
    // to an empty object, and an unselected custom answer maps its ID to its free text. The
    // selected check comes first, so a selected custom answer also gets the empty object.
    // Questions with no such answers are left out.
    protected fun generateAnswers(): JsonObject {
        val AllData = JsonObject()
        val data = JsonObject()
        val questionsResponse = JsonObject()

        mSurvey.questions?.let { questions ->
            for (question in questions) {
                val answers = JsonObject()
                question.answers?.forEach { objectModelAnswer ->
                    if (objectModelAnswer.isSelected)
                        answers.add(objectModelAnswer.ID, JsonObject())
                    else if (objectModelAnswer.isCustomAnswer == true)
                        answers.addProperty(objectModelAnswer.ID, objectModelAnswer.freeTextAnswer)
                }
                if (answers.size() > 0) {
                    val questionObj = JsonObject()
                    questionObj.add("answers", answers)
                    questionsResponse.add(question.ID, questionObj)
                }
            }
        }


        data.add("questions", questionsResponse)
        AllData.add("data", data)
        LogUtil.log("Survey answers", AllData.toString())
        return AllData
    }

    protected open fun setQuestions() {
        hideProgress()
        setButtons()

        // For example, the third of five questions gives the arguments 3 and 5; the count is null
        // when the survey has no question list.
        viewBinding.tvTitleTop.text = getString(R.string.survey_question_title_progress,
            mQuestionID, mSurvey.questions?.size)
        viewBinding.tvTitleBottom.text = mSurvey.questions?.getOrNull(mQuestionID - 1)?.question ?: ""
        viewBinding.dividerMiddle.setBackgroundColor(mSurvey.categoryColor)

        // The maximum is the question count and the progress is the current position, so the last
        // question fills the bar.
        viewBinding.progressBar.max = mSurvey.questions?.size ?: 0
        viewBinding.progressBar.progress = mQuestionID

        // An out-of-range position or a missing list falls back to an empty list, which takes the
        // list branch and shows no rows.
        val answers: MutableList<ObjectModelAnswer> = mSurvey.questions?.getOrNull(mQuestionID - 1)?.answers ?: ArrayList()

        // A single custom answer is shown as a free text input instead of a list
        if (answers.size == 1 && answers.firstOrNull()?.isCustomAnswer == true) {
            viewBinding.rvAnswers.visibility = View.GONE
            viewBinding.groupTextAnswer.visibility = View.VISIBLE
            // Cleared before the watcher is attached, so this reset does not update the counter.
            viewBinding.etAnswer.setText(null)

            viewBinding.etAnswer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    viewBinding.tvAnswerCount.text = getString(R.string.survey_question_text_count, s?.length)
                }

                override fun afterTextChanged(s: Editable?) {}

            })

            // Stored text is put back after the watcher is attached, so the counter shows its
            // length.
            if (!answers.firstOrNull()?.freeTextAnswer.isNullOrEmpty()) {
                viewBinding.etAnswer.setText(answers.firstOrNull()?.freeTextAnswer)
            }
        } else {
            viewBinding.rvAnswers.visibility = View.VISIBLE
            viewBinding.groupTextAnswer.visibility = View.GONE

            // The adapter works on the question's own answer list, so toggles made by the click
            // listener reach the models that generateAnswers reads.
            adapter = ToolkitDelegationAdapter(answers).
                addDelegate(AbstractAdapterDelegate(
                    { SurveyAnswerElement(it) },
                    { it is ObjectModelAnswer },
                    object : GlobalListItemListener<SurveyAnswerElement> {
                        override fun onListItemClick(view: SurveyAnswerElement?) {
                            // Matches the tapped answer's ID across all questions, not only the
                            // current one; a null ID never matches.
                            val question = mSurvey.questions?.firstOrNull {
                                it.answers?.any { it.ID != null && it.ID == view?.mData?.ID } == true
                            }

                            // Row of the tapped answer inside its question, used to refresh only
                            // that row when several answers are allowed; 0 if no question matched.
                            val positionChanged = question?.answers?.indexOfFirst { it.ID != null && it.ID == view?.mData?.ID }?: 0
                            if (question?.multipleAnswers == true) {
                                view?.mData?.apply {
                                    this.isSelected = !this.isSelected
                                }
                                viewBinding.rvAnswers.adapter?.notifyItemChanged(positionChanged)
                            } else {
                                // In single-answer mode every answer is cleared and the tapped one
                                // is set to the opposite of its old state, so tapping the selected
                                // answer again leaves none selected. The whole list is refreshed
                                // because another row may have been deselected.
                                val newState = view?.mData?.isSelected != true
                                question?.answers?.forEach { it.isSelected = false }
                                view?.mData?.apply {
                                    this.isSelected = newState
                                }
                                viewBinding.rvAnswers.adapter?.notifyDataSetChanged()
                            }

                            // Next stays enabled only while the current question has at least one
                            // selected answer.
                            val enabled = mSurvey.questions?.getOrNull(mQuestionID - 1)?.answers?.firstOrNull { it.isSelected } != null
                            viewBinding.buttonNext.isEnabled = enabled
                        }
                    }
                ))
            viewBinding.rvAnswers.adapter = adapter
        }
    }

    open fun showProgress() {
        viewBinding.contentLoadingProgress.visibility = View.VISIBLE
    }

    open fun hideProgress() {
        viewBinding.contentLoadingProgress.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // A restored survey replaces any survey passed to setData before the view was
            // recreated.
            if (savedInstanceState.containsKey("survey")) {
                mSurvey = savedInstanceState.getSerializable("survey") as ObjectModelSurvey
            }
        }

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvAnswers.layoutManager = layoutManager
        viewBinding.rvAnswers.setHasFixedSize(false)

        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.rootHolder)
        // Limits the text holder to 40% of the screen height, for example 800 px on a 2000 px
        // screen.
        constraintSet.constrainMaxHeight(R.id.textHolder, (screenHeightPixels * 0.4).toInt())
        constraintSet.applyTo(viewBinding.rootHolder)

        // The bar is hidden only for exactly one question; a null question list still shows it.
        if (mSurvey.questions != null && mSurvey.questions?.size == 1) {
            viewBinding.progressBar.visibility = View.GONE
        } else {
            viewBinding.progressBar.visibility = View.VISIBLE
            // MULTIPLY tints the bar's drawable with the survey's category color.
            viewBinding.progressBar.progressDrawable?.setColorFilter(mSurvey.categoryColor, PorterDuff.Mode.MULTIPLY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("survey", mSurvey)
    }

    fun setData(survey: ObjectModelSurvey) {
        this.mSurvey = survey
    }

    companion object {
        /**
         * Only SURVEY and QUIZ are handled; any other type throws IllegalArgumentException.
         */
        fun newInstance(type: ModuleFeaturesType): BaseQuestionnaireFragment {
            return when (type) {
                ModuleFeaturesType.SURVEY -> SurveyFragment()
                ModuleFeaturesType.QUIZ -> QuizFragment()
                else -> throw IllegalArgumentException("Wrong module type for questionnaire: $type")
            }
        }
    }
}
