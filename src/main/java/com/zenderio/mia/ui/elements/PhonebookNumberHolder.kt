/*
 * Phone number row built on GlobalPhonebookContactHolder. After the base binding, setBold uses
 * getNumber to find the first run of digits and phone punctuation. It styles that run large and
 * black and the rest of the text small and gray. It also sets the call button's icon and tints it
 * with the default color.
 */
package com.zenderio.mia.ui.elements

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.models.ObjectModelContactNumber
import com.zenderio.toolkit.kotlin.Utils.extensions.getPx
import java.util.regex.Pattern

class PhonebookNumberHolder(context: Context, attrs: AttributeSet? = null) :
    GlobalPhonebookContactHolder(context, attrs) {

    override fun onDataReady(data: ObjectModelContactNumber) {
        super.onDataReady(data)
        // Runs after the base binding, so setBold's text, size and color for tvPhoneNumber are the
        // last ones written.
        setBold(data)
        viewBinding.btCall.setImageResource(android.R.drawable.stat_sys_phone_call)
        viewBinding.btCall.setBackgroundTintList(ColorStateList.valueOf(GlobalParameters.COLOR_MIA_DEFAULT))
    }

    fun setBold(data: ObjectModelContactNumber) {
        val number = getNumber(data.phone ?: "")
        // indexOf returns the first occurrence, which is where find() matched; for "Mobile: +43
        // 664 123", i is 7.
        val i = data.phone?.indexOf(number) ?: -1
        // A null phone, or text without any matching character, takes the else branch.
        if (number.isNotEmpty() && i > -1) {
            val string = SpannableString(data.phone ?: "")
            string.setSpan(
                object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = GlobalParameters.COLOR_BLACK
                        ds.textSize = getPx(18F)
                        ds.isUnderlineText = false

                    }

                    override fun onClick(textView: View) {

                    }

                },
                i,
                i + number.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The unmatched text is made small and gray, so only the span stands out.
            viewBinding.tvPhoneNumber.textSize = 12F
            viewBinding.tvPhoneNumber.setTextColor(GlobalParameters.COLOR_GRAY)
            viewBinding.tvPhoneNumber.text = string
            viewBinding.tvPhoneNumber.highlightColor = Color.WHITE
        } else {

            // Without a match, the whole text gets the large black style.
            viewBinding.tvPhoneNumber.text = data.phone ?: ""
            viewBinding.tvPhoneNumber.textSize = 18F
            viewBinding.tvPhoneNumber.setTextColor(GlobalParameters.COLOR_BLACK)
        }
    }

    fun getNumber(text: String): String {
        // The class includes space, so a space before the digits joins the match: "Mobile: +43 664
        // 123" yields " +43 664 123".
        val pattern = Pattern.compile("([0-9-( )/+]+)")
        val matcher = pattern.matcher(text)
        if (matcher.find()) {
            return matcher.group()
        }
        return ""
    }


}
