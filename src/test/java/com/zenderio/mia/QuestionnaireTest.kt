/*
 * Drives surveys and quizzes from start to finish. Each test logs in through
 * QuizAndOfferSteps.home, opens an item from the article list and starts the questionnaire from
 * its overview. It answers by tapping RecyclerView rows found by their text. Quiz verdicts, the
 * score and the contest screens are activities started for a result: the helpers build each one
 * from the intent MainActivity recorded, act on it and pass its result back with handBack so the
 * quiz can go on. Every wait goes through AppHost.settle, which runs the main looper until its
 * condition holds or fails when time runs out.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.databinding.ActivityQuizContestBinding
import com.zenderio.mia.databinding.ActivityQuizResultBinding
import com.zenderio.mia.databinding.FragmentSurveyBinding
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.activity.QuizAnswerResultActivity
import com.zenderio.mia.ui.activity.QuizContestActivity
import com.zenderio.mia.ui.activity.QuizResultActivity
import com.zenderio.mia.ui.elements.MenuItemHolder
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.BaseQuestionnaireFragment
import com.zenderio.mia.ui.fragments.EmptyWebViewFragment
import com.zenderio.mia.ui.fragments.QuizFragment
import com.zenderio.mia.ui.fragments.SurveyFinishedFragment
import com.zenderio.mia.ui.fragments.SurveyFragment
import com.zenderio.mia.ui.fragments.SurveyOverviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.zenderio.mia.QuizAndOfferSteps.home
import com.zenderio.mia.QuizAndOfferSteps.listShown
import com.zenderio.mia.QuizAndOfferSteps.openMenu
import stubs.backend.StandInBackend

@RunWith(AppTestRunner::class)
class QuestionnaireTest {

    @Test
    fun takeASurveyFromTheSurveyList() {
        // home returns only after login and once the article list has laid out rows; get() gives
        // the MainActivity that every later step drives.
        val main = home("clara").get()
        openMenu(main, "Surveys")
        openItem(main, "How do you like the app?")
        val survey = start(main, SurveyFragment::class.java)
        // AppHost.texts collects visible, non-blank TextViews depth first, so this list is the
        // progress header, question, three choices and button in view order; a layout change in
        // order or visibility breaks the equality.
        assertEquals(listOf("Frage 1 von 3", "How often do you open the app?", "Daily", "Weekly", "Rarely", "Weiter"), AppHost.texts(survey.root))
        tap(survey, "Daily")
        survey.buttonNext.performClick()
        tap(survey, "News")
        tap(survey, "Phone book")
        survey.buttonNext.performClick()
        // containsAll leaves the screen's other texts out of the check, so only the last question
        // and its finishing button label are required.
        assertTrue(AppHost.texts(survey.root).containsAll(listOf("What should we add?", "Fertig")))
        survey.etAnswer.setText("A chat")
        survey.buttonNext.performClick()

        // The answers are sent before the finished screen appears, so the test waits for
        // SurveyFinishedFragment before reading anything recorded.
        AppHost.settle { AppHost.screen(main) is SurveyFinishedFragment }
        assertTrue(AppHost.texts(AppHost.screen(main)!!.requireView()).contains("Danke für deine Teilnahme an der Umfrage!"))
        // Recorded calls keep piling up, so the last entry with this user_id is the one this run
        // made; chosen answers map to empty strings and the free-text answer to its text.
        assertEquals(JsonParser.parseString("""{"s1q1":{"s1q1a1":""},"s1q2":{"s1q2a1":"","s1q2a2":""},"s1q3":{"s1q3a1":"A chat"}}"""),
            recorded("surveys").last { it["user_id"].asString == "u3" }["answers"])
        // The test requires that no item with ID "s1" is left in AppClass.articleCollection once
        // the survey is done.
        assertFalse(AppClass.articleCollection.values.flatten().any { (it as ObjectModelArticleListItem).ID == "s1" })
        main.onBackPressed()
        val list = listShown(main)
        assertFalse(AppHost.texts(list).contains("How do you like the app?"))
        // Checking that another item still shows rules out an empty list passing the check above.
        assertTrue(AppHost.texts(list).contains("Canteen opening hours"))
    }

    @Test
    fun nextIsOnOnceAnsweredAndTheSurveyJsonHoldsTheLastChoices() {
        val main = home("anna").get()
        // openItem searches the list shown at home; no menu is opened first.
        openItem(main, "How do you like the app?")
        val survey = start(main, SurveyFragment::class.java)
        // single choice: off until one is picked; picking it again takes it back
        assertFalse(survey.buttonNext.isEnabled)
        tap(survey, "Daily")
        assertTrue(survey.buttonNext.isEnabled)
        tap(survey, "Daily")
        assertFalse(survey.buttonNext.isEnabled)
        tap(survey, "Daily")
        // After the taps on Daily and then Weekly, only Weekly is chosen, which the body below
        // records as s1q1a2.
        tap(survey, "Weekly")
        assertTrue(survey.buttonNext.isEnabled)
        survey.buttonNext.performClick()
        // multiple choice: on while any is picked
        assertFalse(survey.buttonNext.isEnabled)
        tap(survey, "News")
        tap(survey, "Lunch plan")
        tap(survey, "News")
        assertTrue(survey.buttonNext.isEnabled)
        tap(survey, "Lunch plan")
        assertFalse(survey.buttonNext.isEnabled)
        // Of the taps above, News and Lunch plan were both taken back, so Phone book is the only
        // pick sent, as s1q2a2.
        tap(survey, "Phone book")
        survey.buttonNext.performClick()
        // free text: on at once
        assertTrue(survey.buttonNext.isEnabled)
        survey.etAnswer.setText("More news")
        survey.buttonNext.performClick()

        AppHost.settle { AppHost.screen(main) is SurveyFinishedFragment }
        // This test reads the entry's request body rather than its answers field: there, chosen
        // answers map to empty objects under data.questions.
        val sent = recorded("surveys").last { it["user_id"].asString == "u1" }["body"]
        assertEquals(JsonParser.parseString("""{"data":{"questions":{"s1q1":{"answers":{"s1q1a2":{}}},
            "s1q2":{"answers":{"s1q2a2":{}}},"s1q3":{"answers":{"s1q3a1":"More news"}}}}}"""), sent)
    }

    @Test
    fun takeAQuizAndLeaveItsContestByBack() {
        val main = home("clara").get()
        openMenu(main, "Quizzes")
        openItem(main, "How well do you know the company?")
        val quiz = start(main, QuizFragment::class.java)
        // Each Next is followed by answerShown, because the app starts a verdict screen that must
        // be handed back before the next question appears.
        tap(quiz, "Vienna")
        quiz.buttonNext.performClick()
        answerShown(main, "Richtig!")
        tap(quiz, "8")
        quiz.buttonNext.performClick()
        // After a wrong answer, the verdict screen also lists the right answer, here 12, and is
        // left by its button.
        answerShown(main, "Leider falsch!", "12")
        tap(quiz, "Phone book")
        tap(quiz, "Lunch plan")
        quiz.buttonNext.performClick()
        answerShown(main, "Richtig!")
        // Two of three right is shown as 66% rather than 67%, so the expected text treats 2/3 =
        // 0.667 as cut rather than rounded; below full marks, the background is miaRedMain.
        scoreShown(main, "66%", "2 von 3 Fragen richtig beantwortet", R.color.miaRedMain)

        val (intent, contest) = started(main, QuizContestActivity::class.java)
        contest.onBackPressed()
        // Leaving the contest by back still finishes it, so handBack's check passes and main gets
        // its result.
        handBack(main, intent, contest)
        AppHost.settle { AppHost.screen(main) is SurveyFinishedFragment }
        assertTrue(AppHost.texts(AppHost.screen(main)!!.requireView()).contains("Danke für deine Teilnahme am Quiz!"))
        // Back sends no participation, so no recorded entry for this user carries terms_accepted.
        assertFalse(recorded("quizzes").any { it["user_id"].asString == "u3" && it.has("terms_accepted") })
    }

    @Test
    fun takeAQuizContestWithItsTermsAndSolutionWord() {
        val main = home("anna").get()
        openItem(main, "How well do you know the company?")
        val quiz = start(main, QuizFragment::class.java)
        // Each inner list holds every answer for one question, all right, so every verdict is
        // Richtig! and ends on its own.
        for (answers in listOf(listOf("Vienna"), listOf("12"), listOf("Phone book", "Lunch plan"))) {
            answers.forEach { tap(quiz, it) }
            quiz.buttonNext.performClick()
            answerShown(main, "Richtig!")
        }
        // Full marks show 100% on the quizCorrect colour instead of miaRedMain.
        scoreShown(main, "100%", "3 von 3 Fragen richtig beantwortet", R.color.quizCorrect)

        val (intent, contest) = started(main, QuizContestActivity::class.java)
        // The contest layout is bound from the content view's first child, the root its binding
        // expects.
        val screen = ActivityQuizContestBinding.bind(contest.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("Win a weekend trip", screen.tvTitle.text.toString())
        assertFalse(screen.btnParticipate.isEnabled)
        val terms = screen.tvTerms.text as Spanned
        // single() fails unless the terms text holds exactly one ClickableSpan; clicking it shows
        // EmptyWebViewFragment inside the contest activity.
        terms.getSpans(0, terms.length, ClickableSpan::class.java).single().onClick(screen.tvTerms)
        AppHost.settle { contest.supportFragmentManager.fragments.any { it is EmptyWebViewFragment } }
        // Back pops only the terms fragment, so the contest activity stays open for the checkbox.
        contest.onBackPressed()
        AppHost.settle { contest.supportFragmentManager.fragments.none { it is EmptyWebViewFragment } }
        screen.cbTerms.performClick()
        // Ticking the terms is what enables Participate.
        assertTrue(screen.btnParticipate.isEnabled)
        screen.btnParticipate.performClick()
        handBack(main, intent, contest)

        // After participating and handing the result back, main starts a second
        // QuizContestActivity, which shows the solution word.
        val (solutionIntent, solution) = started(main, QuizContestActivity::class.java)
        assertTrue(recorded("quizzes")
            .any { it["user_id"].asString == "u1" && it["quiz_id"].asString == "q1" && it["terms_accepted"]?.asInt == 1 })
        assertTrue(AppHost.texts(solution.findViewById(android.R.id.content)).contains("Lösungswort: STORE"))
        // On the solution screen, the view with id btnParticipate closes it.
        solution.findViewById<View>(R.id.btnParticipate).performClick()
        handBack(main, solutionIntent, solution)
        AppHost.settle { AppHost.screen(main) is SurveyFinishedFragment }
    }

    /** Taps the list item with [title] and starts the questionnaire from its overview. */
    private fun openItem(main: MainActivity, title: String) {
        // listShown waits until the rows are laid out, since the search below reads child views,
        // not the adapter.
        val list = listShown(main)
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppHost.texts(it).contains(title) }.performClick()
        AppHost.settle { AppHost.screen(main) is SurveyOverviewFragment }
        val overview = AppHost.screen(main)!!.requireView()
        // The overview's texts are awaited separately from the fragment, so the title must be on
        // screen before button1 is pressed.
        AppHost.settle { AppHost.texts(overview).contains(title) }
        overview.findViewById<View>(R.id.button1).performClick()
    }

    /**
     * Quizzes and surveys are both bound with FragmentSurveyBinding, so both share one layout; the
     * wait also needs the fragment's view to exist.
     */
    private fun start(main: MainActivity, kind: Class<out BaseQuestionnaireFragment>): FragmentSurveyBinding {
        AppHost.settle { kind.isInstance(AppHost.screen(main)) && AppHost.screen(main)!!.view != null }
        return FragmentSurveyBinding.bind(AppHost.screen(main)!!.requireView())
    }

    private fun tap(survey: FragmentSurveyBinding, answer: String) {
        // Answer rows appear after the question; first() throws if no row shows exactly [answer]
        // as its only text.
        AppHost.settle { survey.rvAnswers.childCount > 0 }
        (0 until survey.rvAnswers.childCount).map { survey.rvAnswers.getChildAt(it) }
            .first { AppHost.texts(it) == listOf(answer) }.performClick()
    }

    /** The next screen started for a result (the notification permission request, with no component, passed over). */
    private fun <A : Activity> started(main: MainActivity, kind: Class<A>): Pair<Intent, A> {
        // Each read of nextStartedActivityForResult consumes one start, so starts without a
        // component are dropped as the loop polls; the first one with a component must be of
        // [kind].
        var intent: Intent? = null
        AppHost.settle {
            intent = shadowOf(main).nextStartedActivityForResult?.intent
            intent != null && intent!!.component != null
        }
        assertEquals(kind.name, intent!!.component?.className)
        // The activity is built from the very intent main started, so its extras reach it; setup()
        // runs it through create, start and resume.
        return intent!! to Robolectric.buildActivity(kind, intent).setup().get()
    }

    /** What the stand-in recorded (read through its text: its Gson classes are not the sandbox's). */
    private fun recorded(kind: String): List<JsonObject> =
        JsonParser.parseString(StandInBackend::class.java.getMethod("recorded", String::class.java).invoke(null, kind).toString())
            .asJsonArray.map { it.asJsonObject }

    /**
     * Passing a result only from a finishing activity makes sure the screen closed itself;
     * receiveResult delivers its code and data to main as the reply to [intent].
     */
    private fun handBack(main: MainActivity, intent: Intent, activity: Activity) {
        assertTrue(activity.isFinishing)
        shadowOf(main).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
    }

    /** The verdict on one answer, with the right answers after a wrong one, handed back to the quiz. */
    private fun answerShown(main: MainActivity, verdict: String, vararg right: String) {
        val (intent, result) = started(main, QuizAnswerResultActivity::class.java)
        val root = result.findViewById<View>(android.R.id.content)
        assertTrue(AppHost.texts(root).contains(verdict))
        // With no right answers expected, the verdict screen must finish by itself.
        if (right.isEmpty()) AppHost.settle { result.isFinishing }
        else {
            // Several right answers are expected as one text joined by blank lines, for example
            // "A\n\nB"; a single one is just "12".
            AppHost.settle { AppHost.texts(root).contains(right.joinToString("\n\n")) }
            result.findViewById<View>(R.id.btNextQuiz).performClick()
        }
        handBack(main, intent, result)
    }

    private fun scoreShown(main: MainActivity, percent: String, summary: String, colour: Int) {
        val (intent, result) = started(main, QuizResultActivity::class.java)
        val screen = ActivityQuizResultBinding.bind(result.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        AppHost.settle { screen.tvQuizResultPercent.text.toString() == percent }
        assertEquals(summary, screen.tvQuizResultSummary.text.toString())
        // The result background must be a ColorDrawable, or the cast fails; its colour is compared
        // with the resolved resource.
        assertEquals(result.getColor(colour), (screen.quizResult.background as android.graphics.drawable.ColorDrawable).color)
        // btnDone finishes the result screen so handBack can pass its result on.
        screen.btnDone.performClick()
        handBack(main, intent, result)
    }
}

