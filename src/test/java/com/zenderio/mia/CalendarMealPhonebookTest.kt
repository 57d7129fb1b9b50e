/*
 * Robolectric tests drive the calendar, lunch-plan and phone-book screens the way a user would,
 * and each test first goes through home(), which logs in and waits for the article list. From
 * there a test reaches a screen through the hamburger menu and checks what the screen draws and
 * which intents it starts. The private helpers at the bottom find the current screen through
 * AppHost.screen and settle the main looper until a list has rows. They also collect view texts or
 * whole view trees for the assertions to read. Some tests change shared state on AppClass or
 * config before acting, so the result depends on that state being set before the screen loads.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.models.ObjectModelContact
import com.zenderio.mia.models.ObjectModelMealMenuList
import com.zenderio.mia.models.ObjectModelPhonebook
import com.zenderio.mia.ui.activity.ArticleActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.activity.PhonebookActivity
import com.zenderio.mia.ui.elements.CalendarDatePlaceHolder
import com.zenderio.mia.ui.elements.MenuItemHolder
import com.zenderio.mia.ui.elements.PhonebookEmailHolder
import com.zenderio.mia.ui.elements.PhonebookNumberHolder
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.CalendarListFragment
import com.zenderio.mia.ui.fragments.FastAdapterAdapter
import com.zenderio.mia.ui.fragments.MealMenuPagerFragment
import com.zenderio.mia.ui.fragments.PhonebookDetailFragment
import com.zenderio.mia.ui.fragments.PhonebookListFragment
import com.zenderio.mia.utils.config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.StandInBackend
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

@RunWith(AppTestRunner::class)
class CalendarMealPhonebookTest {

    // ---- the user's steps

    @Test
    fun calendarOpensAnEventAndHandsItToTheDeviceCalendar() {
        val main = home()
        // The calendar is reached through the menu's own calendar item here, while the other tests
        // go through a named menu row with menuRow.
        main.findViewById<View>(R.id.ivHamburger).performClick()
        main.findViewById<View>(R.id.itemCalendar).performClick()
        val list = calendarList(main)
        // A span count of 2 means the calendar grid lays out two event cards per row.
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // The first child is the first event card; tapping it launches ArticleActivity rather than
        // a fragment, so the check reads the activity Robolectric recorded as started.
        list.getChildAt(0).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, started.component?.className)
        // The recorded intent is replayed into a real ArticleActivity so that the event detail it
        // shows can be inspected.
        val article = Robolectric.buildActivity(ArticleActivity::class.java, started).setup().get()
        var block: CalendarDatePlaceHolder? = null
        // The detail's views appear after setup, so the whole decor tree is searched on each
        // settle round until a CalendarDatePlaceHolder turns up.
        AppHost.settle { block = all(article.window.decorView).filterIsInstance<CalendarDatePlaceHolder>().firstOrNull(); block != null }
        block!!.viewBinding.timeHolder.performClick()
        // The started intent carries the device-calendar intent in EXTRA_INTENT, and that inner
        // intent is the one the assertions read.
        val event = shadowOf(article).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_EDIT, event.action)
        assertTrue(event.getStringExtra(CalendarContract.Events.TITLE)!!.endsWith("Store concept training"))
        // The model's timestamp is in seconds and the calendar extra is in milliseconds, hence the
        // factor 1000; for example, a timestamp of 60 must arrive as 60000.
        assertEquals(block!!.model!!.timestamp * 1000, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    @Test
    fun mealMenuShowsEachDaysDishesWithPricesInTheMenusCurrency() {
        val main = home()
        val pager = mealPager(main)
        // Six pages are expected for the served lunch plan, so tab 5 is the last one.
        assertEquals(6, pager.adapter!!.count)
        val tabs = AppHost.screen(main)!!.requireView().findViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(5)!!.select()
        // Selecting a tab moves the pager asynchronously, so the test waits for currentItem to
        // follow before it reads the page.
        AppHost.settle { pager.currentItem == 5 }
        // The price must appear with two decimals and the menu's currency code after it.
        assertTrue(pageTexts(pager).containsAll(listOf("Pizza", "Margherita or salami", "7.20 EUR")))
    }

    @Test
    fun phoneBookListsContactsUnderLettersAndOpensADetailThatDialsMailsAndCopies() {
        val main = home()
        val list = phonebookList(main)
        // Section letters are separate rows between the contacts, so the flattened texts
        // interleave letters and names.
        assertTrue(texts(list).containsAll(listOf("A", "Anna Berger", "B", "Ben Huber")))
        // Fast scroll: dragging the handle to the bottom shows the last section's letter.
        val drawn = mutableListOf<String>()
        // This canvas records only drawText calls, so drawing the list onto it shows which letters
        // the list paints.
        val canvas = object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += text }
        }
        // A touch close to the right edge is where the fast-scroll handle is grabbed.
        val x = list.width - 2f
        touch(list, MotionEvent.ACTION_DOWN, x, 10f)
        // While the handle is held, pull-to-refresh is disabled so that the drag does not start a
        // refresh; after ACTION_UP it must be enabled again.
        assertFalse(main.findViewById<View>(R.id.pullToRefresh).isEnabled)
        touch(list, MotionEvent.ACTION_MOVE, x, list.height.toFloat())
        // The list is drawn between MOVE and UP, while the letter is still on show.
        list.draw(canvas)
        touch(list, MotionEvent.ACTION_UP, x, list.height.toFloat())
        assertEquals(listOf("H"), drawn)
        assertTrue(main.findViewById<View>(R.id.pullToRefresh).isEnabled)

        // Fast scrolling left the list at its end, so it is scrolled back and the first contact is
        // awaited before the tap.
        list.scrollToPosition(0)
        AppHost.settle { texts(list).contains("Anna Berger") }
        // Only direct children of the list are rows; the parent check keeps the click from landing
        // on a nested text view that holds the same name.
        all(list).first { it.parent == list && texts(it).contains("Anna Berger") }.performClick()
        // The detail replaces the list as the current screen inside MainActivity.
        AppHost.settle { AppHost.screen(main) is PhonebookDetailFragment }
        val detail = AppHost.screen(main)!!.requireView()
        // The holders are searched only after layout, so all of the number and email rows exist by
        // then.
        AppHost.settle { detail.isLaidOut }
        val numbers = all(detail).filterIsInstance<PhonebookNumberHolder>()
        // Numbers keep the contact's order, Office before Mobile.
        assertEquals(listOf("Office", "Mobile"), numbers.map { it.mData!!.title })
        // btCall on a number row starts ACTION_DIAL with a tel: URI that keeps the number as
        // shown, spaces included.
        numbers[1].findViewById<View>(R.id.btCall).performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+43 664 100 1001", dial.data.toString())
        // The email row reuses the btCall id; its intent wraps an ACTION_SENDTO in EXTRA_INTENT.
        all(detail).filterIsInstance<PhonebookEmailHolder>().single().findViewById<View>(R.id.btCall).performClick()
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.data.toString().endsWith("anna.berger@example.com"))
        // A long press on a number row copies the number to the clipboard instead of dialling it.
        numbers[0].performLongClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("+43 1 234 5601", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun phonebookActivityShowsTheList() {
        home()
        // PhonebookActivity is built on its own after home() has logged in, to check that it shows
        // the list outside MainActivity.
        val activity = Robolectric.buildActivity(PhonebookActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPhonebook)
        AppHost.settle { list.childCount > 0 }
        assertTrue(texts(list).contains("Anna Berger"))
    }

    // ---- the rules

    @Test
    fun upcomingTabListsEventsFromTodayOnAndPastTabTheOnesBefore() {
        val main = home()
        menuRow(main, "Calendar")
        val list = calendarList(main)
        // The upcoming tab is shown by default and holds two events.
        assertEquals(listOf("Store concept training", "Charity run"), eventTitles(list))
        assertEquals(1, main.findViewById<ViewGroup>(R.id.calendarHeader).childCount)
        main.findViewById<View>(R.id.tvPast).performClick()
        // Rows on screen are reused, so the test waits for a title that only the past list has
        // before it compares the whole list.
        AppHost.settle { eventTitles(list).contains("Summer party") }
        assertEquals(listOf("Safety training warehouse", "Summer party"), eventTitles(list))
    }

    @Test
    fun aTabChosenWhileTheOtherLoadsShowsItsOwnEvents() {
        val main = home()
        // a new process has no events yet
        AppClass.futureCalendar = null
        // With both cached lists null, the calendar screen must request its events when it opens.
        AppClass.pastCalendar = null
        menuRow(main, "Calendar")
        // the past tab is chosen as soon as it shows, while the upcoming events load
        while (main.findViewById<View>(R.id.tvPast) == null) shadowOf(Looper.getMainLooper()).runOneTask()
        main.findViewById<View>(R.id.tvPast).performClick()
        val list = calendarList(main)
        // The list must end up showing the past events, even though the upcoming answer arrives
        // after the tab change.
        AppHost.settle { eventTitles(list) == listOf("Safety training warehouse", "Summer party") }
    }

    @Test
    fun mealMenuOpensOnTodaysPage() {
        val main = home()
        val pager = mealPager(main)
        // Today's start of day in the system zone, in epoch seconds, is what
        // ObjectModelMealMenuList takes to format a page title.
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        // A currentItem above 0 shows that the pager moved off its first page.
        assertTrue(pager.currentItem > 0)
        // The current page's title must equal the one formatted for today, so the pager opened on
        // today's page.
        assertEquals(ObjectModelMealMenuList(today).getFormattedDate(false), pager.adapter!!.getPageTitle(pager.currentItem))
        assertTrue(pageTexts(pager).containsAll(listOf("Schnitzel", "Vegetable curry", "Soup of the day")))
        // The pages are the meal plan's own, so they go and come back with it.
        assertTrue(AppHost.screen(main)!!.childFragmentManager.fragments.isNotEmpty())
    }

    @Test
    fun phonebookIsReusedUntilANewImport() {
        val main = home()
        // Opening the list once stores the phone book in config.phonebookList, which the next
        // statement extends.
        phonebookList(main)
        // A contact only the kept copy has shows whether the copy or the server's list is used.
        config.phonebookList = ObjectModelPhonebook(config.phonebookList!!.contacts!!
            .plus(ObjectModelContact(firstName = "Kept", lastName = "Copy")).toMutableList())
        // Reopening the list shows the added contact, so the kept copy was used and not a fresh
        // answer.
        assertTrue(contacts(phonebookList(main)).contains("Kept Copy"))
        StandInBackend.newPhonebookImport()
        // After StandInBackend.newPhonebookImport, the next opening must no longer show the added
        // contact, so the server's list replaced the copy.
        assertFalse(contacts(phonebookList(main)).contains("Kept Copy"))
    }

    @Test
    fun calendarMealMenuAndPhoneBookLeftBeforeTheirAnswerArrivesDoNotCrash() {
        // The first activity only logs in and is then finished; each round of the loop starts a
        // fresh MainActivity.
        home().finish()
        for ((name, screen) in listOf("Calendar" to CalendarListFragment::class.java,
                "Lunch plan" to MealMenuPagerFragment::class.java, "Phone book" to PhonebookListFragment::class.java)) {
            val app = AppHost.start()
            val main = app.get()
            AppHost.settle { AppHost.screen(main) is ArticleListFragment }
            menuRow(main, name)
            // the screen asks for its data as its view is made; the user leaves the app before it arrives
            while (!screen.isInstance(AppHost.screen(main)) || AppHost.screen(main)!!.view == null) shadowOf(Looper.getMainLooper()).runOneTask()
            // The activity is torn down while the screen's answer is still pending.
            app.pause().stop().destroy()
            // Twenty rounds of 100 ms of looper time plus 50 ms of real time give answers on other
            // threads time to arrive, and any callbacks they post time to run; the test passes if
            // none of them throws.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
        }
    }

    @Test
    fun phonebookSearchFindsByNameDepartmentLocationRoomEmailAndPhone() {
        val main = home()
        val list = phonebookList(main)
        val search = main.findViewById<EditText>(R.id.etSearch)
        // found types the query and then reads the adapter's contact items rather than the drawn
        // rows, so matches outside the screen count too.
        val found = { text: String -> search.setText(text); contacts(list) }
        // Matching spans first and last name together and ignores case, so "clara w" finds Clara
        // Wolf.
        assertEquals(listOf("Clara Wolf"), found("clara w"))
        // Each of the next queries hits a single field named in the test's title.
        assertEquals(listOf("David Auer", "Greta Ortner"), found("human"))
        assertEquals(listOf("Felix Mayer"), found("graz"))
        assertEquals(listOf("Eva Zach"), found("3.14"))
        assertEquals(listOf("Hannes Lang"), found("hannes.lang@"))
        assertEquals(listOf("Hannes Lang"), found("2345999"))
        // No match: the empty state says so and covers the rows the list still holds.
        search.setText("zebra")
        // Idling applies the filter before the empty state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val empty = AppHost.screen(main)!!.requireView().findViewById<ViewGroup>(R.id.emptyState)
        assertTrue(empty.isShown && texts(empty).contains(main.getString(R.string.phonebook_empty_text)))
        // An alpha of 255 means the empty state's background is opaque, so rows left underneath
        // cannot show through.
        assertEquals(255, (empty.getChildAt(0).background as ColorDrawable).alpha)
        val over = Rect().also { empty.getGlobalVisibleRect(it) }
        val under = Rect().also { list.getGlobalVisibleRect(it) }
        // The empty state's visible rect must contain the list's; an empty list rect would pass
        // trivially, so it is ruled out.
        assertTrue("$over covers $under", !under.isEmpty && over.contains(under))
    }

    // ---- helpers

    /** Starts the app, logs in through the sign-in page and waits for home. */
    private fun home(): MainActivity {
        val main = AppHost.start().get()
        AppHost.logIn(main)
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
        return main
    }

    /**
     * This opens the menu and taps the first MenuItemHolder whose texts include the name; other
     * children of elementsHolder are skipped.
     */
    private fun menuRow(main: MainActivity, name: String) {
        main.findViewById<View>(R.id.ivHamburger).performClick()
        val rows = main.findViewById<ViewGroup>(R.id.elementsHolder)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it is MenuItemHolder && AppHost.texts(it).contains(name) }.performClick()
    }

    /**
     * It settles twice, first for the fragment and then for rows, because the list is empty until
     * its data is bound.
     */
    private fun calendarList(main: MainActivity): RecyclerView {
        AppHost.settle { AppHost.screen(main) is CalendarListFragment }
        val list = AppHost.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rvCalendar)
        AppHost.settle { list.childCount > 0 }
        return list
    }

    /**
     * Only attached children are read, so this lists the event cards on screen and not the whole
     * adapter.
     */
    private fun eventTitles(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvDescription).text.toString() }

    /**
     * It opens the lunch plan and waits for an adapter and at least one page view before returning
     * the pager.
     */
    private fun mealPager(main: MainActivity): ViewPager {
        menuRow(main, "Lunch plan")
        AppHost.settle { AppHost.screen(main) is MealMenuPagerFragment }
        val pager = AppHost.screen(main)!!.requireView().findViewById<ViewPager>(R.id.vpMenuPager)
        AppHost.settle { pager.adapter != null && pager.childCount > 0 }
        return pager
    }

    /** The texts of the pager's current page, once its list is shown. */
    private fun pageTexts(pager: ViewPager): List<String> {
        // instantiateItem is asked for the current position to get that page's fragment, whose
        // view is then searched.
        val page = (pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment).requireView()
        AppHost.settle { page.findViewById<RecyclerView>(R.id.rvArticleList).childCount > 0 }
        return texts(page)
    }

    private fun phonebookList(main: MainActivity): RecyclerView {
        menuRow(main, "Phone book")
        // The safe calls make the condition false rather than throwing while another screen, or no
        // view, is current.
        AppHost.settle { (AppHost.screen(main) as? PhonebookListFragment)?.view?.findViewById<RecyclerView>(R.id.rvPhonebook)?.childCount ?: 0 > 0 }
        return AppHost.screen(main)!!.requireView().findViewById(R.id.rvPhonebook)
    }

    /**
     * Contacts are read from the adapter, and filtering by type drops the section-letter items.
     */
    private fun contacts(list: RecyclerView) =
        (list.adapter as FastAdapterAdapter).items.filterIsInstance<ObjectModelContact>().map { "${it.firstName} ${it.lastName}" }

    /**
     * The down time and the event time are both now; idling the looper lets work posted by the
     * touch run before the assertions.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = AppHost.texts(view)

    /** Every view under [view], itself first. */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
}
