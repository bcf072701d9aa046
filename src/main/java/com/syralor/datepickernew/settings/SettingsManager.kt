package com.syralor.datepickernew.settings

import android.content.Context
import androidx.core.graphics.ColorUtils
import com.syralor.datepickernew.model.Month
import com.syralor.datepickernew.settings.interfaces.CalendarInterface

/**
 * The calendar's colours, read from its style attributes by SettingsManagerUtils, and the month
 * shown at the top of the list.
 */
class SettingsManager(val context: Context, val calendarInterface: CalendarInterface) {
    var calendarBackgroundColor: Int = 0
    var dayTextColor: Int = 0
    var selectedDayTextColor: Int = 0
    var selectedDayBackgroundColor: Int = 0
    var selectedDayBackgroundStartColor: Int = 0
    var selectedDayBackgroundEndColor: Int = 0
    var currentDayFillColor: Int = 0
    var currentDayStrokeColor: Int = 0

    var currentMonth: Month? = null
    var currentPosition: Int = 0

    val backgroundColor: Int get() = calendarBackgroundColor
    val defaultTextColor: Int get() = dayTextColor
    val selectedTextColor: Int get() = selectedDayTextColor
    val rangeStartColor: Int get() = selectedDayBackgroundStartColor
    val rangeEndColor: Int get() = selectedDayBackgroundEndColor
    val primaryDayColor: Int get() = selectedDayBackgroundStartColor
    val secondaryDayColor: Int get() = selectedDayBackgroundEndColor
    val rangeColor: Int get() = selectedDayBackgroundColor

    /** The range colour fully transparent, the far end of the band's fade. */
    val rangeFadeColor: Int get() = ColorUtils.setAlphaComponent(selectedDayBackgroundColor, 0)
}
