/*
 * Day holder subtype that adds no members to BaseDayHolder.
 */
package com.syralor.datepickernew.adapter.viewholder

import android.view.View

class NextMonthDayHolder(view: View) : BaseDayHolder(view)
