/*
 * Compares a date with the current day by calendar fields in the default time zone; isExpired is
 * true once now is after the date.
 */
package com.zenderio.toolkit.kotlin.Utils.extensions

import java.util.Calendar
import java.util.Date

fun Date.isToday(): Boolean = dateCheck(this.time, 0)

fun Date.isTomorrow(): Boolean = dateCheck(this.time, 1)

val Date.isExpired: Boolean
    get() = Date().after(this)

private fun dateCheck(msTime: Long, daysOffset: Int): Boolean {
    val date = Calendar.getInstance().apply {
        timeInMillis = msTime
    }

    val checkDate = Calendar.getInstance().apply {
        // Offset 1 shifts now by a day, rolling month and year, so Dec 31 is checked as Jan 1.
        add(Calendar.DAY_OF_YEAR, daysOffset)
    }

    val currentDay = checkDate[Calendar.DAY_OF_MONTH]
    val currentMonth = checkDate[Calendar.MONTH]
    val currentYear = checkDate[Calendar.YEAR]

    return currentYear == date[Calendar.YEAR]
            && currentMonth == date[Calendar.MONTH]
            && currentDay == date[Calendar.DAY_OF_MONTH]
}
