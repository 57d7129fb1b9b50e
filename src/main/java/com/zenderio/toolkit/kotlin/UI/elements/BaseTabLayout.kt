package com.zenderio.toolkit.kotlin.UI.elements

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import io.github.inflationx.calligraphy3.TypefaceUtils

/**
 * TabLayout whose tab titles use a font from the app's assets, also on tabs added later (for
 * example by setupWithViewPager).
 */
class BaseTabLayout(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    private var typeface: Typeface? = null

    /**
     * @param fontPath font file path inside the assets; a font that cannot be loaded leaves the
     * titles unchanged
     */
    fun setTypeface(fontPath: String?) {
        typeface = fontPath?.let { TypefaceUtils.load(context.assets, it) }
        for (i in 0 until tabCount) {
            getTabAt(i)?.let { applyTypeface(it) }
        }
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        applyTypeface(tab)
    }

    private fun applyTypeface(tab: Tab) {
        val font = typeface ?: return
        val tabView = tab.view
        for (i in 0 until tabView.childCount) {
            (tabView.getChildAt(i) as? TextView)?.typeface = font
        }
    }
}
