/*
 * Header that shows the chosen pick-up and drop-off date-times and inflates its own layout when it
 * is built. Each setter writes either a formatted date into its text view or, when the date is
 * null, a prompt string asking the user to select one.
 */
package com.syralor.handset.search.date_picker

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralor.datepickernew.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Pick up/Drop Off Date
 */
class PickUpDropOffTimesHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_pick_up_drop_off_times, this, true)
    }

    /**
     * A null date shows the select-pickup prompt; any other date is shown as formatDateTime's
     * text.
     */
    fun setPickUpDate(selectedPickupDate: DateTime?) {
        findViewById<TextView>(R.id.date_time_pick_up)!!.text = selectedPickupDate?.let {
            formatDateTime(it)
        } ?: context.getString(R.string.androidp_preload_datepicker_select_pickup_date)
    }

    fun setDropOffDate(selectedDropOffDate: DateTime?) {
        findViewById<TextView>(R.id.date_time_drop_off)!!.text = selectedDropOffDate?.let {
            formatDateTime(it)
        } ?: context.getString(R.string.androidp_preload_datepicker_select_dropoff_date)
    }

    /**
     * Chooses the pattern from the device's 24-hour setting, which is read on every call. An
     * instant at 14:05 renders its time part as 14:05 in 24-hour mode and as 02:05 with an AM/PM
     * marker otherwise. E gives the short day name and MMM the short month name, both in the
     * default locale.
     */
    fun formatDateTime(dateTime: DateTime): String {
        val fmt =
            if (DateFormat.is24HourFormat(context.applicationContext))
                DateTimeFormat.forPattern("E, dd MMM \u0387 HH:mm")
            else
                DateTimeFormat.forPattern("E, dd MMM \u0387 hh:mm a")

        return dateTime.toString(fmt)
    }
}
