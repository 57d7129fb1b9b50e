/*
 * Inflates every XML file in the layout resource directory under AppTheme inside a running
 * AppCompatActivity, stopping at the first layout that cannot be built. For each file it derives a
 * binding class name and calls its three-argument inflate with attachment to a FrameLayout parent.
 * Where the binding has no such inflate, it inflates the layout plainly and passes the view to
 * bind. Names in unbound skip the binding step altogether. The @Before method stores an ANDROID_ID
 * in the secure settings, and JUnit runs it before the test method.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    /** Layouts the code inflates by R.layout alone, without a binding class. */
    private val unbound = setOf(
        "element_dialog_icon_change", "element_dialog_privacy_policy", "element_edittext", "element_indicator_dot",
    )

    /**
     * This is a relative path resolved against the test JVM's working directory, so the test must
     * run from the module root; otherwise list() returns null and the !! below throws.
     */
    private val layoutDir = File("src/main/res/layout")

    @Before
    fun deviceHasAnAndroidId() {
        // The host's part: a device has an ANDROID_ID, Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @Test
    fun everyLayoutInflatesThroughItsBindingWithTheAppTheme() {
        // Some holders look up their activity, so the layouts inflate inside one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // Wrapping the activity applies AppTheme on top of the activity's own theme, so the theme
        // attributes that layouts reference can resolve.
        val context = ContextThemeWrapper(activity, R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // This strips only the .xml suffix; element_edittext.xml becomes element_edittext. Sorting
        // makes the order of failures stable.
        val layouts = layoutDir.list()!!.map { it.removeSuffix(".xml") }.sorted()
        for (layout in layouts) {
            // This looks up the static int field named exactly like the file; a file with no such
            // field makes getField throw NoSuchFieldException, which the try below does not catch.
            val id = R.layout::class.java.getField(layout).getInt(null)
            // A fresh parent each round means the attach check below sees only the root that was
            // just inflated.
            val parent = FrameLayout(context)
            if (layout in unbound) {
                inflater.inflate(id, parent, false)
                continue
            }
            // Each underscore-separated piece gets an upper-case first letter, so fragment_offer
            // gives com.zenderio.mia.databinding.FragmentOfferBinding; a missing class throws
            // ClassNotFoundException outside the try.
            val binding = Class.forName("com.zenderio.mia.databinding." +
                layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding")
            try {
                // The overload is chosen by parameter count alone, which picks inflate(inflater,
                // parent, attachToParent) over the one-argument form.
                val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                // Activity and include layouts have only bind(), as they are bound after setContentView.
                val bound = if (inflate != null) inflate.invoke(null, inflater, parent, true) as ViewBinding
                else binding.getMethod("bind", View::class.java)
                    .invoke(null, inflater.inflate(id, parent, false)) as ViewBinding
                // With attachToParent true, the root must sit directly in parent; the bind path
                // inflates unattached, so nothing is checked there.
                if (inflate != null) assertSame(layout, parent, bound.root.parent)
            } catch (e: InvocationTargetException) {
                // Reflection wraps whatever inflate or bind throws; rethrowing the cause with the
                // layout name shows which file broke.
                throw AssertionError("$layout does not inflate through its binding", e.cause)
            }
        }
    }
}
