/*
 * Renders one contest card on top of OfferFragment's layout and lets the user join the contest.
 * Once the view exists, setContestView fills the titles, HTML description, expiry and image from
 * mOffer, so mOffer has to be set before onViewCreated for the card to be filled. If the user has
 * not yet taken part, a terms line with a tappable link and a checkbox control the participate
 * button, which stays dimmed and disabled until the box is checked. A tap on the enabled button
 * sends the participate request, and a dialog reports the outcome.
 */
package com.zenderio.mia.ui.fragments.offers

import air.at.movea.dm.dmNews.R

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums.AlertDialogCode
import com.zenderio.mia.data.Enums.ModuleFeaturesType
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.FragmentOfferBinding
import com.zenderio.mia.models.ObjectModelContest
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.ui.fragments.WebViewData
import com.zenderio.mia.ui.fragments.WebViewDataType
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.squareup.picasso.Picasso

import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContestFragment: OfferFragment() {

    /**
     * Created for the terms link only when the contest has not been joined yet; updateDrawState
     * reads it each time the link is drawn.
     */
    var typeface: Typeface? = null
        private set
    /**
     * Must be assigned before the view is created; a null value leaves the card unfilled.
     */
    var mOffer : ObjectModelContest? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(mOffer != null) setContestView(mOffer!!)

    }
    /**
     * Starts from the state where the terms are not yet accepted: the terms row is shown, the
     * barcode and extra code are hidden, and the participate button is visible but disabled at 60%
     * opacity.
     */
    fun setContestView(offer: ObjectModelContest){
        (viewBinding.cbTerms?.parent as? View)?.visibility= View.VISIBLE
        viewBinding.ivBarcode?.visibility = View.GONE
        viewBinding.tvExtraCode?.visibility = View.GONE
        viewBinding.btParticipate.visibility = View.VISIBLE
        viewBinding.btParticipate?.setButtonText(getString(R.string.contest_button_participate))
        viewBinding.btParticipate?.isEnabled = false
        viewBinding.btParticipate?.alpha = 0.6f

        viewBinding.tvTitleTop?.text = offer.title
        viewBinding.tvTitleBottom?.text = offer.subtitle

        // The body is wrapped in a white font tag so the loaded HTML shows as white text; a null
        // body loads an empty tag pair.
        viewBinding.tvDescription?.loadData("<font color='white'>" + (offer.body ?: "") + "</font>")
        viewBinding.tvExpiration?.text = formatValidity(
            getString(R.string.contest_expiration_dateFormat),
            offer.validUntil()
        )
        // The image is loaded only when both the image object and its URI exist.
        if (offer.image != null && offer.image?.imageUri != null) {
            Picasso.get().load(offer.image?.imageUri).into(viewBinding.ivProductImage)
        }

        // For a contest already joined, the button row and expiry are hidden and no terms link or
        // listeners are set up.
        if (offer.participated == true) {
            (viewBinding.btParticipate?.parent as? View)?.visibility = View.GONE
            viewBinding.tvExpiration?.visibility = View.GONE
        } else {
            // Terms link needs another typeface
            typeface = Typeface.createFromAsset(applicationContext.assets, GlobalParameters.FONT_PATH_H2)

            val termsTitle = getString(R.string.contest_acceptTerms_title)
            val termsDescription = SpannableString(termsTitle)
            val termsClickable = object : ClickableSpan() {
                override fun onClick(textView: View) {
                    mWebViewOpenListener?.openTermsFragment(
                        WebViewData(
                            offer.terms,
                            WebViewDataType.CONTENT
                        )
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = GlobalParameters.COLOR_WHITE
                    ds.typeface = typeface
                    ds.isUnderlineText = false
                }
            }

            val clickablePart = getString(R.string.contest_acceptTerms_terms)

            // The span bounds come from where the clickable part sits in the title: a part of
            // length 5 found at index 11 gets a span from 11 up to 16, with the end excluded.
            val startIndex =
                termsTitle.indexOf(clickablePart)
            termsDescription.setSpan(
                termsClickable,
                startIndex,
                startIndex + clickablePart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            viewBinding.tvTerms?.text = termsDescription
            // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent
            // highlight avoids a colored flash when the link is tapped.
            viewBinding.tvTerms?.movementMethod = LinkMovementMethod.getInstance()
            viewBinding.tvTerms?.highlightColor = Color.TRANSPARENT
            // The listener inverts cbTerms' checked state, then enables or disables the button and
            // sets full or 60% opacity from that same state.
            viewBinding.cbTerms?.setOnClickListener {
                viewBinding.cbTerms?.isChecked = !(viewBinding.cbTerms?.isChecked ?: false)
                viewBinding.btParticipate?.isEnabled = viewBinding.cbTerms?.isChecked ?: false
                viewBinding.btParticipate?.alpha = if (viewBinding.cbTerms?.isChecked == true) {
                    1f
                } else {
                    0.6f
                }
            }



            //button
            viewBinding.btParticipate?.setOnClickListener {
                // If the offer id is null, no request is sent.
                offer.id?.let { offerId -> participate(offerId) }
            }
        }
    }

    /**
     * onResponse runs for any HTTP response, including error status codes, so the button row and
     * expiry are hidden and the contest dialog is shown whenever the server answers; only a
     * transport failure shows the general error dialog.
     */
    private fun participate(offerId: String) {
        Network.API.getParticipateContest(offerId)
            .enqueue(object : Callback<BackendResponse<EmptyModel>> {
                override fun onResponse(call: Call<BackendResponse<EmptyModel>>, response: Response<BackendResponse<EmptyModel>>) {
                    (viewBinding.btParticipate?.parent as? View)?.visibility = View.GONE
                    viewBinding.tvExpiration?.visibility = View.GONE
                    AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_CONTEST, null)

                }

                override fun onFailure(call: Call<BackendResponse<EmptyModel>>, t: Throwable) {
                    AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_ERROR_GENERAL, null)

                }
            })
    }

    /**
     * Uses the color of the first category whose module type is CONTEST, and falls back to the
     * default color when the settings, the categories or a match are missing.
     */
    override fun getColor(): Int {
        return AppClass.settingsData?.categories?.firstOrNull() { it.moduleType == ModuleFeaturesType.CONTEST}?.categoryColor ?: GlobalParameters.COLOR_MIA_DEFAULT
    }

}
