/*
 * Drives the article form, the own and another user's profile, profile editing, the terms and
 * privacy pages, push category switches and the privacy policy prompt end to end against
 * StandInBackend. Each test reaches home through AppHost.start and AppHost.logIn and moves on by
 * tapping views found by id or shown text. It waits with AppHost.settle because loading and
 * requests finish asynchronously. Outcomes are checked in three places: the views on screen, what
 * the backend recorded or returns over HTTP, and the tag tasks OneSignal keeps queued, read by
 * reflection. Each helper for pickers, text fields, buttons and messages acts on the dialog
 * ShadowDialog reports as latest.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.text.InputType
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.onesignal.OneSignal
import com.soundcloud.android.crop.CropImageActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.databinding.CreateArticleBinding
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.databinding.ProfileCurrentUserBinding
import com.zenderio.mia.databinding.ProfileOverviewBinding
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.ui.activity.ArticleActivity
import com.zenderio.mia.ui.activity.ArticleIntentActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.activity.PrivacyPolicyActivity
import com.zenderio.mia.ui.elements.MenuItemHolder
import com.zenderio.mia.ui.elements.WebViewHolder
import com.zenderio.mia.ui.fragments.ArticleListFragment
import com.zenderio.mia.ui.fragments.BaseUserProfileFragment
import com.zenderio.mia.ui.fragments.DmLoginFragment
import com.zenderio.mia.ui.fragments.EmptyWebViewFragment
import com.zenderio.mia.ui.fragments.ProfileOverviewFragment
import com.zenderio.mia.ui.fragments.PushCategoriesFragment
import com.zenderio.mia.ui.fragments.SubmitArticleFragment
import com.zenderio.mia.utils.config
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StandInBackend
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(AppTestRunner::class)
class ProfileAndFormsTest {

    @Test
    fun submitsAnArticleWithACroppedPhoto() {
        // No user is named; the author fields sent below are checked as Anna Berger.
        val main = home()
        // Counting the recorded topics first lets the wait below tell this submission from earlier
        // ones.
        val before = recorded("topics").size()
        val form = story(main)
        form.etTitle.setText("Bike racks")
        form.etText.setText("Please add bike racks at the head office.")
        (form.tvDepartment.parent as View).performClick()
        pick("IT")
        (form.tvStoreAddress.parent as View).performClick()
        pick("Warehouse North")
        form.btSelectImage.performClick()
        // This walks through the picker and the crop screen; the image container turns visible
        // once the crop result arrives.
        pickAndCrop(main)
        AppHost.settle { form.rlImageParent.visibility == View.VISIBLE }
        form.btSubmitArticle.performClick()
        AppHost.settle { recorded("topics").size() > before }
        val topic = recorded("topics").last().asJsonObject
        // Department and branch go out as ids, here d2 and b3, not as the names that were picked.
        assertEquals(listOf("Bike racks", "Anna", "Berger", "d2", "b3"),
            listOf("title", "first_name", "last_name", "department", "branch").map { topic[it].asString })
        // The photo is uploaded first, so the topic carries an image path containing /uploads/.
        assertTrue(topic["image"].asString.contains("/uploads/"))
        // A finished submission ends in a dialog with the submit text.
        AppHost.settle { message() == main.getString(R.string.dialog_submit_article_text) }
    }

    @Test
    fun ownProfileShowsTheHeaderAndTheMenuAndLogsOutAfterConfirming() {
        val main = home("clara")
        val page = profilePage(main)
        // The texts are the header's name and department, then the four menu rows in order, so the
        // logout row is child 3 of elementsHolder.
        assertEquals(listOf("Clara Wolf", "IT") + listOf(R.string.profile_menu_edit, R.string.profile_menu_terms,
            R.string.profile_menu_privacy, R.string.profile_menu_logout).map { main.getString(it) }, AppHost.texts(page.root))
        page.elementsHolder.getChildAt(3).performClick()
        assertEquals(main.getString(R.string.dialog_logout_text), message())
        // The negative button cancels the logout.
        click(DialogInterface.BUTTON_NEGATIVE)
        // A fixed wait stands in for settle here because the check is that nothing happens: ten
        // rounds of 100 ms looper time plus real sleeps, after which the profile and token must
        // still be there.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertTrue(AppHost.screen(main) is BaseUserProfileFragment && config.token != null)
        page.elementsHolder.getChildAt(3).performClick()
        click(DialogInterface.BUTTON_POSITIVE)
        // Confirming logs out: the activity finishes and the token is cleared.
        AppHost.settle { main.isFinishing }
        assertNull(config.token)
    }

    @Test
    fun editsTheProfileAndSavesItWhenLeaving() {
        val main = home("clara")
        val overview = editProfile(main)
        val edit = ProfileOverviewBinding.bind(overview.requireView())
        // Tapping the name opens a text dialog for the first name; its OK opens a second one for
        // the last name, as the two types below show.
        edit.profileHeaderHolder.tvName.performClick()
        // The field takes plain text, not a number or phone class.
        assertEquals(InputType.TYPE_CLASS_TEXT, field().inputType and InputType.TYPE_MASK_CLASS)
        type("")
        // An empty entry disables OK, so a blank name cannot be saved.
        assertFalse((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        type("Claire")
        click(DialogInterface.BUTTON_POSITIVE)
        type("Wolff")
        click(DialogInterface.BUTTON_POSITIVE)
        (edit.tvPhone.parent as View).performClick()
        type("+43 660 1234567")
        click(DialogInterface.BUTTON_POSITIVE)
        edit.profileHeaderHolder.tvDepartment.performClick()
        pick("Sales")
        edit.storeAddressHolder.performClick()
        pick("Head office")
        edit.workSinceHolder.performClick()
        // Idling lets the fragment transaction of the date picker commit before it is looked up by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val date = main.supportFragmentManager.findFragmentByTag("workSince") as DatePickerDialog
        // Months are zero-based here, so (2015, 2, 5) is 5 March 2015, shown below as 05/03/2015.
        date.onDayOfMonthSelected(2015, 2, 5)
        date.requireView().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        edit.profileHeaderHolder.ivImage.performClick()
        pickAndCrop(main)
        // Polling for the bitmap waits until the crop result reaches the edited profile held by
        // the fragment.
        AppHost.settle { overview.mUserEdit.imageBitmap != null }
        // Only the positions 0, 1, 3, 5 and 7 of the screen's texts are compared; the texts
        // between them are skipped.
        assertEquals(listOf("Claire Wolff", "Sales", "05/03/2015", "Head office", "+43 660 1234567"),
            AppHost.texts(edit.root).filterIndexed { i, _ -> i in listOf(0, 1, 3, 5, 7) })

        // Leaving the editor saves; the profile page then shows the new name and department.
        main.onBackPressed()
        AppHost.settle { AppHost.screen(main) is BaseUserProfileFragment }
        assertEquals(listOf("Claire Wolff", "Sales"), AppHost.texts(AppHost.screen(main)!!.requireView()).take(2))
        val stored = profileOnStandIn()
        // The backend holds department and branch as objects with ids, here d4 for Sales and b1
        // for Head office.
        assertEquals(listOf("Claire Wolff", "+43 660 1234567", "d4", "b1"),
            listOf(stored["name"], stored["phone_number"], stored["department"].asJsonObject["id"], stored["branch"].asJsonObject["id"]).map { it.asString })
        // work_since is in seconds, hence the factor 1000; formatting in UTC gives 05/03/2015
        // whatever the JVM's zone.
        assertEquals("05/03/2015", java.text.SimpleDateFormat("dd/MM/yyyy").apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(java.util.Date(stored["work_since"].asLong * 1000)))
        assertTrue(stored["image"].asJsonObject["image_uri"].asString.contains("/uploads/"))
    }

    @Test
    fun anotherUsersProfileOpensReadOnlyFromACommentAuthor() {
        val main = home("clara")
        val list = AppHost.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rvArticleList)
        val title = "25 years at the warehouse: a portrait"
        // Each round scrolls 400 px until the title is bound; the also block returns false so
        // settle keeps polling after a scroll.
        AppHost.settle { shown(list, title) != null || false.also { list.scrollBy(0, 400) } }
        // This climbs from the title's TextView up to the list's direct child, the item view that
        // takes the click.
        generateSequence(shown(list, title)) { it.parent as? View }.first { it.parent == list }.performClick()
        val reader = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppHost.settle { shown(reader.window.decorView, "Anna Berger") != null }
        // Tapping a comment author's name opens that user's profile.
        shown(reader.window.decorView, "Anna Berger")!!.performClick()

        val profile = Robolectric.buildActivity(ArticleIntentActivity::class.java, shadowOf(reader).nextStartedActivity).setup().get()
        val view = ProfileOverviewBinding.bind(AppHost.screen(profile)!!.requireView())
        assertEquals(listOf("Anna Berger", "Marketing", "01/01/2010", "Head office", "+43 1 234 5601"),
            AppHost.texts(view.root).filterIndexed { i, _ -> i in listOf(0, 1, 3, 5, 7) })
        // The latest dialog is kept before the taps; if either tap opened an editor, the latest
        // dialog would change, so the same reference shows the profile is read-only.
        val dialog = ShadowDialog.getLatestDialog()
        view.profileHeaderHolder.tvName.performClick()
        view.storeAddressHolder.performClick()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun termsAndPrivacyOpenFromTheLoginBoxesAndTheProfileMenu() {
        val main = AppHost.start().get()
        AppHost.settle { AppHost.screen(main) is DmLoginFragment }
        // The terms link sits in the login screen's text, before any login.
        tapLink(LoginScreenBinding.bind(AppHost.screen(main)!!.requireView()).tvTerms)
        AppHost.settle { AppHost.screen(main) is EmptyWebViewFragment }
        assertTrue(page(main).contains("<h2>Terms of use</h2>"))
        main.onBackPressed()
        AppHost.settle { AppHost.screen(main) is DmLoginFragment }
        // home(main = main) logs into the same activity instead of starting a new one.
        home(main = main)
        // Child 2 of the menu is the privacy row.
        profilePage(main).elementsHolder.getChildAt(2).performClick()
        AppHost.settle { AppHost.screen(main) is EmptyWebViewFragment }
        assertTrue(page(main).contains("<h2>Privacy policy"))
    }

    @Test
    fun pushCategorySwitchesSetAndRemoveTheOptOutTag() {
        val main = home()
        main.findViewById<View>(R.id.ivHamburger).performClick()
        AppHost.settle { main.findViewById<View>(R.id.mainMenu).visibility == View.VISIBLE }
        // The menu item is found by its shown text among all MenuItemHolders.
        all(main.findViewById(R.id.mainMenu)).filterIsInstance<MenuItemHolder>().first { "Notification topics" in AppHost.texts(it) }.performClick()
        AppHost.settle { AppHost.screen(main) is PushCategoriesFragment }
        val list = AppHost.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.rvPushCategories)
        // The wait needs all three category rows bound.
        AppHost.settle { list.childCount == 3 }
        assertEquals(listOf("Company news", "Offers and vouchers", "Events"), AppHost.texts(list))
        // The second row, Offers and vouchers, holds one switch, which starts checked.
        val switch = all(list.getChildAt(1)).filterIsInstance<SwitchCompat>().single()
        assertTrue(switch.isChecked)
        switch.performClick()
        // Switching off queues optout_offers with the value 1; switching on queues the same key
        // with an empty value.
        assertEquals("""{"optout_offers":"1"}""", queuedTags().last())
        switch.performClick()
        assertEquals("""{"optout_offers":""}""", queuedTags().last())
    }

    // ---- rules

    @Test
    fun theSubmitFormSendsNothingWhileARequiredFieldIsMissing() {
        val main = home("ben")
        val before = recorded("topics").size()
        val form = story(main)
        form.etTitle.setText("Night shift parking")
        form.etText.setText("More parking for the night shift, please.")
        // Each required field in turn is blanked with a single space, which counts as missing,
        // then submitted and restored, so only one field is missing at a time.
        for (field in listOf(form.etTitle, form.etText, form.etFirstName, form.etLastName)) {
            val text = field.text.toString()
            field.setText(" ")
            form.btSubmitArticle.performClick()
            assertEquals(main.getString(R.string.writeArticle_error_missingInfo_message), message())
            ShadowDialog.getLatestDialog().dismiss()
            field.setText(text)
        }
        // Ben's profile has a branch but no department, and the company has departments.
        form.btSubmitArticle.performClick()
        assertEquals(main.getString(R.string.writeArticle_error_missingInfo_message), message())
        ShadowDialog.getLatestDialog().dismiss()
        // None of the refused attempts recorded a topic.
        assertEquals(before, recorded("topics").size())
        (form.tvDepartment.parent as View).performClick()
        pick("Sales")
        form.btSubmitArticle.performClick()
        AppHost.settle { recorded("topics").size() > before }
        // The branch comes from Ben's profile as b2.
        assertEquals("b2", recorded("topics").last().asJsonObject["branch"].asString)
    }

    @Test
    fun theProfileRequestCarriesOnlyTheChangedFieldsAndThePhotoAsAJpegFile() {
        val main = home("clara")
        val before = recorded("profiles").size()
        // Opening and leaving the editor without a change must send no request; the count check
        // below proves it.
        editProfile(main)
        main.onBackPressed()
        AppHost.settle { AppHost.screen(main) is BaseUserProfileFragment }
        val edit = ProfileOverviewBinding.bind(editProfile(main).requireView())
        (edit.tvPhone.parent as View).performClick()
        type("+43 660 7654321")
        click(DialogInterface.BUTTON_POSITIVE)
        edit.profileHeaderHolder.ivImage.performClick()
        pickAndCrop(main)
        AppHost.settle { (AppHost.screen(main) as ProfileOverviewFragment).mUserEdit.imageBitmap != null }
        main.onBackPressed()
        AppHost.settle { recorded("profiles").size() > before }
        // Exactly one request arrives, from the visit with changes.
        assertEquals(before + 1, recorded("profiles").size())
        val parts = recorded("profiles").last().asJsonObject
        // Apart from user_id and at, only the two changed fields are present.
        assertEquals(setOf("phone_number", "image"), parts.keySet() - setOf("user_id", "at"))
        assertEquals("+43 660 7654321", parts["phone_number"].asString)
        // The photo part is recorded starting with its content type, image/jpeg, then a space.
        assertTrue(parts["image"].asString.startsWith("image/jpeg "))
    }

    @Test
    fun aNewPrivacyPolicyIsAskedForOnHomeAndRecordedOnceAccepted() {
        // The first start logs in; the later starts reuse that session without logging in again.
        home()
        // Info opens the policy, whose own Accept records it.
        StandInBackend.publishPrivacyPolicy("<h2>Privacy policy (version 3)</h2>")
        var main = startHome()
        privacyDialog()!!.findViewById<View>(R.id.buttonInfo).performClick()
        // Info closes the dialog while opening the policy screen.
        assertNull(privacyDialog())
        // Started intents are drained until the policy activity's; first throws if none was
        // started.
        val started = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == PrivacyPolicyActivity::class.java.name }
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, started).setup().get()
        assertTrue(page(policy).contains("version 3"))
        // Opening the policy alone does not record acceptance.
        assertFalse(profileOnStandIn()["privacy_policy_accepted"].asBoolean)
        policy.findViewById<View>(R.id.buttonAccept).performClick()
        AppHost.settle { policy.isFinishing }
        assertTrue(profileOnStandIn()["privacy_policy_accepted"].asBoolean)

        // Accept in the dialog records it; the next start asks no more.
        StandInBackend.publishPrivacyPolicy("<h2>Privacy policy (version 4)</h2>")
        main = startHome()
        assertFalse(profileOnStandIn()["privacy_policy_accepted"].asBoolean)
        privacyDialog()!!.findViewById<View>(R.id.buttonAccept).performClick()
        AppHost.settle { privacyDialog() == null }
        assertTrue(profileOnStandIn()["privacy_policy_accepted"].asBoolean)
        // Acceptance also reaches the profile the app keeps in AppClass, not only the backend.
        assertEquals(true, AppClass.userProfile?.privacyPolicyAccepted)
        // Accepting in the dialog starts no policy screen.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == PrivacyPolicyActivity::class.java.name })
        startHome()
        // Once the current policy is accepted, a new start shows no dialog.
        assertNull(privacyDialog())
    }

    // ---- the user's steps

    private fun home(user: String? = null, main: MainActivity = AppHost.start().get()): MainActivity {
        // main defaults to a newly started activity, but a caller can pass one already on the
        // login screen.
        AppHost.logIn(main, user)
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
        return main
    }

    /** Opens the menu from the toolbar and taps an item of its action row. */
    private fun actionItem(main: MainActivity, id: Int) {
        // Action items live in the menu, so it must be visible before one is tapped.
        main.findViewById<View>(R.id.ivHamburger).performClick()
        AppHost.settle { main.findViewById<View>(R.id.mainMenu).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.mainMenu).findViewById<View>(id).performClick()
    }

    private fun story(main: MainActivity): CreateArticleBinding {
        // The story item opens the submit form, whose binding is returned once it is on screen.
        actionItem(main, R.id.itemStory)
        AppHost.settle { AppHost.screen(main) is SubmitArticleFragment }
        return CreateArticleBinding.bind(AppHost.screen(main)!!.requireView())
    }

    private fun profilePage(main: MainActivity): ProfileCurrentUserBinding {
        // The profile item opens the own profile page.
        actionItem(main, R.id.itemProfile)
        AppHost.settle { AppHost.screen(main) is BaseUserProfileFragment }
        return ProfileCurrentUserBinding.bind(AppHost.screen(main)!!.requireView())
    }

    private fun editProfile(main: MainActivity): ProfileOverviewFragment {
        (AppHost.screen(main) as? BaseUserProfileFragment)?.let { ProfileCurrentUserBinding.bind(it.requireView()) }
            .let { it ?: profilePage(main) }.elementsHolder.getChildAt(0).performClick()
        AppHost.settle { AppHost.screen(main) is ProfileOverviewFragment }
        return AppHost.screen(main) as ProfileOverviewFragment
    }

    /** Taps the row with [name] in the picker dialog that is shown. */
    private fun pick(name: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Adapter items are compared to name with equals, so they must be the plain strings; first
        // throws when none matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        // A null view still reaches the dialog's item listener through the position.
        list.performItemClick(null, position, position.toLong())
    }

    /** The edit field of the dialog that is shown. */
    private fun field() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(R.id.editText1)!!

    /** Types into the edit field of the dialog that is shown. */
    private fun type(text: String) {
        // The dialog's OK reacts to the text as set, as the disabled button for an empty entry
        // shows.
        field().text = text
    }

    /** Taps a button of the dialog that is shown; the dialog hands the tap on through the main looper. */
    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Idling the main looper lets the dialog's posted handling run before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * No login happens here; the existing session leads straight to the article list.
     */
    private fun startHome(): MainActivity = AppHost.start().get().also { main ->
        AppHost.settle { AppHost.screen(main) is ArticleListFragment }
    }

    /** The privacy-policy dialog, while it is showing. */
    private fun privacyDialog(): android.app.Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.buttonInfo) != null }

    /**
     * This returns null when no dialog is showing, so a closed dialog's text is never compared.
     */
    private fun message(): String? =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun tapLink(view: TextView) {
        val text = view.text as Spanned
        // single() fails if the text has no link or more than one.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(view)
    }

    /**
     * Plays the gallery for the picker (its result is the host's), then runs android-crop's own
     * screen on the picked picture and hands its result back.
     */
    private fun pickAndCrop(main: Activity) {
        // The picker intent comes from the shadow's record; no gallery runs.
        val pick = shadowOf(main).nextStartedActivityForResult
        val photo = File(main.cacheDir, "picked.png")
        // A 64 by 48 green picture saved as PNG in the cache directory is the picked photo.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.GREEN)
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivering it as the picker's OK result with the file's URI makes the app start the crop
        // screen.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(main).nextStartedActivityForResult
        // The crop activity is built from the recorded intent so its own code does the cropping.
        val cropActivity = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        val done = cropActivity.findViewById<View>(com.soundcloud.android.crop.R.id.btn_done)
        // The crop frame appears once the picture has loaded; until then Done does nothing.
        AppHost.settle { done.performClick(); cropActivity.isFinishing }
        // The crop's result code and intent go back to main as the answer to the crop request.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropActivity).resultCode, shadowOf(cropActivity).resultIntent)
    }

    // ---- what the screens, the stand-in and OneSignal hold

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Only an exact match of the whole text counts.
     */
    private fun shown(root: View, text: String): View? = all(root).firstOrNull { it is TextView && it.text.toString() == text }

    private fun page(activity: androidx.fragment.app.FragmentActivity): String {
        // The newest EmptyWebViewFragment is read, as several may be on the back stack.
        val fragment = activity.supportFragmentManager.fragments.last { it is EmptyWebViewFragment }
        val holder = all(fragment.requireView()).filterIsInstance<WebViewHolder>().first()
        // The page is the HTML last passed to loadDataWithBaseURL, taken from the WebView's
        // shadow.
        return shadowOf(holder.webView).lastLoadDataWithBaseURL.data
    }

    /** The stand-in's record, read across the sandbox's class loader as JSON text. */
    private fun recorded(kind: String): JsonArray = JsonParser.parseString(
        StandInBackend::class.java.getMethod("recorded", String::class.java).invoke(null, kind).toString()).asJsonArray

    private fun profileOnStandIn(): JsonObject {
        // This GETs the logged-in user's profile from the backend with the current token.
        val connection = URL(StandInBackend.baseUrl() + "/device/api/v1/profile").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + config.token)
        // The profile sits under the data key of the response.
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["data"].asJsonObject
    }

    /**
     * The tag changes OneSignal holds for its server: without its remote parameters (it cannot
     * reach its server here) it keeps every sendTags/deleteTag call queued, with the tags given.
     */
    private fun queuedTags(): List<String> {
        // These are private members of OneSignal reached by reflection; a renamed field makes
        // getDeclaredField throw NoSuchFieldException.
        val controller = OneSignal::class.java.getDeclaredField("taskRemoteController").apply { isAccessible = true }.get(null)
        val queue = Class.forName("com.onesignal.OSTaskController").getDeclaredField("taskQueueWaitingForInit")
            .apply { isAccessible = true }.get(controller) as Collection<*>
        return queue.mapNotNull { pending ->
            val task = pending!!.javaClass.getDeclaredField("innerTask").apply { isAccessible = true }.get(pending)
            // Each task's first JSONObject field holds the tags it was given; tasks without one
            // are dropped by mapNotNull.
            task.javaClass.declaredFields.firstOrNull { it.type == JSONObject::class.java }?.apply { isAccessible = true }?.get(task)?.toString()
        }
    }
}
