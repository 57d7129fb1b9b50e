/*
 * Holds one voucher as Gson reads it from the backend: its texts, an image, a barcode image,
 * whether it is redeemed, and an end date that is kept private and read through validUntil.
 */
package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A voucher with its barcode image. The end date is in epoch seconds.
 */
data class ObjectModelVoucher(
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("subtitle") var subtitle: String? = null,
        @Expose @SerializedName("body") var body: String? = null,
        @Expose @SerializedName("image") var image: ObjectModelImage? = null,
        @Expose @SerializedName("barcode") var barcode: ObjectModelImage? = null,
        @Expose @SerializedName("is_redeemed") var isRedeemed: Boolean? = null,
        @Expose @SerializedName("valid_until") private var mValidUntil: Long? = null
) : GlobalModel() {

    /**
     * Returns null when the reply had no valid_until.
     */
    fun validUntil(): Long? = mValidUntil
}
