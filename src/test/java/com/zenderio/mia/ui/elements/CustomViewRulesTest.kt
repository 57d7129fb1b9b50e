package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenderio.mia.models.TitleModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class CustomViewRulesTest {

    private lateinit var context: Context

    @Before
    fun themedActivity() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        context = ContextThemeWrapper(Robolectric.buildActivity(AppCompatActivity::class.java).create().get(), R.style.AppTheme)
    }

    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    @Test
    fun mainButtonHolderReadsEachAttributeAndMovesThePaddingInside() {
        val button = MainButtonHolder(context, attrs(
            R.attr.buttonText to "Go", R.attr.buttonTextColor to "#ff00ff00", R.attr.allCaps to "false",
            R.attr.buttonHeight to "40px", R.attr.buttonTextSize to "20", R.attr.buttonImage to "@drawable/shape_circle_dark",
            android.R.attr.padding to "8px", android.R.attr.paddingLeft to "16px",
        ))
        with(button.viewBinding) {
            assertEquals("Go", tvText.text.toString())
            assertEquals(0xff00ff00.toInt(), tvText.currentTextColor)
            assertFalse(tvText.isAllCaps)
            assertEquals(20f * context.resources.displayMetrics.scaledDensity, tvText.textSize, 0.01f)
            assertEquals(40, buttonHolder.layoutParams.height)
            assertEquals(View.VISIBLE, ivImage.visibility)
            // padding falls back to the general value per side and sits on rootHolder, not the holder
            assertEquals(listOf(16, 8, 8, 8), listOf(rootHolder.paddingLeft, rootHolder.paddingTop, rootHolder.paddingRight, rootHolder.paddingBottom))
            assertEquals(0, button.paddingLeft)
        }
    }

    @Test
    fun mainTitleHolderReadsItsTextsColoursAndVisibility() {
        val title = MainTitleHolder(context, attrs(
            R.attr.topText to "Top", R.attr.bottomText to "Bottom", R.attr.textColor to "#ff0000ff", R.attr.dividerColor to "#ff00ff00",
        ))
        val top = title.findViewById<TextView>(R.id.tvTitleTop)
        val bottom = title.findViewById<TextView>(R.id.tvTitleBottom)
        val divider = title.findViewById<View>(R.id.dividerMiddle)
        assertEquals(listOf("Top", "Bottom"), listOf(top.text.toString(), bottom.text.toString()))
        assertEquals(listOf(0xff0000ff.toInt(), 0xff0000ff.toInt()), listOf(top.currentTextColor, bottom.currentTextColor))
        assertEquals(View.VISIBLE, divider.visibility)
        assertEquals(0xff00ff00.toInt(), (divider.background as ColorDrawable).color)

        // bottomVisible off hides the bottom text given; no top text hides the divider
        val bare = MainTitleHolder(context, attrs(R.attr.bottomText to "Bottom", R.attr.bottomVisible to "false"))
        assertEquals(View.GONE, bare.findViewById<View>(R.id.tvTitleTop).visibility)
        assertEquals(View.GONE, bare.findViewById<View>(R.id.tvTitleBottom).visibility)
        assertEquals(View.INVISIBLE, bare.findViewById<View>(R.id.dividerMiddle).visibility)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun mainTitleHolderPaddingIsTheDimensionInPixels() {
        val title = MainTitleHolder(context)
        val big = context.resources.getDimensionPixelSize(R.dimen.mainTitlePaddingBig)
        title.setPaddingBig(true)
        title.onDataReady(TitleModel(null, true))
        assertEquals(listOf(big, big), listOf(title.paddingTop, title.findViewById<View>(R.id.parentTitleHolder).paddingTop))
    }

    @Test
    fun dotNavigationShowsUpToFifteenDotsAndDarkensOnlyTheSelectedOne() {
        fun dots(count: Int) = DotNavigationController(context, attrs()).apply { setDotsCount(count) }
        assertEquals(15, dots(20).viewBinding.rootHolder.childCount)
        assertEquals(0, dots(1).viewBinding.rootHolder.childCount)
        assertEquals(3, dots(4).apply { setDotsCount(3) }.viewBinding.rootHolder.childCount)

        fun colourOf(d: android.graphics.drawable.Drawable?) = (d as GradientDrawable).color?.defaultColor
        val dark = colourOf(context.getDrawable(R.drawable.shape_circle_dark))
        val gray = colourOf(context.getDrawable(R.drawable.shape_circle_gray))
        val four = dots(4)
        four.setSelectedDot(1)
        four.setSelectedDot(2)
        four.setSelectedDot(7) // no such dot: ignored
        val row = four.viewBinding.rootHolder
        assertEquals(listOf(gray, gray, dark, gray), (0 until row.childCount).map { colourOf(row.getChildAt(it).background) })
    }
}
