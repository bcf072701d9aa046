package com.syralor.datepickernew.view.delegate

import com.syralor.datepickernew.adapter.MonthAdapter
import com.syralor.datepickernew.settings.SettingsManager

/** What a day cell needs: the settings and the month adapter that redraws the selection. */
class DayDelegate(val settingsManager: SettingsManager, val monthAdapter: MonthAdapter)
