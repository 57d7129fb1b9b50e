/*
 * Shows one voucher: setOffer must supply the model before the view is created, then onViewCreated
 * renders title, description, expiry, product image and a barcode that opens full-screen in the
 * gallery. In DM configuration a redeem button asks for confirmation, calls the backend through
 * participate and re-renders the same model marked redeemed; other configurations hide that
 * button. The holder colour comes from the first voucher-type category in the settings.
 */
package com.zenderio.mia.ui.fragments.offers

import air.at.movea.dm.dmNews.R
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenderio.mia.ConfigurationManager
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.data.Enums
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.models.ObjectModelCategory
import com.zenderio.mia.models.ObjectModelImageContainer
import com.zenderio.mia.models.ObjectModelVoucher
import com.zenderio.mia.net.Network
import com.zenderio.mia.ui.activity.FullGalleryActivity
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.squareup.picasso.Picasso
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoucherFragment : OfferFragment() {

    private var mOffer: ObjectModelVoucher? = null

    fun setOffer(offerObj: ObjectModelVoucher?) {
        mOffer = offerObj
    }

    /**
     * If setOffer was not called before this point, the layout is left as inflated with no voucher
     * data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mOffer != null) {
            setVoucherView(mOffer!!)
        }
    }

    private fun setVoucherView(voucherObject: ObjectModelVoucher) {
        // Terms
        viewBinding.tvTerms?.parent?.let {
            (it as? View)?.visibility = View.GONE
        }
        viewBinding.tvExtraCode?.visibility = View.GONE
        // Barcode
        val isImageAvailable = voucherObject.barcode?.validate() == true && (!ConfigurationManager.isDM() || voucherObject.isRedeemed != true)
        viewBinding.ivBarcode?.visibility = if (isImageAvailable) View.VISIBLE else View.GONE
        if (isImageAvailable) {
            Picasso.get().load(voucherObject.barcode?.imageUri).into(viewBinding.ivBarcode)
            viewBinding.ivBarcode.setOnClickListener {
                // The gallery receives a one-item list built from the barcode's image and
                // thumbnail URIs.
                val galleryImages = ArrayList<ObjectModelImageContainer>()
                galleryImages.add(ObjectModelImageContainer().apply {
                    imageUri = voucherObject.barcode?.imageUri
                    thumbUri = voucherObject.barcode?.thumbUri
                    type = Enums.GalleryItemType.IMAGE
                })
                val intentGallery = Intent(activity, FullGalleryActivity::class.java)
                // Adding list of images
                intentGallery.putExtra("gallery", galleryImages)
                startActivity(intentGallery)
            }
        }
        // Button
        if (ConfigurationManager.isDM()) {
            viewBinding.btParticipate?.visibility = View.VISIBLE
            // The button stays visible but is only clickable while the barcode is shown; redeemed
            // vouchers are dimmed to 0.6 alpha and get the redeemed label.
            viewBinding.btParticipate?.isEnabled = isImageAvailable
            viewBinding.btParticipate?.alpha = if (voucherObject.isRedeemed == true) 0.6F else 1.0F
            viewBinding.btParticipate?.setButtonText(if (voucherObject.isRedeemed == true) getString(R.string.voucher_button_redeemed) else getString(R.string.voucher_button_redeem))
            viewBinding.btParticipate?.setOnClickListener {
                AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_USE_COUPON) { btn: Enums.AlertDialogButton ->
                    if (btn == Enums.AlertDialogButton.BUTTON_POSITIVE) {
                        participate(voucherObject)
                    }
                }
            }
        } else {
            viewBinding.btParticipate?.visibility = View.GONE
        }
        // Title
        viewBinding.tvTitleTop?.text = voucherObject.title
        viewBinding.tvTitleBottom?.text = voucherObject.subtitle
        // The body is wrapped in a white font tag; a null body renders an empty tag.
        viewBinding.tvDescription?.loadData("<font color='white'>${voucherObject.body ?: ""}</font>")
        // The expiry pattern comes from resources; a missing or non-positive validUntil leaves the
        // text empty.
        viewBinding.tvExpiration?.text = formatValidity(getString(R.string.voucher_expiration_dateFormat), voucherObject.validUntil())
        // Image
        if (voucherObject.image?.imageUri != null) {
            Picasso.get().load(voucherObject.image?.imageUri).into(viewBinding.ivProductImage)
        }

    }

    /**
     * Progress is shown first and hidden on every exit path, including a null ID, which sends no
     * request.
     */
    private fun participate(offerObj: ObjectModelVoucher) {
        showDialogProgress()
        val api = Network.API
        val voucherId = offerObj.ID
        if (voucherId == null) {
            hideDialogProgress()
            return
        } else {
            api.redeemVoucher(voucherId).enqueue(object : Callback<BackendResponse<EmptyModel>> {
                override fun onResponse(call: Call<BackendResponse<EmptyModel>>, response: Response<BackendResponse<EmptyModel>>) {
                    hideDialogProgress()
                    // Any response the callback receives marks the model redeemed locally and
                    // re-runs setVoucherView, which in DM configuration hides the barcode and
                    // disables the button.
                    offerObj.isRedeemed = true
                    setVoucherView(offerObj)
                }

                override fun onFailure(call: Call<BackendResponse<EmptyModel>>, t: Throwable) {
                    hideDialogProgress()
                    // Network failures leave the voucher state unchanged and only show the general
                    // error dialog.
                    AlertDialogHolder.show(activity, Enums.AlertDialogCode.DIALOG_ERROR_GENERAL, null)
                }
            })
        }
    }

    override fun getColor(): Int {
        AppClass.settingsData?.let {
            // The first category whose module type is VOUCHER wins; with no settings or no match
            // the default colour is returned.
            val vouchers = it.categories?.firstOrNull { categ: ObjectModelCategory -> categ.moduleType == Enums.ModuleFeaturesType.VOUCHER }
            vouchers?.let { voucher ->
                return voucher.categoryColor
            }
        }
        return GlobalParameters.COLOR_MIA_DEFAULT
    }

}
