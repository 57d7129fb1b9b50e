package com.zenderio.toolkit.kotlin.UI.elements

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that underlines the occurrences of a search term in its text.
 */
class UnderlinedTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * Underlines every occurrence of [term] in the current text, ignoring case, and colours it with
     * [color] when one is given. A null or empty term leaves the text without marks.
     */
    fun setTextUnderline(term: String?, @ColorInt color: Int? = null) {
        val plain = text?.toString() ?: ""
        val marked = SpannableString(plain)
        if (!term.isNullOrEmpty()) {
            var index = plain.indexOf(term, ignoreCase = true)
            while (index >= 0) {
                val end = index + term.length
                marked.setSpan(UnderlineSpan(), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                color?.let { marked.setSpan(ForegroundColorSpan(it), index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                index = plain.indexOf(term, end, ignoreCase = true)
            }
        }
        text = marked
    }
}
