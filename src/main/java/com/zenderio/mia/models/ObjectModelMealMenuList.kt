package com.zenderio.mia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The meals of one day; date is in epoch seconds.
 */
data class ObjectModelMealMenuList(
        @Expose @SerializedName("date") var date: Long? = null,
        @Expose @SerializedName("meals") var meals: List<ObjectModelMealMenuItem>? = null
) : GlobalModel() {

    val dateObject: Date? get() = date?.let { Date(it * 1000) }

    /**
     * The day as a page title ("Mo. 07.12.") or, in long form, as a heading
     * ("Montag, 7. Dezember 2026"); null without a date.
     */
    fun getFormattedDate(withLongForm: Boolean): String? {
        val pattern = if (withLongForm) "EEEE, d. MMMM yyyy" else "EE dd.MM."
        return dateObject?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) }
    }
}
