/*
 * Shows an event's place and date, and turns taps on them into map and calendar intents. setData
 * stores the model and shows or hides each row. The click listeners are wired once in init and
 * read that stored model only when tapped, so a tap before setData sends 0.0 coordinates and null
 * names. Dates are formatted from the model's second-based timestamp.
 */
package com.zenderio.mia.ui.elements

import air.at.movea.dm.dmNews.R
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.ElementDataPlaceBinding
import com.zenderio.mia.models.ObjectModelCalendarTimePlace
import com.zenderio.mia.utils.config
import com.zenderio.mia.utils.inflateViewBinding
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CalendarDatePlaceHolder(context: Context) : GlobalElementHolder(context) {
    override val viewBinding = inflateViewBinding(ElementDataPlaceBinding::inflate)
    var model: ObjectModelCalendarTimePlace? = null

    init {
        setOnClickListeners(context)
        viewBinding.tvPlace.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT)
        viewBinding.tvDate.setTextColor(GlobalParameters.COLOR_MIA_DEFAULT)
        viewBinding.ivIcon1.imageTintList = ColorStateList.valueOf(GlobalParameters.COLOR_MIA_DEFAULT)
        viewBinding.ivIcon2.imageTintList = ColorStateList.valueOf(GlobalParameters.COLOR_MIA_DEFAULT)
    }

    private fun setOnClickListeners(context: Context) {
        viewBinding.locationHolder.setOnClickListener {
            // A missing location falls back to 0.0 for both coordinates instead of skipping the
            // intent.
            val lat = model?.location?.latitude ?: 0.0
            val lon = model?.location?.longitude ?: 0.0
            // Locale.ENGLISH keeps a dot as the decimal separator, so %f writes 48.2 as
            // "48.200000" and not "48,200000", which a geo URI would not parse.
            val url = String.format(Locale.ENGLISH, "geo:%f,%f?z=17&q=%f,%f(%s)", lat, lon, lat, lon, model?.location?.name)
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), context.getString(R.string.article_calendar_address_preview_openIn)))
        }

        viewBinding.timeHolder.setOnClickListener {
            val intent = Intent(Intent.ACTION_EDIT)
            intent.type = "vnd.android.cursor.item/event"
            // The company name and " | " are prefixed only when valid, giving titles such as "Name
            // | Event"; a null eventName is printed as "null".
            intent.putExtra(CalendarContract.Events.TITLE, "${if (config.companyName.valid()) "${config.companyName} | " else ""}${model?.eventName}")
            intent.putExtra(CalendarContract.Events.EVENT_LOCATION, model?.location?.name)
            // timestamps are in seconds, the calendar expects milliseconds
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, model?.timestamp?.times(1000))
            // End equals begin, and together with the all-day flag the calendar app gets a
            // single-day event.
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, model?.timestamp?.times(1000))
            // "allDay" is the same key as CalendarContract.EXTRA_EVENT_ALL_DAY.
            intent.putExtra("allDay", true)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.calendar_headline)))
        }
    }

    fun setData(calendarTimePlaceModel: ObjectModelCalendarTimePlace) {
        model = calendarTimePlaceModel
        // The row's parent container is toggled, so any icon beside the text hides with it.
        if (calendarTimePlaceModel.location?.name.valid()) {
            (viewBinding.tvPlace.parent as View).visibility = View.VISIBLE
            viewBinding.tvPlace.text = calendarTimePlaceModel.location?.name
        } else (viewBinding.tvPlace.parent as View).visibility = View.GONE

        // A zero or negative timestamp counts as no date and hides the date row.
        if (calendarTimePlaceModel.timestamp > 0) {
            (viewBinding.tvDate.parent as View).visibility = View.VISIBLE
            viewBinding.tvDate.text = getDateForTimestamp(calendarTimePlaceModel.timestamp)
        } else (viewBinding.tvDate.parent as View).visibility = View.GONE
    }

    private fun getDateForTimestamp(timestampSeconds: Long): String {
        val calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.GERMAN)
        calendar.timeInMillis = timestampSeconds * 1000
        // A time of exactly local midnight prints only the weekday and date; any other time, such
        // as 19:30, adds " um 19:30".
        val dateFormat = if (calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0 && calendar[Calendar.SECOND] == 0 && calendar[Calendar.MILLISECOND] == 0)
            "EEEE',' d'.' MMMM yyyy"
        else
            "EEEE',' d'.' MMMM yyyy 'um' HH:mm"

        // Locale.GERMAN affects only the Calendar's fields; this formatter takes day and month
        // names from the device's default locale.
        return SimpleDateFormat(dateFormat).format(calendar.time)
    }
}
