/*
 * Header holder that writes a month title into its text view. bind uses the override text when one
 * is set. Otherwise it formats the month's first day in the default locale, adding the year only
 * when that year differs from the current year of a UTC calendar. An item with no month name
 * clears the text.
 */
package com.syralor.datepickernew.adapter.viewholder

import android.view.View
import android.widget.TextView

import com.syralor.datepickernew.R
import com.syralor.datepickernew.model.MonthHolder
import com.syralor.datepickernew.settings.SettingsManager
import com.syralor.datepickernew.utils.DateUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MonthHeaderViewHolder(view: View, val settingsManager: SettingsManager) :
    BaseMonthHolderImpl(view) {
    val monthNameView: TextView = view.findViewById(R.id.tv_month_name)!!

    override fun bind(holder: MonthHolder) {
        val monthName = holder.monthName
        val text = if (monthName != null) {
            monthName.nameOverride ?: run {
                val year = monthName.firstDay.calendar.get(Calendar.YEAR)
                val currentYear = DateUtils.newUtcCalendar().get(Calendar.YEAR)
                val date = monthName.firstDay.calendar.time
                // A month in another year reads as the month name plus year; one in the current
                // year shows the name alone.
                if (year != currentYear) {
                    SimpleDateFormat(
                        "MMMM yyyy",
                        Locale.getDefault()
                    ).format(date)
                } else {
                    SimpleDateFormat(
                        "MMMM",
                        Locale.getDefault()
                    ).format(date)
                }
            }
        } else {
            null
        }
        monthNameView.text = text
        // An empty listener still makes the view clickable, so a tap on the header is consumed
        // without effect.
        monthNameView.setOnClickListener {}
    }

    companion object {
        const val HEADER_VIEW_TYPE = 0
    }
}
