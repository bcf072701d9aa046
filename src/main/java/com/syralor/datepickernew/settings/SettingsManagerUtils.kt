/*
 * Reads a CalendarView's XML style attributes from a TypedArray, with a fallback for each one, and
 * copies the resolved colors into a SettingsManager. Color fallbacks come from the library's color
 * resources, resolved against the given context. Nothing is written to settingsManager until every
 * attribute has been read.
 */
package com.syralor.datepickernew.settings

import android.content.Context
import android.content.res.TypedArray
import androidx.recyclerview.widget.LinearLayoutManager
import com.syralor.datepickernew.R
import com.syralor.datepickernew.firstDayOfWeek
import androidx.core.content.ContextCompat

internal object SettingsManagerUtils {
    /**
     * Custom attributes
     *
     * @param settingsManager the settings manager to fill
     * @param attributes      attributes passed to the CalendarView
     * @param context         context used to resolve the default colors
     */
    fun applyStyleAttributes(settingsManager: SettingsManager, attributes: TypedArray, context: Context) {
        // getInteger, getColor and getResourceId return the supplied default when the XML does not
        // set the attribute, so each value is defined even for a CalendarView with no custom
        // attributes.
        attributes.getInteger(
            R.styleable.CalendarView_orientation_new,
            LinearLayoutManager.VERTICAL
        )
        // The fallback for the first day of the week is the package-level firstDayOfWeek value,
        // not a fixed weekday.
        attributes.getInteger(
            R.styleable.CalendarView_firstDayOfTheWeek,
            firstDayOfWeek
        )
        // ContextCompat.getColor resolves the default color resource for this context; a missing
        // color resource throws Resources.NotFoundException here, before any setting is assigned.
        val currentDayStroke = attributes.getColor(
            R.styleable.CalendarView_currentDayStroke,
            ContextCompat.getColor(context, R.color.default_current_day_stroke)
        )
        val currentDayFill = attributes.getColor(
            R.styleable.CalendarView_currentDayFill,
            ContextCompat.getColor(context, R.color.default_current_day_fill)
        )
        // getResourceId falls back to the current_bg drawable id when no drawable reference is
        // given.
        attributes.getResourceId(
            R.styleable.CalendarView_currentDayIconRes,
            R.drawable.current_bg
        )
        val calendarBackground = attributes.getColor(
            R.styleable.CalendarView_calendarBackgroundColor,
            ContextCompat.getColor(context, R.color.default_calendar_background_color)
        )
        attributes.getColor(
            R.styleable.CalendarView_monthTextColor,
            ContextCompat.getColor(context, R.color.default_month_text_color)
        )
        attributes.getColor(
            R.styleable.CalendarView_selectionBarMonthTextColor,
            ContextCompat.getColor(context, R.color.default_selection_bar_month_title_text_color)
        )
        // The weekendDays attribute falls back to the same resource as the week day text color.
        attributes.getColor(
            R.styleable.CalendarView_weekendDays,
            ContextCompat.getColor(context, R.color.default_week_day_text_color)
        )
        attributes.getColor(
            R.styleable.CalendarView_otherDayTextColor,
            ContextCompat.getColor(context, R.color.default_other_day_text_color)
        )
        val dayTextColor = attributes.getColor(
            R.styleable.CalendarView_dayTextColor,
            ContextCompat.getColor(context, R.color.default_day_text_color)
        )
        attributes.getColor(
            R.styleable.CalendarView_weekDayTitleTextColor,
            ContextCompat.getColor(context, R.color.default_week_day_title_text_color)
        )
        attributes.getColor(
            R.styleable.CalendarView_disabledDayTextColor,
            ContextCompat.getColor(context, R.color.default_disabled_day_text_color)
        )
        // The selected day text color is read separately from the plain day text color, so the two
        // can differ.
        val selectedDayTextColor = attributes.getColor(
            R.styleable.CalendarView_selectedDayTextColor,
            ContextCompat.getColor(context, R.color.default_selected_day_text_color)
        )
        val selectedDayBackgroundColor = attributes.getColor(
            R.styleable.CalendarView_selectedDayBackgroundColor,
            ContextCompat.getColor(context, R.color.default_selected_day_background_color)
        )
        val selectedDayBackgroundStartColor = attributes.getColor(
            R.styleable.CalendarView_selectedDayBackgroundStartColor,
            ContextCompat.getColor(context, R.color.default_selected_day_background_start_color)
        )
        val selectedDayBackgroundEndColor = attributes.getColor(
            R.styleable.CalendarView_selectedDayBackgroundEndColor,
            ContextCompat.getColor(context, R.color.default_selected_day_background_end_color)
        )
        // This falls back to the same default_day_text_color resource as dayTextColor, so the two
        // match unless the XML sets one of them.
        attributes.getColor(
            R.styleable.CalendarView_currentDayTextColor,
            ContextCompat.getColor(context, R.color.default_day_text_color)
        )
        attributes.getInteger(
            R.styleable.CalendarView_toolTipRadius,
            R.dimen.text_medium
        )
        attributes.getInteger(
            R.styleable.CalendarView_toolTipFontSize,
            R.dimen.tool_tip_radius_large
        )
        // Assignments come after all reads, so an exception from any attribute lookup leaves
        // settingsManager exactly as it was.
        settingsManager.calendarBackgroundColor = calendarBackground
        settingsManager.dayTextColor = dayTextColor
        settingsManager.selectedDayTextColor = selectedDayTextColor
        settingsManager.selectedDayBackgroundColor = selectedDayBackgroundColor
        settingsManager.selectedDayBackgroundStartColor = selectedDayBackgroundStartColor
        settingsManager.selectedDayBackgroundEndColor = selectedDayBackgroundEndColor
        // The current day's fill and stroke colors are stored as two separate settings.
        settingsManager.currentDayFillColor = currentDayFill
        settingsManager.currentDayStrokeColor = currentDayStroke
    }
}
