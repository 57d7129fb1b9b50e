package com.zenderio.mia

import air.at.movea.dm.dmNews.R
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    /** View classes that don't compile yet: a layout naming one, itself or through an include, can't inflate. */
    private val pending = listOf(
        "ArticleContentHolder", "BaseTabLayout", "BorderImageView", "CalendarHeaderHolder",
        "CommentsInputHolder", "ContentLoadingProgress", "DotNavigationController", "EmptyStateHolder",
        "FastScrollRecyclerView", "MainButtonHolder", "MainCheckboxHolder", "MainMenu", "MainTitleHolder",
        "MainToolbar", "ProfileCheckBoxHolder", "SimpleCircularProgress", "UnderlinedTextView",
        "UserActionControlHolder", "WebViewHolder",
    )

    /** Layouts the code inflates by R.layout alone, without a binding class. */
    private val unbound = setOf(
        "element_dialog_icon_change", "element_dialog_privacy_policy", "element_edittext", "element_indicator_dot",
    )

    private val layoutDir = File("src/main/res/layout")

    private fun isPending(layout: String): Boolean {
        val xml = File(layoutDir, "$layout.xml").readText()
        return Regex("<[\\w.]+\\.(\\w+)\\s").findAll(xml).any { it.groupValues[1] in pending } ||
            Regex("@layout/(\\w+)").findAll(xml).any { isPending(it.groupValues[1]) }
    }

    @Test
    fun everyLayoutInflatesThroughItsBindingWithTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val layouts = layoutDir.list()!!.map { it.removeSuffix(".xml") }.sorted().filterNot(::isPending)
        for (layout in layouts) {
            val id = R.layout::class.java.getField(layout).getInt(null)
            val parent = FrameLayout(context)
            if (layout in unbound) {
                inflater.inflate(id, parent, false)
                continue
            }
            val binding = Class.forName("com.zenderio.mia.databinding." +
                layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding")
            try {
                val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                // Activity and include layouts have only bind(), as they are bound after setContentView.
                val bound = if (inflate != null) inflate.invoke(null, inflater, parent, true) as ViewBinding
                else binding.getMethod("bind", View::class.java)
                    .invoke(null, inflater.inflate(id, parent, false)) as ViewBinding
                if (inflate != null) assertSame(layout, parent, bound.root.parent)
            } catch (e: InvocationTargetException) {
                throw AssertionError("$layout does not inflate through its binding", e.cause)
            }
        }
    }
}
