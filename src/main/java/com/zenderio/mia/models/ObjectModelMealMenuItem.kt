package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One meal; currency is copied from the menu after loading, and price is shown with it.
 */
data class ObjectModelMealMenuItem(
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("description") var description: String? = null,
        @Expose @SerializedName("price") var mPrice: String? = null,
        var currency: String? = null
) : GlobalModel() {

    /** The price in the menu's currency, e.g. "8.50 EUR"; null without a price. */
    val price: String? get() = mPrice?.let { if (currency.isNullOrBlank()) it else "$it $currency" }
}
