/*
 * Each test logs in through home() or AppHost directly, then acts on menu rows, the toolbar or the
 * list. It checks both the views and the shared state the screens write:
 * AppClass.articleCollection keyed by category, the counts in AppClass.settingsData, config's read
 * marks and the page requests the backend recorded. The helpers build on one another: menu() waits
 * out any running open or close before it taps the hamburger, open() taps a row and waits for a
 * different screen, and loaded() waits until a list of the given module type shows rows or its
 * empty state. Screens load asynchronously, so assertions follow an AppHost.settle on a condition.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonParser
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.models.ArticleCountChange
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.ui.activity.ArticleActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.elements.MenuItemHolder
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.BaseUserProfileFragment
import com.zenderio.mia.ui.fragments.CalendarListFragment
import com.zenderio.mia.ui.fragments.MainMenu
import com.zenderio.mia.ui.fragments.MealMenuPagerFragment
import com.zenderio.mia.ui.fragments.PhonebookListFragment
import com.zenderio.mia.ui.fragments.PushCategoriesFragment
import com.zenderio.mia.ui.fragments.SearchFragment
import com.zenderio.mia.ui.fragments.SubmitArticleFragment
import com.zenderio.mia.ui.fragments.offers.ContestPagerFragment
import com.zenderio.mia.ui.fragments.offers.VoucherPagerFragment
import com.zenderio.mia.utils.config
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Home feed, article lists, main menu and toolbar, and search, reached from the app's start. */
@RunWith(AppTestRunner::class)
class FeedAndMenuTest {

    /**
     * hint is passed on to AppHost.logIn; one test passes "ben" to sign in as the user who has no
     * bookmarks.
     */
    private fun home(hint: String? = null): MainActivity {
        val main = AppHost.start().get()
        AppHost.logIn(main, hint)
        loaded(main, ModuleFeaturesType.ARTICLES_HOME)
        // This drains every activity start recorded during login, so later nextStartedActivity
        // reads see only what the test itself triggers.
        while (shadowOf(main).nextStartedActivity != null) Unit
        return main
    }

    /**
     * Runs AppHost.settle with a count of 1 and an always-true condition, steps times; loaded()
     * uses 3 and scrollToEnd 25.
     */
    private fun idle(steps: Int = 3) = repeat(steps) { AppHost.settle(1) { true } }

    /** The list screen of [type] once its load is drawn: rows, or the empty state. */
    private fun loaded(main: MainActivity, type: ModuleFeaturesType): ArticleListFragment {
        // The module type is checked first, so rows left from the previous screen cannot satisfy
        // the condition.
        AppHost.settle {
            val list = AppHost.screen(main) as? ArticleListFragment
            list?.mItemType?.moduleType == type && list.view != null &&
                (rv(main).childCount > 0 || list.requireView().findViewById<View>(R.id.emptyState).isShown)
        }
        // A few extra passes let the drawing that follows the first rows finish.
        idle()
        return AppHost.screen(main) as ArticleListFragment
    }

