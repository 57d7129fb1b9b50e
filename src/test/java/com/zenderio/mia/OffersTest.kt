/*
 * Drives the offer screens of MainActivity end to end: contests and vouchers opened from the menu
 * or from an opened OneSignal push, the contest terms link and participation, voucher barcodes
 * read back with ZXing, redeeming, and the window brightness. Each test reaches home with
 * home(user) and openMenu from QuizAndOfferSteps. It then waits in pager until the expected number
 * of OfferFragment cards exists and picks single cards by title with card. Every wait goes through
 * AppHost.settle, as loading finishes asynchronously. pushOpened hands an OSNotification to
 * OneSignalHandler and delivers the intent it started to the same activity controller, so a push
 * reaches the MainActivity already running.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenedResult
import com.zenderio.mia.QuizAndOfferSteps.home
import com.zenderio.mia.QuizAndOfferSteps.listShown
import com.zenderio.mia.QuizAndOfferSteps.openMenu
import com.zenderio.mia.databinding.ActivityNoToolbarBinding
import com.zenderio.mia.databinding.FragmentOfferBinding
import com.zenderio.mia.host.AppHost
import com.zenderio.mia.host.AppTestRunner
import com.zenderio.mia.net.OneSignalHandler
import com.zenderio.mia.ui.activity.FullGalleryActivity
import com.zenderio.mia.ui.activity.MainActivity
import com.zenderio.mia.ui.fragments.EmptyWebViewFragment
import com.zenderio.mia.ui.fragments.offers.CardPagerFragment
import com.zenderio.mia.ui.fragments.offers.ContestPagerFragment
import com.zenderio.mia.ui.fragments.offers.OfferFragment
import com.zenderio.mia.ui.fragments.offers.VoucherPagerFragment
import org.json.JSONObject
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

@RunWith(AppTestRunner::class)
class OffersTest {

    @Test
    fun contestsFromTheMenuAndFromANotification() {
        // The controller is kept, not just the activity, because pushOpened later delivers a new
        // intent through it.
        val controller = home("clara")
        val main = controller.get()
        openMenu(main, "Contests")
        val pager = pager(main, ContestPagerFragment::class.java, 2)
        assertEquals(2, pager.dotNavigationHolder.viewBinding.rootHolder.childCount)
        var card = card(main, "Win concert tickets")
        val terms = card.tvTerms.text as Spanned
        // This invokes the one link's onClick directly instead of simulating a touch; single()
        // fails if the terms text carries zero or several links.
        terms.getSpans(0, terms.length, ClickableSpan::class.java).single().onClick(card.tvTerms)
        AppHost.settle { AppHost.screen(main) is EmptyWebViewFragment }
        // After going back, the card is fetched again rather than reusing the earlier binding,
        // which may point at views no longer shown.
        main.onBackPressed()
        pager(main, ContestPagerFragment::class.java, 2)
        card = card(main, "Win concert tickets")
        // The participate button stays disabled until the terms checkbox is ticked.
        assertFalse(card.btParticipate.isEnabled)
        card.cbTerms.performClick()
        assertTrue(card.btParticipate.isEnabled)
        card.btParticipate.performClick()
        AppHost.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Gewinnspiel"))
        // After participating, the container of the button is hidden on the same card.
        assertEquals(View.GONE, (card.btParticipate.parent as View).visibility)
        ShadowDialog.getLatestDialog().dismiss()

        // the stand-in keeps the participation: the card comes back without its button
        main.findViewById<View>(R.id.ivDmLogo).performClick()
        listShown(main)
        openMenu(main, "Contests")
        pager(main, ContestPagerFragment::class.java, 2)
        assertEquals(View.GONE, (card(main, "Win concert tickets").btParticipate.parent as View).visibility)

        // A push of type contest with target k2 must open a pager holding just that one card.
        pushOpened(controller, "n6", "contest", "k2")
        pager(main, ContestPagerFragment::class.java, 1)
        assertTrue(AppHost.texts(card(main, "Photo contest: my store").root).contains("Photo contest: my store"))
    }

    @Test
    fun vouchersWithBarcodeAndRedeeming() {
        val main = home("anna").get()
        openMenu(main, "Vouchers")
        pager(main, VoucherPagerFragment::class.java, 2)
        // Merely showing the voucher pager raises the window brightness to its maximum, 1.0f.
        assertEquals(1.0f, main.window.attributes.screenBrightness)
        val card = card(main, "20 % off care products")
        // the stand-in's barcode is the voucher's code, and both the card and the full screen show it scannable
        AppHost.settle { scanned(card.ivBarcode) == "DM20CARE0001" }
        // The tap starts FullGalleryActivity; the shadow only records the intent, so the test
        // builds that activity from it itself.
        card.ivBarcode.performClick()
        val gallery = shadowOf(main).nextStartedActivity
        assertEquals(FullGalleryActivity::class.java.name, gallery.component?.className)
        val full = Robolectric.buildActivity(FullGalleryActivity::class.java, gallery).setup().get()
        // The full screen pages through exactly one picture, the barcode.
        assertEquals(1, full.findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
        AppHost.settle { scanned(full.findViewById(R.id.image)) == "DM20CARE0001" }

        card.btParticipate.performClick()
        // Redeeming first asks for confirmation; only the positive button goes on.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(AppHost.texts(ask.window!!.decorView).contains("Gutschein einlösen"))
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The label changes asynchronously after the confirmation, so the test polls instead of
        // asserting at once.
        AppHost.settle { AppHost.texts(card.btParticipate).contains("Eingelöst") }
        assertFalse(card.btParticipate.isEnabled)
        // A redeemed voucher hides its barcode.
        assertEquals(View.GONE, card.ivBarcode.visibility)
    }

    @Test
    fun aRedeemedVoucherComesBackRedeemed() {
        val main = home("clara").get()
        openMenu(main, "Vouchers")
        pager(main, VoucherPagerFragment::class.java, 2)
        card(main, "Free coffee").btParticipate.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The card is looked up inside the wait so a rebuilt page still gets matched.
        AppHost.settle { AppHost.texts(card(main, "Free coffee").btParticipate).contains("Eingelöst") }

        main.findViewById<View>(R.id.ivDmLogo).performClick()
        listShown(main)
        openMenu(main, "Vouchers")
        pager(main, VoucherPagerFragment::class.java, 2)
        val redeemed = card(main, "Free coffee")
        // Comparing both values as one list shows both of them in a single failure message.
        assertEquals(listOf(false, View.GONE), listOf(redeemed.btParticipate.isEnabled, redeemed.ivBarcode.visibility))
        assertTrue(AppHost.texts(redeemed.btParticipate).contains("Eingelöst"))
        val open = card(main, "20 % off care products")
        assertEquals(listOf(true, View.VISIBLE), listOf(open.btParticipate.isEnabled, open.ivBarcode.visibility))
    }

    @Test
    fun aVoucherFromANotificationIsTheOnlyCardTheListHasAll() {
        val controller = home("clara")
        val main = controller.get()
        // The voucher is opened from a push before the vouchers were ever visited from the menu.
        pushOpened(controller, "n7", "voucher", "v2")
        val single = pager(main, VoucherPagerFragment::class.java, 1)
        // A single page shows no dots: the indicator holds zero children here but two for the
        // two-card list.
        assertEquals(0, single.dotNavigationHolder.viewBinding.rootHolder.childCount)
        openMenu(main, "Vouchers")
        val list = pager(main, VoucherPagerFragment::class.java, 2)
        assertEquals(2, list.dotNavigationHolder.viewBinding.rootHolder.childCount)
    }

    @Test
    fun brightnessComesBackWhenTheVouchersAreLeft() {
        val main = home("anna").get()
        // A known starting value, 0.3f, lets the restore be told apart from any default.
        main.window.attributes = main.window.attributes.apply { screenBrightness = 0.3f }
        openMenu(main, "Vouchers")
        pager(main, VoucherPagerFragment::class.java, 2)
        assertEquals(1.0f, main.window.attributes.screenBrightness)
        openMenu(main, "Contests")
        pager(main, ContestPagerFragment::class.java, 2)
        // Moving from vouchers to contests puts back the brightness the window had before, 0.3f.
        assertEquals(0.3f, main.window.attributes.screenBrightness)
    }

    /** The card pager on screen once its [pages] cards are shown. */
    private fun pager(main: MainActivity, kind: Class<out CardPagerFragment<*>>, pages: Int): ActivityNoToolbarBinding {
        // The wait covers both the fragment kind and its view, since requireView below throws
        // until the view exists.
        AppHost.settle { kind.isInstance(AppHost.screen(main)) && AppHost.screen(main)!!.view != null }
        // Card pagers use the activity_no_toolbar layout, so that binding is applied to the
        // fragment's root view.
        val pager = ActivityNoToolbarBinding.bind(AppHost.screen(main)!!.requireView())
        // Both the adapter count and the number of created OfferFragment views must reach pages,
        // as the adapter can report its count before the child fragments are made.
        AppHost.settle { pager.viewpager.adapter?.count == pages && offers(main).size == pages }
        return pager
    }

    /**
     * Child OfferFragments that have no view yet are dropped, so the result counts only cards that
     * are built.
     */
    private fun offers(main: MainActivity) =
        AppHost.screen(main)!!.childFragmentManager.fragments.filterIsInstance<OfferFragment>().mapNotNull { it.view }

    /**
     * Matching uses contains over all texts of the card; first throws NoSuchElementException when
     * no built card shows the title.
     */
    private fun card(main: MainActivity, title: String): FragmentOfferBinding =
        FragmentOfferBinding.bind(offers(main).first { AppHost.texts(it).contains(title) })

    /** What zxing reads from the picture [view] shows, or null while it shows none it can read. */
    private fun scanned(view: ImageView?): String? {
        // This returns null until the ImageView holds a BitmapDrawable, which keeps settle polling
        // while the barcode loads.
        val bitmap = (view?.drawable as? BitmapDrawable)?.bitmap ?: return null
        // One ARGB int per pixel, row after row with stride width, is the layout
        // RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries
            // each format it supports.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        } catch (e: NotFoundException) {
            // An unreadable picture yields null, so a caller's settle simply tries again.
            null
        }
    }

    /** Opens a push as OneSignal hands it to the app, and MainActivity gets the intent it starts. */
    private fun pushOpened(controller: ActivityController<MainActivity>, id: String, type: String, target: String) {
        // The anonymous subclass overrides only getAdditionalData, the payload carrying id,
        // notifiable_type and notifiable_id.
        val push = object : OSNotification() {
            override fun getAdditionalData() = JSONObject(mapOf("id" to id, "notifiable_type" to type, "notifiable_id" to target))
        }
        // The opened result carries no action, only the notification.
        OneSignalHandler.notificationOpened(OSNotificationOpenedResult(push, null))
        // The intent the handler started through the application is handed to the existing
        // controller, which delivers it as a new intent to the running MainActivity.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