/** Steps shared with OffersTest: log in to home, open a menu row, wait for a list. */
internal object QuizAndOfferSteps {
    fun home(user: String): ActivityController<MainActivity> {
        val controller = AppHost.start()
        val main = controller.get()
        AppHost.logIn(main, user)
        // Only the wait matters here; the returned list is dropped.
        listShown(main)
        return controller
    }

    fun openMenu(main: MainActivity, row: String) {
        main.findViewById<View>(R.id.ivHamburger).performClick()
        val menu = main.findViewById<View>(R.id.mainMenu)
        AppHost.settle { AppHost.texts(menu).contains(row) }
        // Rows are searched as MenuItemHolder views, so the click lands on the row itself and not
        // on a text inside it.
        rows(menu).first { AppHost.texts(it).contains(row) }.performClick()
    }

    /**
     * A MenuItemHolder matches before the ViewGroup case, so the search never descends into a row
     * and nested rows are not counted twice.
     */
    fun rows(v: View): List<MenuItemHolder> = when (v) {
        is MenuItemHolder -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun listShown(main: MainActivity): RecyclerView {
        AppHost.settle { AppHost.screen(main) is ArticleListFragment && AppHost.screen(main)!!.view != null }
        val list = AppHost.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rvArticleList)
        // Both an adapter item and a laid-out child are needed, because callers read child views
        // straight away.
        AppHost.settle { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        return list
    }
}
