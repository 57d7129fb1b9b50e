/*
 * Abstract base for offer pages that share one layout binding: each time the page resumes, the
 * voucher holder background is tinted with the colour the subclass returns from getColor.
 * Subclasses reuse formatValidity for expiry text and may read the web-view listener set through
 * setWebViewOpenListener.
 */
package com.zenderio.mia.ui.fragments.offers

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.format.DateFormat
import com.zenderio.mia.databinding.FragmentOfferBinding
import com.zenderio.mia.ui.fragments.GlobalFragment
import com.zenderio.mia.utils.Listeners.OnWebViewOpenListener
import com.zenderio.mia.utils.LogUtil
import java.util.Calendar
import java.util.Locale

abstract class OfferFragment : GlobalFragment<FragmentOfferBinding>(FragmentOfferBinding::inflate) {

    var mWebViewOpenListener: OnWebViewOpenListener? = null
        private set

    override fun onResume() {
        super.onResume()
        setColor()
    }

    /**
     * Only ShapeDrawable and GradientDrawable backgrounds are tinted; any other background type,
     * or a missing holder, is left unchanged.
     */
    private fun setColor() {
        val colorFinal = getColor()
        val holderBackground: Drawable? = viewBinding.voucherHolder?.background
        LogUtil.log("OFFER_COLOR", "$colorFinal - $holderBackground")
        if (holderBackground is ShapeDrawable) {
            holderBackground.paint.color = colorFinal
        } else if (holderBackground is GradientDrawable) {
            holderBackground.setColor(colorFinal)
        }
    }

    // Formats a validity timestamp given in seconds; empty for missing or non-positive values
    protected fun formatValidity(data: String, epoch: Long?): String {
        // A value of 0 or below is treated like null and yields an empty string; for example an
        // epoch of 90 becomes 90000 ms below, while 0 returns "".
        val validUntil = if (epoch?.let { it <= 0 } == true) null else epoch
        if (validUntil != null) {
            val calendar = Calendar.getInstance(Locale.GERMAN)
            calendar.timeInMillis = validUntil * 1000
            return DateFormat.format(data, calendar).toString()
        }
        return ""
    }

    fun setWebViewOpenListener(webViewOpenListener: OnWebViewOpenListener?) {
        mWebViewOpenListener = webViewOpenListener
    }

    abstract fun getColor(): Int

}
