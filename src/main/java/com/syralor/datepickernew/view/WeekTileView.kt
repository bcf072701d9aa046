/*
 * A header row that shows one narrow weekday label for each day of the week, starting at
 * firstDayOfWeek. The labels come from a UTC calendar, formatted with the "EEEEE" pattern in the
 * default locale. Each label is placed in a SquareTextView styled with Text_Week_Tile. All labels
 * share a single weight-1 LayoutParams, so the row width is split evenly between them.
 */
package com.syralor.datepickernew.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.syralor.datepickernew.R
import com.syralor.datepickernew.firstDayOfWeek
import com.syralor.datepickernew.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Custom calendar view for displaying the calendar view tiles.
 *
 * @param context The context.
 * @param attrs The attribute set.
 * @param defStyleAttr The default style attribute.
 */
@Suppress("ViewConstructor")
internal class WeekTileView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        this.id = View.generateViewId()
        this.orientation = HORIZONTAL
        this.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.weight = 1f

        // The formatter uses the calendar's UTC zone, so each date is formatted as the same
        // weekday it was set to.
        val dateFormat = SimpleDateFormat("EEEEE", Locale.getDefault())
        val daysOfWeek = ArrayList<String>()
        val calendar = DateUtils.newUtcCalendar()
        dateFormat.timeZone = calendar.timeZone
        calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        // The loop moves forward one day at a time until the weekday wraps back to firstDayOfWeek,
        // which collects exactly seven labels in display order. For example, with Monday first the
        // order runs from Monday to Sunday.
        do {
            daysOfWeek.add(dateFormat.format(calendar.time))
            calendar.add(Calendar.DAY_OF_MONTH, 1)

        } while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek)

        for (day in daysOfWeek) {
            val themedContext = ContextThemeWrapper(context, R.style.Text_Week_Tile)
            val textView = SquareTextView(themedContext)
            textView.text = day
            textView.layoutParams = params
            addView(textView)
        }

        this.setBackgroundColor(ContextCompat.getColor(context, R.color.default_calendar_background_color))
    }
}
