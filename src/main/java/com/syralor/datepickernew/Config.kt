package com.syralor.datepickernew

import com.syralor.datepickernew.utils.DateUtils

/**
 * The default first day of week
 */
val firstDayOfWeek = DateUtils.newUtcCalendar().firstDayOfWeek