    private fun rv(main: MainActivity) = AppHost.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rvArticleList)

    /**
     * Maps the cached items of one category key to their IDs; a missing key gives an empty list.
     */
    private fun cached(key: String) = AppClass.articleCollection[key].orEmpty().map { (it as ObjectModelArticleListItem).ID }

    /** Pages the stand-in was asked for, as "path#page". (Read reflectively: its Gson types live outside the sandbox.) */
    private fun pages(): List<String> {
        // StandInBackend.recorded("pages") returns a JSON array as text, and each request becomes
        // its path after /v1/ joined to its page, for example "posts/articles#2".
        val json = Class.forName("stubs.backend.StandInBackend").getMethod("recorded", String::class.java).invoke(null, "pages").toString()
        return JsonParser.parseString(json).asJsonArray.map { it.asJsonObject.let { request -> request["path"].asString.substringAfter("/v1/") + "#" + request["page"].asInt } }
    }

    private fun scrollToEnd(main: MainActivity) {
        // Scrolling by 100000 px reaches the end of any list here, which asks for the next page,
        // and 25 idle steps let that page arrive.
        rv(main).scrollBy(0, 100_000)
        idle(25)
    }

    /** The user's pull on the list reaches the listener the list set. */
    private fun pull(main: MainActivity) {
        val layout = AppHost.screen(main)!!.requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
        // mListener is the private field in which SwipeRefreshLayout keeps its OnRefreshListener;
        // calling onRefresh on it directly skips the gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The menu, opened with the hamburger once any closing has ended. */
    private fun menu(main: MainActivity): MainMenu {
        val menu = main.findViewById<MainMenu>(R.id.mainMenu)
        val panel = menu.findViewById<View>(R.id.menuScroll)
        // A closed menu passes at once, and an open one passes only once its panel is at
        // translationY 0, so a running animation ends first.
        AppHost.settle { !menu.isOpen() || panel.translationY == 0f }
        // The hamburger toggles the menu, so it is tapped only when the menu is closed.
        if (!menu.isOpen()) main.mToolbar.viewBinding.ivHamburger.performClick()
        AppHost.settle { menu.isOpen() && panel.translationY == 0f }
        return menu
    }

    private fun closeMenu(main: MainActivity) {
        val menu = menu(main)
        // menu() has just made sure the menu is open, so this tap closes it.
        main.mToolbar.viewBinding.ivHamburger.performClick()
        AppHost.settle { !menu.isOpen() }
    }

    /** Taps a menu row and waits for the screen it puts up. */
    private fun open(main: MainActivity, name: String) {
        val row = row(main, name)
        // Screens are compared by identity, so opening another screen of the same class still
        // counts as a change.
        val before = AppHost.screen(main)
        row.performClick()
        AppHost.settle { AppHost.screen(main) !== before }
    }

    /** Pulls the list and waits until it is drawn again. */
    private fun refresh(main: MainActivity) {
        // A refresh gives the list a new adapter; waiting for a different adapter object with more
        // than one row tells the reload apart from the old rows.
        val old = rv(main).adapter
        pull(main)
        AppHost.settle { rv(main).adapter !== old && rv(main).childCount > 1 }
        idle()
    }

    private fun rows(main: MainActivity) = all(menu(main), MenuItemHolder::class.java)

    /**
     * Rows are matched by their item's categoryDisplayName rather than by drawn text, so count
     * badges do not get in the way.
     */
    private fun row(main: MainActivity, name: String) = rows(main).first { it.mMainMenuItemType?.categoryDisplayName == name }

    /**
     * Collects views of class c depth-first; a view that matches is not searched further, so
     * matches nested inside it are not returned.
     */
    private fun <T : View> all(v: View, c: Class<T>): List<T> = when {
        c.isInstance(v) -> listOf(c.cast(v)!!)
        v is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it), c) }
        else -> emptyList()
    }

    /** The search screen, from the toolbar's search button. */
    private fun search(main: MainActivity): View {
        main.mToolbar.viewBinding.ivSearch.performClick()
        AppHost.settle { AppHost.screen(main) is SearchFragment }
        return AppHost.screen(main)!!.requireView()
    }

    private fun opened(main: MainActivity): ObjectModelArticleListItem {
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, intent.component?.className)
        // ArticleActivity receives the whole list plus an index into it, and the index defaults to
        // 0 when it is absent.
        val list = intent.getSerializableExtra("list") as List<*>
        return list[intent.getIntExtra("index", 0)] as ObjectModelArticleListItem
    }

    // ---- the user's steps

    @Test
    fun homeFeedMixesArticlesSurveysAndQuizzesPagesRefreshesAndMarksRead() {
        val main = home()
        // Texts from all visible rows together; the three labels stand for the three kinds of feed
        // item.
        val top = (0 until rv(main).childCount).flatMap { AppHost.texts(rv(main).getChildAt(it)) }
        assertTrue(top.toString(), top.containsAll(listOf("Company news", "Survey", "Quiz")))

        scrollToEnd(main)
        // The cache holds 15 items once the next page is in, and after a pull refresh it drops
        // back to 10.
        AppHost.settle { cached("articles-home").size == 15 }
        refresh(main)
        assertEquals(10, cached("articles-home").size)

        // A tapped item loses its new badge and opens in the reader; once the reader has recorded
        // it as read, the list draws it without the badge.
        val first = rv(main).getChildAt(0)
        first.performClick()
        // The badge is hidden at once on tap, before any read mark is stored.
        assertEquals(View.INVISIBLE, first.findViewById<View>(R.id.vNewBadge).visibility)
        val read = opened(main)
        // The opened item is the first cached one, so the list and the cache keep the same order.
        assertEquals(cached("articles-home")[0], read.ID)
        // config.articleRead stores the read mark, and the refresh below redraws the list from it.
        config.articleRead(read.ID)
        refresh(main)
        assertEquals(View.INVISIBLE, rv(main).getChildAt(0).findViewById<View>(R.id.vNewBadge).visibility)
        // Only the first row was read, so the second row keeps its badge.
        assertEquals(View.VISIBLE, rv(main).getChildAt(1).findViewById<View>(R.id.vNewBadge).visibility)
    }

    @Test
    fun menuAndActionRowOpenTheirArticleListsAndANotificationLowersTheCount() {
        val main = home("ben")
        open(main, "People")
        loaded(main, ModuleFeaturesType.ARTICLES_MENU)
        // The last recorded request shows that People loaded page 1 of its category's articles.
        assertEquals("categories/c-people/articles#1", pages().last())
        // The category's list is cached under its own key.
        assertEquals(listOf("a2", "a6", "a11"), cached("c-people"))

        // Each triple gives a menu row, the module type its list must have and the request it must
        // make last.
        for ((name, type, key) in listOf(Triple("Most read", ModuleFeaturesType.MOST_READ_ARTICLES, "posts/articles/most-read#1"),
                Triple("Surveys", ModuleFeaturesType.SURVEY, "questionnaires/surveys#1"),
                Triple("Quizzes", ModuleFeaturesType.QUIZ, "questionnaires/quizzes#1"))) {
            open(main, name)
            loaded(main, type)
            assertEquals(key, pages().last())
            assertTrue(name, rv(main).childCount > 0)
        }
        // The loop ends on Quizzes, so the list on screen shows quiz rows.
        assertTrue(AppHost.texts(rv(main)).contains("Quiz"))

        // Ben has no bookmarks: the list shows its empty state.
        menu(main).findViewById<View>(R.id.itemFavorites).performClick()
        val favorites = loaded(main, ModuleFeaturesType.FAVORITES)
        assertTrue(AppHost.texts(favorites.requireView()).contains(main.getString(R.string.article_favorites_list_empty_text)))
        // An article the reader bookmarks meanwhile shows up in the empty list.
        val bookmarked = AppClass.articleCollection["c-people"]!!.first() as ObjectModelArticleListItem
        // An ArticleCountChange posted with true on the EventBus carries the bookmark to the open
        // favorites list, which then shows one row.
        EventBus.getDefault().post(ArticleCountChange(ModuleFeaturesType.FAVORITES, bookmarked, true))
        AppHost.settle { rv(main).childCount == 1 }

        menu(main).findViewById<View>(R.id.itemNotifications).performClick()
        loaded(main, ModuleFeaturesType.NOTIFICATIONS)
        // The unread count is read before the tap so the drop of exactly one can be checked.
        val unread = AppClass.settingsData!!.notificationCount
        val before = cached("push-notifications")
        rv(main).getChildAt(0).performClick()
        idle()
        assertEquals(before[0], opened(main).ID)
        // Opening a notification removes it from the cached notification list.
        assertEquals(before.drop(1), cached("push-notifications"))
        assertEquals(unread - 1, AppClass.settingsData!!.notificationCount)
        val badge = menu(main).findViewById<TextView>(R.id.tvNotifications)
        // Idling lets the menu badge redraw before it is read.
        idle()
        assertEquals((unread - 1).toString(), badge.text.toString())
    }

    @Test
    fun aListRestoredAfterTheProcessEndedShowsItsOwnCategory() {
        val controller = AppHost.start()
        val main = controller.get()
        AppHost.logIn(main)
        loaded(main, ModuleFeaturesType.ARTICLES_HOME)
        open(main, "People")
        loaded(main, ModuleFeaturesType.ARTICLES_MENU)
        // saveInstanceState fills the Bundle the way the system does before ending a process, and
        // clearing articleCollection empties the in-memory lists as a new process would have them.
        val state = Bundle().also { controller.saveInstanceState(it) }
        AppClass.articleCollection.clear()
        // The new activity, set up from the saved Bundle, must restore the People list and reload
        // it into its own category key.
        loaded(Robolectric.buildActivity(MainActivity::class.java).setup(state).get(), ModuleFeaturesType.ARTICLES_MENU)
        assertEquals(listOf("a2", "a6", "a11"), cached("c-people"))
    }

    @Test
    fun menuOpensEveryModuleAndTheToolbarNavigates() {
        val main = home()
        val menu = menu(main)
        // Menu rows must follow the settings categories one to one, in the same order.
        assertEquals(AppClass.settingsData!!.categories!!.map { it.categoryDisplayName }, rows(main).map { it.mMainMenuItemType?.categoryDisplayName })
        closeMenu(main)

        // Maps each module type a row can carry to the screen class that row must open.
        val screens = mapOf(
            ModuleFeaturesType.ARTICLES_MENU to ArticleListFragment::class.java,
            ModuleFeaturesType.MOST_READ_ARTICLES to ArticleListFragment::class.java,
            ModuleFeaturesType.SURVEY to ArticleListFragment::class.java,
            ModuleFeaturesType.QUIZ to ArticleListFragment::class.java,
            ModuleFeaturesType.VOUCHER to VoucherPagerFragment::class.java,
            ModuleFeaturesType.CONTEST to ContestPagerFragment::class.java,
            ModuleFeaturesType.EVENTS to CalendarListFragment::class.java,
            ModuleFeaturesType.MEAL_MENU to MealMenuPagerFragment::class.java,
            ModuleFeaturesType.PHONEBOOK to PhonebookListFragment::class.java,
            ModuleFeaturesType.PUSH_CATEGORIES to PushCategoriesFragment::class.java)
        for (i in rows(main).indices) {
            // Rows are fetched again each round rather than kept from before the clicks.
            val row = rows(main)[i]
            val type = row.mMainMenuItemType!!.moduleType
            val before = AppHost.screen(main)
            row.performClick()
            // The wait needs a new screen instance of the expected class with the menu closed.
            AppHost.settle { AppHost.screen(main) !== before && screens[type]!!.isInstance(AppHost.screen(main)) && !menu.isOpen() }
            (AppHost.screen(main) as? ArticleListFragment)?.let { assertEquals(row.mMainMenuItemType!!.ID, it.mItemType?.ID) }
            // Each menu screen keeps the back stack at one entry rather than adding one per tap.
            assertEquals(1, main.supportFragmentManager.backStackEntryCount)
        }

        // Pairs the menu's action items with the screen each opens; the last one, notifications,
        // stays on screen for the back checks below.
        val actions = listOf(R.id.itemStory to SubmitArticleFragment::class.java, R.id.itemProfile to BaseUserProfileFragment::class.java,
            R.id.itemFavorites to ArticleListFragment::class.java, R.id.itemCalendar to CalendarListFragment::class.java,
            R.id.itemNotifications to ArticleListFragment::class.java)
        for ((item, screen) in actions) {
            val before = AppHost.screen(main)
            menu(main).findViewById<View>(item).performClick()
            AppHost.settle { AppHost.screen(main) !== before && screen.isInstance(AppHost.screen(main)) && !menu.isOpen() }
        }
        assertEquals(ModuleFeaturesType.NOTIFICATIONS, (AppHost.screen(main) as? ArticleListFragment)?.mItemType?.moduleType)

        // Chat, named by the settings but not in the menu, opens its own screen.
        while (shadowOf(main).nextStartedActivity != null) Unit
        // moduleHandler is called directly for CHAT, and the activity it starts is checked by
        // class name.
        main.moduleHandler(ModuleFeaturesType.CHAT)
        // peekNextStartedActivity waits without consuming the start, so the next line can still
        // take it.
        AppHost.settle { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("com.sendbird.uikit.activities.ChannelListActivity", shadowOf(main).nextStartedActivity.component?.className)

        // Back steps back (an open menu first closes); the logo returns to the root.
        search(main)
        // Back from search returns to the notifications list.
        main.onBackPressed()
        val notifications = loaded(main, ModuleFeaturesType.NOTIFICATIONS)
        menu(main)
        // With the menu open, back only closes it and leaves the same screen instance in place.
        main.onBackPressed()
        AppHost.settle { !menu.isOpen() }
        assertTrue(AppHost.screen(main) === notifications)
        open(main, "Health")
        loaded(main, ModuleFeaturesType.ARTICLES_MENU)
        val health = AppHost.screen(main)
        // The logo leaves an empty back stack with the home feed showing.
        main.mToolbar.viewBinding.ivDmLogo.performClick()
        AppHost.settle { AppHost.screen(main) !== health }
        loaded(main, ModuleFeaturesType.ARTICLES_HOME)
        assertEquals(0, main.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun searchFindsArticlesOfEveryKindAndOpensOne() {
        val main = home()
        val search = search(main)
        // Typing alone starts the search; no submit action is needed.
        search.findViewById<EditText>(R.id.editText1).setText("store")
        val results = search.findViewById<RecyclerView>(R.id.rvSearch)
        AppHost.settle { results.childCount > 0 }
        idle()
        val texts = AppHost.texts(results)
        // Each result shows a kind label and a title cut off with "...".
        assertTrue(texts.toString(), texts.containsAll(listOf("events-category", "Store concept training...", "news", "New store concept opens in Vienna...")))
        results.getChildAt(0).performClick()
        // The first result opens the article with ID e3.
        assertEquals("e3", opened(main).ID)
    }

    // ---- rules

    @Test
    fun endlessScrollAsksEachPageOnceFromTheCachedPagesOn() {
        val main = home()
        // Requests made before this point are skipped, so only the ones caused by the steps below
        // are compared.
        val from = pages().size
        scrollToEnd(main)
        AppHost.settle { cached("articles-home").size == 15 }
        // Two more scrolls at the end must not ask for any page.
        repeat(2) { scrollToEnd(main) }
        refresh(main)
        scrollToEnd(main)
        AppHost.settle { cached("articles-home").size == 15 }
        // Page 2 is asked for once on the first scroll, nothing for the two extra scrolls, then
        // page 1 on refresh and page 2 again on the next scroll.
        assertEquals(listOf("posts/articles#2", "posts/articles#1", "posts/articles#2"), pages().drop(from))
        // No item is duplicated after the reload.
        assertEquals(15, cached("articles-home").distinct().size)
    }

    @Test
    fun eachListIsCachedUnderItsOwnCategory() {
        val main = home()
        val home = cached("articles-home")
        open(main, "People")
        loaded(main, ModuleFeaturesType.ARTICLES_MENU)
        open(main, "Company news")
        loaded(main, ModuleFeaturesType.ARTICLES_MENU)
        assertEquals(listOf("a2", "a6", "a11"), cached("c-people"))
        assertEquals(listOf("a1", "a5", "a9"), cached("c-news"))
        assertEquals(home, cached("articles-home"))
    }

    @Test
    fun countBadgesShowWhatIsNewSinceTheLastVisit() {
        val main = home()
        // With a stored count of 1 for c-news and a fresh countsTimestamp, the Company news badge
        // reads 2 and People shows none.
        config.setCategoryArticleCount("c-news", 1)
        config.countsTimestamp = System.currentTimeMillis()
        fun badge(name: String) = row(main, name).findViewById<TextView>(R.id.tvCount)
        assertEquals("2", badge("Company news").text.toString())
        assertFalse(badge("People").isShown)

        // Raising the server count to 25 pushes the badge past nine, which it shows as "9+"; a
        // notification count of 0 hides the notifications badge.
        AppClass.settingsData!!.features!!.first { it.ID == "c-news" }.articleCount = 25
        AppClass.settingsData!!.notificationCount = 0
        // The menu is closed so that reopening it draws the badges again from the changed
        // settings.
        closeMenu(main)
        assertEquals("9+", badge("Company news").text.toString())
        assertFalse(menu(main).findViewById<View>(R.id.tvNotifications).isShown)

        open(main, "Company news")
        loaded(main, ModuleFeaturesType.ARTICLES_MENU)
        // Visiting the category clears its badge.
        assertFalse(badge("Company news").isShown)
    }

    @Test
    fun searchWaitsForTwoCharacters() {
        val main = home()
        val search = search(main)
        val text = search.findViewById<EditText>(R.id.editText1)
        val results = search.findViewById<RecyclerView>(R.id.rvSearch)
        // Neither results, nor "nothing found", nor progress: no search was made.
        val nothing = { listOf(R.id.rvSearch, R.id.emptyState, R.id.progressHolder).none { search.findViewById<View>(it).isShown } }
        // A single character must not start a search.
        text.setText("s")
        idle(20)
        assertTrue(nothing())
        text.setText("st")
        // Two characters are enough for results to show.
        AppHost.settle { results.isShown && results.childCount > 0 }
        // Going back to one character hides the earlier results rather than keeping them.
        text.setText("s")
        idle(20)
        assertTrue(nothing())
    }
}
