package com.syralor.datepickernew.model

/**
 * HEADER must stay first: MonthAdapter uses its ordinal 0 as the header view type.
 */
enum class MonthItemType {
    HEADER,
    BODY
}
