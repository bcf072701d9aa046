package com.syralor.datepickernew.listeners

import com.syralor.datepickernew.model.Day

import unnamed.u04

/**
 * This is called with a u04 of two Day values when a selection is made.
 */
interface OnDaySelectedListener {
    fun onDaySelected(selection: u04<Day, Day>)
}
