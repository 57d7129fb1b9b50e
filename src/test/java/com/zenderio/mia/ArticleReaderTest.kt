/*
 * Robolectric tests of the app's article reader. Each user-step test starts MainActivity through
 * AppHost, logs a user in, taps an article in the list and checks both what the reader draws and
 * what the network API reports afterwards. The private helpers build that path in sequence: a
 * logged-in home screen, a tapped row, the activity the tap started, the shown pager page and
 * single API calls run to completion. The like and comment tests put back the server data they
 * change. The rule tests at the bottom set AppClass and config state directly.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.CalendarContract
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alexvasilkov.gestures.views.GestureImageView
import com.squareup.picasso.Picasso
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.CategoryType
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.databinding.FragmentParallaxScrollBinding
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.GlobalModel
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.models.ObjectModelComment
import com.zenderio.mia.models.ObjectModelDepartment
import com.zenderio.mia.models.ObjectModelImageContainer
import com.zenderio.mia.models.ObjectModelPushNotification
import com.zenderio.mia.models.ObjectModelSettings
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.activity.ArticleActivity
import com.zenderio.mia.ui.activity.ArticleIntentActivity
import com.zenderio.mia.ui.activity.FullGalleryActivity
import com.zenderio.mia.ui.activity.FullYoutubeActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.adapters.ArticlePagerAdapter
import com.zenderio.mia.ui.elements.ArticleDeeplinkItem
import com.zenderio.mia.ui.elements.ArticleElementHolder
import com.zenderio.mia.ui.elements.ArticleMediaHolder
import com.zenderio.mia.ui.elements.CalendarDatePlaceHolder
import com.zenderio.mia.ui.elements.CommentViewHolder
import com.zenderio.mia.ui.elements.CommentsHolder
import com.zenderio.mia.ui.elements.InnerGalleryHolder
import com.zenderio.mia.ui.elements.LikesBookmarkHolder
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.utils.config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.time.Duration

@RunWith(AppTestRunner::class)
class ArticleReaderTest {

    /**
     * The controller is kept so a test can send a new intent to the same MainActivity after home
     * has returned.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Each call starts a fresh activity and replaces controller. It returns only once the article
     * list fragment is the shown screen.
     */
    private fun home(user: String = "anna"): MainActivity {
        controller = AppHost.start()
        val main = controller.get()
        AppHost.logIn(main, user)
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
        return main
    }

    /**
     * Walks the tree depth first: the view itself, then each child's subtree in child order. A
     * view that is not a group yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * reified keeps the element type at runtime so that filterIsInstance can check it.
     */
    private inline fun <reified T : View> all(view: View): List<T> = views(view).filterIsInstance<T>()

    private fun screenTexts(main: MainActivity) = AppHost.texts(AppHost.screen(main)!!.requireView())

    /** Taps the row of the shown list that has [title], scrolling down to it, and builds the reader it starts. */
    private fun openArticle(main: MainActivity, title: String): ArticleActivity {
        val list = AppHost.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rvArticleList)
        var row: View? = null
        AppHost.settle {
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in AppHost.texts(it) }
            // scrollBy returns Unit, so the right side is always false. If no row matches, the
            // list scrolls half its height and the block reports false, so settle looks again;
            // once the row is found it stops.
            row != null || list.scrollBy(0, list.height / 2) != Unit
        }
        row!!.performClick()
        return reader(main)
    }

    /**
     * Tapping a row only records the intent it started. This builds ArticleActivity from that
     * intent and takes the intent off the shadow's queue, so a later nextStartedActivity sees the
     * next one.
     */
    private fun reader(from: Activity): ArticleActivity =
        Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    private fun pager(reader: ArticleActivity) = reader.findViewById<ViewPager>(R.id.viewpager)

    /** The shown page once its article is drawn and, a second later, ready for comments. */
    private fun page(reader: ArticleActivity): FragmentParallaxScrollBinding {
        val fragment = (pager(reader).adapter as ArticlePagerAdapter).getItem(pager(reader).currentItem)
        var page: FragmentParallaxScrollBinding? = null
        // The binding is retried on each pass, because the fragment's view may not exist yet. The
        // wait ends once the article content reports dataSet.
        AppHost.settle { page = fragment.view?.let(FragmentParallaxScrollBinding::bind); page?.articleContent?.dataSet == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return page!!
    }

    /** What the stand-in answers to one of the app's own calls. */
    private fun <T> ask(call: Call<BackendResponse<T>>): T? {
        var reply: Response<BackendResponse<T>>? = null
        // The reply arrives through the callback, so reply stays null until then and settle waits
        // on it.
        call.enqueue(object : Callback<BackendResponse<T>> {
            override fun onResponse(c: Call<BackendResponse<T>>, r: Response<BackendResponse<T>>) { reply = r }
            override fun onFailure(c: Call<BackendResponse<T>>, t: Throwable) = throw t
        })
        AppHost.settle { reply != null }
        // Both !! fail the test on a missing body. data itself may be null, hence the nullable
        // return.
        return reply!!.body()!!.data
    }

    private fun article(id: String) = ask(Network.API.getArticle(id, null))!!

    /** Opens a comment's menu (comment_action); its list holds the shown entries. */
    private fun menu(row: CommentViewHolder): ListView {
        row.findViewById<View>(R.id.menuButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the menu button opens a popup window. single fails unless that window's content
        // holds exactly one ListView.
        return all<ListView>(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).single()
    }

    /**
     * Entries are read as MenuItem titles, so the tests compare the labels as shown, in the app's
     * German wording.
     */
    private fun entries(menu: ListView) = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as MenuItem).title.toString() }

    /**
     * The entry is clicked by the index of its label. A label not in the menu gives index -1.
     */
    private fun choose(row: CommentViewHolder, entry: String) = menu(row).let { it.performItemClick(null, entries(it).indexOf(entry), 0) }

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the click handler, and anything it posts, run before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sends a real touch down, then up 50 ms later, at the view's centre through
     * dispatchTouchEvent, so gesture detectors see a tap, which performClick would not give them.
     * The 100 ms of looper time then lets the tap be recognised.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    // ---- the user's steps

    @Test
    fun theReaderDrawsTheArticlesPartsMarksItReadAndSwipes() {
        val reader = openArticle(home(), "New store concept opens in Vienna")
        val first = page(reader)
        assertTrue(AppHost.texts(first.root).contains("New store concept opens in Vienna"))
        // The check that opening the page marked a1 as read waits until the header image has
        // loaded.
        AppHost.settle { first.headerImage.drawable != null }
        assertTrue(config.isArticleRead("a1"))
        // The first ArticleElementHolder renders HTML in a WebView, and the shadow records the
        // data passed to loadDataWithBaseURL.
        val text = all<WebView>(all<ArticleElementHolder>(first.articleContent)[0]).single()
        assertTrue(shadowOf(text).lastLoadDataWithBaseURL.data.contains("<b>new concept</b>"))
        assertEquals(3, all<InnerGalleryHolder>(first.articleContent).single().adapter.count)
        // a file opens in the device's viewer, a deep link in the app's module
        all<RecyclerView>(all<ArticleMediaHolder>(first.articleContent).single()).single().getChildAt(0).performClick()
        assertTrue(shadowOf(reader).nextStartedActivity.data.toString().endsWith("/media/store-concept.pdf"))
        all<ArticleDeeplinkItem>(first.articleContent).single().performClick()
        // The deep link starts an activity carrying an ObjectModelPushNotification whose ID and
        // module type point at voucher v1.
        val link = shadowOf(reader).nextStartedActivity.getSerializableExtra("pushNotification") as ObjectModelPushNotification
        assertEquals("v1" to ModuleFeaturesType.VOUCHER, link.ID to link.moduleType)

        // Moving to page 1 checks that the second article renders and is marked read. Moving back
        // to page 0 must show the same root view rather than a rebuilt one.
        pager(reader).currentItem = 1
        assertTrue(AppHost.texts(page(reader).root).contains("Take the apprentice quiz"))
        assertTrue(config.isArticleRead("a2"))
        pager(reader).currentItem = 0
        assertEquals(first.root, page(reader).root)
    }

    @Test
    fun anEventFromANotificationSendsItsIdAndHandsTheEventToTheCalendar() {
        val main = home("clara")
        // This is the unread count before the notification is opened; opening it must lower the
        // count by exactly one.
        val unread = ask(Network.API.getSettingCounts())!!.notificationCount!!
        val push = ObjectModelPushNotification().apply { ID = "e3"; notificationID = "n4"; moduleType = ModuleFeaturesType.ARTICLES_CONTENT }
        // newIntent delivers the push to the running MainActivity, which starts the reader for
        // article e3.
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("pushNotification", push))
        val reader = reader(main)
        val block = all<CalendarDatePlaceHolder>(page(reader).articleContent).single()
        assertEquals(unread - 1, ask(Network.API.getSettingCounts())!!.notificationCount)
        assertTrue(AppHost.texts(block).contains("Store Central Station"))
        block.findViewById<View>(R.id.timeHolder).performClick()
        // The started intent carries the calendar entry as its EXTRA_INTENT.
        val entry = shadowOf(reader).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_EDIT, entry.action)
        assertTrue(entry.getStringExtra(CalendarContract.Events.TITLE)!!.endsWith("Store concept training"))
        // The model timestamp is in seconds and the calendar extra in milliseconds, hence the
        // factor 1000; for example, 1000 s becomes 1000000 ms.
        assertEquals(block.model!!.timestamp * 1000, entry.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    @Test
    fun likeAndBookmarkChangeStateAndCountsAndTheBookmarksList() {
        val main = home()
        val title = "Back exercises for the warehouse"
        // The server state is read before the test, so counts can be compared against it and
        // restored at the end.
        val before = article("a4")
        var holder = all<LikesBookmarkHolder>(page(openArticle(main, title)).articleContent).single()
        // The clickable like control is the parent of the likes text.
        val like = holder.findViewById<View>(R.id.tvLikes).parent as View
        like.performClick()
        AppHost.settle { holder.likesCount == before.likes + 1 }
        assertTrue(article("a4").liked)
        // The settings favoriteCount tracks the number of bookmarks and must grow by one.
        val bookmarks = AppClass.settingsData!!.favoriteCount!!
        holder.findViewById<View>(R.id.buttonBookmark).performClick()
        AppHost.settle { AppClass.settingsData!!.favoriteCount == bookmarks + 1 }
        assertTrue(article("a4").favorited)
        // the home feed does not take the bookmark in
        assertEquals(1, AppClass.articleCollection.values.flatten().count { (it as GlobalModel).ID == "a4" })

        main.findViewById<View>(R.id.ivHamburger).performClick()
        // The side menu opened by the hamburger shows the updated bookmark count.
        AppHost.settle { main.findViewById<TextView>(R.id.tvBookmarks).text == "${bookmarks + 1}" }
        main.findViewById<View>(R.id.itemFavorites).performClick()
        // The favourites list must show the article before it is unbookmarked.
        AppHost.settle { AppHost.screen(main) is ArticleListFragment && screenTexts(main).contains(title) }
        holder = all<LikesBookmarkHolder>(page(openArticle(main, title)).articleContent).single()
        holder.findViewById<View>(R.id.buttonBookmark).performClick()
        // Removing the bookmark in the reader also removes the article from the favourites list
        // behind it.
        AppHost.settle { !screenTexts(main).contains(title) }
        assertEquals(bookmarks, AppClass.settingsData!!.favoriteCount)
        (holder.findViewById<View>(R.id.tvLikes).parent as View).performClick()
        // Unliking brings the count back, so together with the bookmark the server ends as it
        // started.
        AppHost.settle { holder.likesCount == before.likes }
        assertEquals(before.likes to false, article("a4").let { it.likes to it.favorited })
    }

    @Test
    fun commentsPageAndOwnOnesAreWrittenEditedAndDeletedWhileAuthorsShowTheirProfile() {
        val main = home()
        // Tops the article up to 11 comments, so the first batch of 10 leaves one row for load
        // more. With 11 or more already present, repeat runs zero times.
        repeat(11 - article("a1").commentsSize!!) { ask(Network.API.postComment("a1", Network.createPostCommentRequest("Noted, $it"))) }
        val total = article("a1").commentsSize!!
        val reader = openArticle(main, "New store concept opens in Vienna")
        val page = page(reader)
        val comments = all<CommentsHolder>(page.articleContent).single()
        val rows = comments.findViewById<LinearLayout>(R.id.commentHolder)
        // The first load shows ten rows.
        AppHost.settle { rows.childCount == 10 }
        comments.findViewById<View>(R.id.bLoadMore).performClick()
        AppHost.settle { rows.childCount == total }
        // Once every comment is shown, the load-more controls are hidden.
        assertEquals(View.GONE, comments.findViewById<View>(R.id.commentBottomControl).visibility)

        val field = page.commentInputHolder.findViewById<EditText>(R.id.etCommentInput)
        val send = page.commentInputHolder.findViewById<View>(R.id.bSendComment)
        send.performClick()
        // an empty field sends nothing, so nothing is in progress
        assertEquals(View.GONE, page.commentInputHolder.findViewById<View>(R.id.progressHolder).visibility)
        field.setText("See you at the opening")
        send.performClick()
        AppHost.settle { rows.childCount == total + 1 }
        // A new comment appears at the top, at index 0.
        val mine = rows.getChildAt(0) as CommentViewHolder
        assertEquals(total + 1, article("a1").commentsSize)

        // Bearbeiten is the edit entry. It puts the text back into the input field, and sending
        // again changes that comment instead of posting a new one.
        choose(mine, "Bearbeiten")
        assertEquals("See you at the opening", field.text.toString())
        field.setText("See you all at the opening")
        send.performClick()
        AppHost.settle { AppHost.texts(mine).contains("See you all at the opening") }
        assertTrue(ask(Network.API.getComments("a1", 1))!!.any { it.text == "See you all at the opening" })
        // Löschen deletes the comment only after the dialog is confirmed.
        choose(mine, "Löschen")
        confirm(ShadowDialog.getLatestDialog() as AlertDialog)
        AppHost.settle { rows.childCount == total }
        assertEquals(total, article("a1").commentsSize)

        // The last row is taken as another user's comment, and its menu must offer only the
        // profile entry.
        val others = rows.getChildAt(total - 1) as CommentViewHolder
        assertEquals(listOf("Profil anzeigen"), entries(menu(others)))
        // Tapping the author's name opens ArticleIntentActivity with that author's profile in the
        // userID extra.
        others.findViewById<View>(R.id.tvName).performClick()
        val profile = shadowOf(reader).nextStartedActivity
        assertEquals(ArticleIntentActivity::class.java.name, profile.component!!.className)
        assertEquals((others.mData as ObjectModelComment).author!!.ID, (profile.getSerializableExtra("userID") as ObjectModelUserProfile).ID)
        // the notes written for paging go again
        ask(Network.API.getComments("a1", 1, 50))!!.filter { it.isMyComment == true }.forEach { ask(Network.API.deleteComment("a1", it.ID!!)) }
    }

    @Test
    fun anIncompleteProfileGetsTheDialogThatLeadsToTheProfileInsteadOfCommenting() {
        val reader = openArticle(home("ben"), "New store concept opens in Vienna")
        val page = page(reader)
        // For this user the input field is disabled, and an overlay takes the tap and opens a
        // dialog whose message ends with the department wording.
        assertFalse(page.commentInputHolder.findViewById<View>(R.id.etCommentInput).isEnabled)
        page.commentInputHolder.findViewById<View>(R.id.viewOverlay).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.endsWith("Abteilung"))
        confirm(dialog)
        // Other intents may have been started first, so they are drained until the one for
        // ArticleIntentActivity. first throws if none comes.
        val own = generateSequence { shadowOf(reader).nextStartedActivity }.first { it.component?.className == ArticleIntentActivity::class.java.name }
        val profile = Robolectric.buildActivity(ArticleIntentActivity::class.java, own).setup().get()
        assertTrue(AppHost.texts(profile.window.decorView).containsAll(listOf("Ben Huber", "Abteilung wählen")))
        // his own comment offers neither edit nor delete
        val rows = all<CommentsHolder>(page.articleContent).single().findViewById<LinearLayout>(R.id.commentHolder)
        AppHost.settle { rows.childCount > 0 }
        val his = all<CommentViewHolder>(rows).first { (it.mData as ObjectModelComment).isMyComment == true }
        assertEquals(listOf("Profil anzeigen"), entries(menu(his)))
    }

    @Test
    fun theGalleryEnlargesToAZoomableFullScreenAndItsVideoPlaysFullScreen() {
        val reader = openArticle(home(), "New store concept opens in Vienna")
        val gallery = all<InnerGalleryHolder>(page(reader).articleContent).single()
        gallery.findViewById<View>(R.id.ivEnlarge).performClick()
        val enlarged = shadowOf(reader).nextStartedActivity
        // Closed before its images arrive (none in the memory cache), the gallery takes them in without failing.
        (enlarged.getSerializableExtra("gallery") as List<*>).forEach { Picasso.get().invalidate((it as ObjectModelImageContainer).imageUri) }
        // This first gallery activity is built and destroyed at once. The loop below then gives
        // image loads running on other threads real time to finish and post back to it.
        Robolectric.buildActivity(FullGalleryActivity::class.java, enlarged).setup().pause().stop().destroy()
        // Thread.sleep gives the background loads wall-clock time, while idleFor moves the main
        // looper forward.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        val full = Robolectric.buildActivity(FullGalleryActivity::class.java, enlarged).setup().get()
        val images = full.findViewById<ViewPager>(R.id.viewpager)
        // The inner gallery's video at index 2 opens its own activity, and the full-screen pager
        // holds two items.
        assertEquals(2, images.adapter!!.count)
        var image: GestureImageView? = null
        AppHost.settle { image = all<GestureImageView>(images).firstOrNull(); image?.drawable != null }
        tap(image!!)
        tap(image!!)
        // The two taps in quick succession form a double tap, and settle allows three for the zoom
        // state to reach the checked value.
        AppHost.settle(3) { image!!.controller.state.zoom == 20f }

        // Enlarging item 2 starts FullYoutubeActivity, which loads the video's watch page in its
        // WebView.
        gallery.mGalleryViewPager.currentItem = 2
        gallery.findViewById<View>(R.id.ivEnlarge).performClick()
        val video = Robolectric.buildActivity(FullYoutubeActivity::class.java, shadowOf(reader).nextStartedActivity).setup().get()
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", shadowOf(video.findViewById<WebView>(R.id.webViewElement)).lastLoadedUrl)
    }

    // ---- the rules

    @Test
    fun commentingNeedsTheFeatureAFullNameAndADepartmentWhereTheCompanyHasAny() {
        // A MODULE category named Comments. The last case shows that without it commenting is off,
        // even for a complete profile.
        val comments = ObjectModelCategory(null, "Comments", null, null, CategoryType.MODULE, 0, displayedInMenu = false)
        val departments = ObjectModelSettings(listOf(comments), departments = listOf(ObjectModelDepartment("IT"))).filter()
        val complete = ObjectModelUserProfile(name = "eva.kern", firstName = "Eva", lastName = "Kern", department = ObjectModelDepartment("IT"))
        // can writes into AppClass's shared globals before reading canComment, so each case
        // overwrites the state the previous one left.
        fun can(settings: ObjectModelSettings, user: ObjectModelUserProfile): Boolean {
            AppClass.settingsData = settings
            AppClass.userProfile = user
            return AppClass.canComment
        }
        assertTrue(can(departments, complete))
        assertFalse(can(departments, complete.copy(department = null)))
        // When the company has no departments, a missing department is allowed.
        assertTrue(can(ObjectModelSettings(listOf(comments)).filter(), complete.copy(department = null)))
        // A blank last name counts as missing.
        assertFalse(can(departments, complete.copy(lastName = " ")))
        assertFalse(can(ObjectModelSettings(emptyList(), departments = departments.departments).filter(), complete))
    }

    @Test
    fun likeAndCommentCountsReadSingularAtOneAndNeverGoBelowZero() {
        val holder = LikesBookmarkHolder(RuntimeEnvironment.getApplication())
        // setData takes likes, then comments; a count of one reads singular for both.
        holder.setData(1, 1)
        assertEquals(listOf("1 Like", "1 Kommentar"), AppHost.texts(holder).take(2))
        // an unlike for a count already at zero
        holder.setLikes(-1)
        // The count is clamped at zero instead of going to -1.
        assertEquals(0, holder.likesCount)
        assertEquals("0 Likes", AppHost.texts(holder)[0])
    }

    @Test
    fun readArticlesAreRememberedUntilLogout() {
        config.articleRead("r1")
        // A null id is accepted and leaves r1 as read.
        config.articleRead(null)
        assertTrue(config.isArticleRead("r1"))
        assertFalse(config.isArticleRead("r2"))
        // logout clears the set of read articles.
        config.logout()
        assertFalse(config.isArticleRead("r1"))
    }
}
