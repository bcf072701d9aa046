/*
 * Holds only the calendar's SettingsManager, colours and current month.
 */
package com.syralor.datepickernew.view.delegate

import com.syralor.datepickernew.settings.SettingsManager

class PreviousMonthDayDelegate(val settingsManager: SettingsManager)
