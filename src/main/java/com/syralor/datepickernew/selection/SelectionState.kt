package com.syralor.datepickernew.selection

/**
 * How a day cell is drawn. CircleAnimationTextView matches these by ordinal, so the order is
 * fixed: 0 current day, 1 lone start, 2 range start, 3 range end, 4 range middle, 5 range day on
 * the month's first day, 6 range day on the month's last day, 7 start and end on one day.
 */
enum class SelectionState {
    CURRENT_DAY,
    START_RANGE_DAY_WITHOUT_END,
    START_RANGE_DAY,
    END_RANGE_DAY,
    RANGE_DAY_MIDDLE,
    RANGE_DAY_AT_START,
    RANGE_DAY_AT_END,
    START_RANGE_DAY_AND_END_RANGE_DAY
}
