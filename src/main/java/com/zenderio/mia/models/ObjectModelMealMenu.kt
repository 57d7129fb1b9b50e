package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The meal plan: one menu per day, all priced in one currency.
 */
data class ObjectModelMealMenu(
        @Expose @SerializedName("menus") var menus: List<ObjectModelMealMenuList>? = null,
        @Expose @SerializedName("currency") var currency: String? = null
)
