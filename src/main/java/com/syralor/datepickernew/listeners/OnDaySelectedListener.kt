package com.syralor.datepickernew.listeners

import com.syralor.datepickernew.model.Day

import unnamed.FieldOptions

/**
 * This is called with the two Day values (either may be null) when a selection is made.
 */
interface OnDaySelectedListener {
    fun onDaySelected(selection: FieldOptions<Day?, Day?>)
}
