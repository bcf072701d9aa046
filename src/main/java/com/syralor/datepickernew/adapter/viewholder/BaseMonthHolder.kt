package com.syralor.datepickernew.adapter.viewholder

/** Marks the month list's row holders (header and body). */
interface BaseMonthHolder
