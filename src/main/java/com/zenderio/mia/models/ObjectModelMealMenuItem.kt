package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One meal; currency is copied from the menu after loading.
 */
data class ObjectModelMealMenuItem(
        @Expose @SerializedName("title") var title: String? = null,
        @Expose @SerializedName("description") var description: String? = null,
        @Expose @SerializedName("price") var price: String? = null,
        var currency: String? = null
) : GlobalModel()
