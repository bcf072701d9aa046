/*
 * Fills one month's grid of day cells from the Month assigned to month, choosing one of three cell
 * types per position: selectable days, days of a later month, and all other non-selectable days,
 * shown as previous-month days. Selectable days are styled from the RangeSelectionManager reached
 * through the day delegate's MonthAdapter: the adapter asks whether a range is open, whether the
 * day is in range and which SelectionState it has, then turns that state into text colour, circle
 * drawing and arrow animation on the cell views. Binding also writes back to the Day models by
 * clearing isAnimated and isStartDay and by marking the following day as a start day, so the order
 * in which cells are bound affects what is drawn.
 */
package com.syralor.datepickernew.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.syralor.datepickernew.R
import com.syralor.datepickernew.adapter.viewholder.BaseDayHolder
import com.syralor.datepickernew.adapter.viewholder.DayHolder
import com.syralor.datepickernew.adapter.viewholder.NextMonthDayHolder
import com.syralor.datepickernew.adapter.viewholder.PreviousMonthDayHolder
import com.syralor.datepickernew.model.Day
import com.syralor.datepickernew.model.Month
import com.syralor.datepickernew.selection.RangeSelectionManager
import com.syralor.datepickernew.selection.SelectionState
import com.syralor.datepickernew.settings.SettingsManager
import com.syralor.datepickernew.view.CircleAnimationTextView
import com.syralor.datepickernew.view.delegate.DayDelegate
import com.syralor.datepickernew.view.delegate.NextMonthDayDelegate
import com.syralor.datepickernew.view.delegate.PreviousMonthDayDelegate
import java.util.Calendar
import unnamed.DayClickListener

/**
 * Each delegate may be null, but a null delegate makes onCreateViewHolder throw for its view type
 * and makes onBindViewHolder skip binding for that type.
 */
class DaysAdapter(
    val dayDelegate: DayDelegate?,
    val nextMonthDayDelegate: NextMonthDayDelegate?,
    val previousMonthDayDelegate: PreviousMonthDayDelegate?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Month whose days are listed; while it is null the adapter reports zero items. It is a plain
     * property, so assigning it does not notify the adapter and a refresh has to be requested
     * separately.
     */
    var month: Month? = null

    init {
        // With stable ids off, RecyclerView does not use the millisecond values returned by
        // getItemId to match items across data changes.
        setHasStableIds(false)
    }

    override fun getItemCount(): Int {
        return month?.days?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Uses the day's calendar time in milliseconds as the id, or 0 when month is unset.
        return month?.days?.get(position)?.calendar?.timeInMillis ?: 0
    }

    // View types: 1 for a day, 2 for a previous month day, 3 for a next month day.
    override fun getItemViewType(position: Int): Int {
        return when {
            // Selectability is checked first, so a selectable day from a neighbouring month still
            // gets type 1.
            month?.days?.get(position)?.isSelectable == true -> 1
            // Example: in a March 2024 grid an unselectable April day has month index 24291, above
            // March's 24290, so it gets type 3; an unselectable February day falls through to type
            // 2.
            isNextMonthDay(position) -> 3
            else -> 2
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Nothing is bound when month is null or the position has no day.
        val day = month?.days?.get(position) ?: return
        when (viewHolder.itemViewType) {
            1 -> {
                // A missing day delegate or RangeSelectionManager returns before any view of the
                // cell is updated.
                val dayDelegateNotNull = dayDelegate ?: return
                val holder = viewHolder as DayHolder
                val rangeSelectionManager = dayDelegateNotNull.monthAdapter.rangeSelectionManager ?: return
                // Stored on the holder because processSelected is later called with
                // holder.rangeSelectionManager.
                holder.rangeSelectionManager = rangeSelectionManager
                val dayText = day.calendar.get(Calendar.DAY_OF_MONTH).toString()

                val dayOfWeekView = holder.dayNumberView
                dayOfWeekView.text = dayText

                // Highlight the day.
                val highlightDay = if (!rangeSelectionManager.rangeOpen) {
                    // While no range is open the day's own isHighlighted flag decides; while a
                    // range is open, membership reported by isInRange decides instead.
                    day.isHighlighted
                } else {
                    rangeSelectionManager.isInRange(day)
                }

                // Change text color if it is highlighted.
                val settingsManager = holder.settingsManager
                if (highlightDay) {
                    // Highlighted days get their text colour and circle state from
                    // processSelected, which may also mark the following day as a start day.
                    processSelected(
                        rangeSelectionManager = holder.rangeSelectionManager,
                        settingsManager = settingsManager,
                        day = day,
                        dayOfWeekView = dayOfWeekView
                    )
                } else {
                    // Without settings the text colour falls back to 0, which as an ARGB colour
                    // int is fully transparent.
                    val calendarTextColor = if (null != settingsManager) {
                        settingsManager.defaultTextColor
                    } else {
                        0
                    }

                    // No drawable to display on CompoundDrawables
                    dayOfWeekView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                    // Cleared so that when this day is highlighted later, most branches of
                    // processSelected take the non-animated applyState path rather than the
                    // animated setupSize path.
                    day.isAnimated = false

                    dayOfWeekView.setTextColor(calendarTextColor)

                    // if the day view had a selectionState when the view is being recycled,
                    // we need to clear it from the day view's memory.
                    if (dayOfWeekView.selectionState != null) {
                        dayOfWeekView.needsReset = true
                        dayOfWeekView.invalidate()
                    }
                }

                // Handle the CurrentDay appearance
                if (day.isToday && !highlightDay && null != settingsManager) {
                    // Today, when not highlighted, is drawn with the current-day fill and stroke
                    // colours; this runs after the reset in the non-highlighted branch and sets
                    // the view's state again.
                    dayOfWeekView.settings = settingsManager
                    dayOfWeekView.selectionState = SelectionState.CURRENT_DAY
                    dayOfWeekView.setupSize(settingsManager.currentDayFillColor, settingsManager.currentDayStrokeColor)
                }

                // Set the Selected Color
                if (day.isToday && highlightDay && null != settingsManager) {
                    // Overrides the text colour chosen in processSelected, so a highlighted today
                    // uses selectedTextColor even when it lies inside a range.
                    dayOfWeekView.setTextColor(settingsManager.selectedTextColor)
                }

                // Add the arrow to the cell
                if (day.isStartDay && !day.isEndDay && settingsManager != null) {
                    // isStartDay is set by processSelected on the day after an open range start;
                    // showing the arrow clears the flag, so the wiggle starts on one bind and
                    // later binds of that day hide the arrow.
                    val arrowView = holder.arrowView
                    arrowView.visibility = View.VISIBLE
                    val animation = AnimationUtils.loadAnimation(settingsManager.context, R.anim.wiggle)
                    arrowView.startAnimation(animation)
                    day.isStartDay = false
                } else {
                    // Every other cell, including a recycled one that showed the arrow before, has
                    // its animation stopped and the arrow taken out of layout.
                    holder.arrowView.clearAnimation()
                    holder.arrowView.visibility = View.GONE
                }

                // A new listener is created on each bind so it holds the Day currently shown at
                // this position.
                holder.itemView.setOnClickListener(
                    DayClickListener(day, rangeSelectionManager, dayDelegateNotNull)
                )
            }
            2 -> {
                // Previous-month and next-month cells show only the day number; they get no click
                // listener and no selection styling.
                if (previousMonthDayDelegate == null) {
                    return
                }
                val dayTextView = (viewHolder as PreviousMonthDayHolder).dayTextView
                dayTextView?.text = day.calendar.get(Calendar.DAY_OF_MONTH).toString()
            }
            3 -> {
                if (nextMonthDayDelegate == null) {
                    return
                }
                val dayTextView = (viewHolder as NextMonthDayHolder).dayTextView
                dayTextView?.text = day.calendar.get(Calendar.DAY_OF_MONTH).toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types here must match getItemViewType: 1 for a selectable day, 2 for a
        // previous-month day, 3 for a next-month day; anything else throws.
        val holder: BaseDayHolder
        when (viewType) {
            1 -> {
                val dayDelegateNotNull = dayDelegate ?: throw IllegalArgumentException("dayDelegate is null")
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_day, parent, false)
                // Unlike the other two holders, DayHolder receives the settings manager through
                // its constructor instead of by assignment.
                holder = DayHolder(view, dayDelegateNotNull.settingsManager)
            }
            3 -> {
                val nextDelegate = nextMonthDayDelegate
                    ?: throw IllegalArgumentException("nextMonthDayDelegate is null")
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_next_month_day, parent, false)
                val settingsManager = nextDelegate.settingsManager
                holder = NextMonthDayHolder(view)
                holder.settingsManager = settingsManager
                // The non-null assertion makes holder creation throw a NullPointerException if the
                // inflated layout has no tv_day_number view.
                holder.dayTextView = view.findViewById(R.id.tv_day_number)!!
            }
            2 -> {
                val previousDelegate = previousMonthDayDelegate
                    ?: throw IllegalArgumentException("previousDayDeleage is null")
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_previous_month_day, parent, false)
                val settingsManager = previousDelegate.settingsManager
                holder = PreviousMonthDayHolder(view)
                holder.settingsManager = settingsManager
                holder.dayTextView = view.findViewById(R.id.tv_day_number)!!
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
        return holder
    }

    private fun monthIndex(cal: Calendar): Int {
        // Numbers months consecutively across years so they compare correctly: March 2024 gives
        // 2024 * 12 + 2 = 24290, and December 2023 gives 2023 * 12 + 11 = 24287, which is smaller
        // even though its MONTH field is larger.
        return cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH)
    }

    private fun isNextMonthDay(position: Int): Boolean {
        val currentMonth = month ?: return false
        val day = currentMonth.days[position]
        // Compares against the month of the grid's first day, so a grid that opens with trailing
        // days of an earlier month still counts only later months as next-month days.
        return monthIndex(day.calendar) > monthIndex(currentMonth.firstDay.calendar)
    }

    /**
     * Styles a highlighted day in three steps: text colour and typeface from whether the state is
     * a range middle or edge, marking the next day as a start day when a start has no end yet, and
     * finally drawing the circle through setupSize or applyState depending on whether the state
     * changed and on isAnimated.
     */
    private fun processSelected(
        rangeSelectionManager: RangeSelectionManager?,
        settingsManager: SettingsManager?,
        day: Day,
        dayOfWeekView: CircleAnimationTextView
    ) {
        @ColorInt val selectedMidDayTextage: Int
        @ColorInt val selectedDayCircleColor: Int
        // The cast relies on the caller, which passes holder.rangeSelectionManager right after
        // setting it to a non-null value.
        val state = (rangeSelectionManager as RangeSelectionManager).getSelectedState(day)

        // Change the textColor if the selection is a range
        if (state == SelectionState.RANGE_DAY_MIDDLE || state == SelectionState.RANGE_DAY_AT_START || state == SelectionState.RANGE_DAY_AT_END) {
            // Days in the middle or at the edges of a range keep the default text colour; every
            // other highlighted state gets the medium typeface and the selected text colour.
            if (null != settingsManager) {
                selectedMidDayTextage = settingsManager.defaultTextColor
                dayOfWeekView.setTextColor(selectedMidDayTextage)
            }
        } else {
            dayOfWeekView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            if (null != settingsManager) {
                selectedDayCircleColor = settingsManager.selectedTextColor
                dayOfWeekView.setTextColor(selectedDayCircleColor)
            }
        }

        // Reset before moving to the next state.
        dayOfWeekView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        // Handle a start day selected without an end day: mark the following day as start day.
        if (state == SelectionState.START_RANGE_DAY_WITHOUT_END && null != settingsManager) {
            // currentMonth is set only when the day has the same MONTH field as the first day of
            // the settings' current month and is also found in that month's day list; the year is
            // not compared here.
            var currentMonth: Month? = null
            val dayCal = day.calendar
            val month = settingsManager.currentMonth
            if (null != month) {
                val firstDay = month.firstDay
                val firstDayCal = firstDay?.calendar
                if (null != firstDayCal) {
                    val selectedMonth = dayCal.get(Calendar.MONTH) == firstDayCal.get(Calendar.MONTH)
                    if (selectedMonth) {
                        val daysInMonth = month.days
                        for (i in daysInMonth.indices) {
                            if (daysInMonth[i] == day) {
                                currentMonth = settingsManager.currentMonth
                                break
                            }
                        }
                    }
                }
            }
            // When the day was not found there, the selection is refreshed if the day lies in a
            // later month than the current month by monthIndex and cleared otherwise, and the
            // current month is read again after that call.
            if (currentMonth == null) {
                val startMonth = settingsManager.currentMonth
                if (null != startMonth && monthIndex(startMonth.firstDay.calendar) < monthIndex(dayCal)) {
                    settingsManager.calendarInterface.notifyDataChanged()
                } else {
                    settingsManager.calendarInterface.clearSelection()
                }
                currentMonth = settingsManager.currentMonth
            }
            // Example: if the start day sits at index 10 of the month's days, days[11] gets
            // isStartDay; if the start day is the last entry, or is not in the list, nothing is
            // marked.
            val monthDays = currentMonth?.days
            val first = monthDays?.let { days ->
                days.withIndex()
                    .firstOrNull { it.value == day && it.index + 1 < days.size }
                    ?.let { days[it.index + 1] }
            }
            first?.isStartDay = true
        }
        // dayState is the state kept on the Day model and state is the one just computed; the
        // branches below compare them but do not write day.selectionState.
        val dayState = day.selectionState
        if (settingsManager != null) {
            when {
                // When the state changed, a combined start-and-end day always uses setupSize with
                // the start colour, a start or end day uses setupSize with its own colour only if
                // isAnimated, and every other state goes through applyState.
                dayState != state -> {
                    when {
                        state == SelectionState.START_RANGE_DAY_AND_END_RANGE_DAY -> {
                            dayOfWeekView.selectionState = SelectionState.START_RANGE_DAY_AND_END_RANGE_DAY
                            dayOfWeekView.setupSize(settingsManager.rangeStartColor, 0)
                        }
                        // Example: a day newly computed as START_RANGE_DAY with isAnimated true is
                        // drawn by setupSize with rangeStartColor; with isAnimated false, as after
                        // the non-highlighted reset in onBindViewHolder, it goes to applyState.
                        state == SelectionState.START_RANGE_DAY && day.isAnimated -> {
                            dayOfWeekView.settings = settingsManager
                            dayOfWeekView.selectionState = SelectionState.START_RANGE_DAY
                            dayOfWeekView.setupSize(settingsManager.rangeStartColor, 0)
                        }
                        state == SelectionState.END_RANGE_DAY && day.isAnimated -> {
                            dayOfWeekView.settings = settingsManager
                            dayOfWeekView.selectionState = SelectionState.END_RANGE_DAY
                            dayOfWeekView.setupSize(settingsManager.rangeEndColor, 0)
                        }
                        else -> {
                            dayOfWeekView.applyState(state, settingsManager, day)
                        }
                    }
                }
                else -> {
                    // When the state is unchanged, each endpoint state uses setupSize if
                    // isAnimated and applyState otherwise, range middle and edge states always use
                    // applyState, and any other state leaves the view unchanged.
                    when (state) {
                        // We have a start day without an end day.
                        SelectionState.START_RANGE_DAY_WITHOUT_END -> {
                            if (day.isAnimated) {
                                dayOfWeekView.settings = settingsManager
                                dayOfWeekView.selectionState = SelectionState.START_RANGE_DAY_WITHOUT_END
                                dayOfWeekView.setupSize(settingsManager.rangeStartColor, 0)
                            } else {
                                dayOfWeekView.applyState(state, settingsManager, day)
                            }
                        }
                        SelectionState.START_RANGE_DAY -> {
                            if (day.isAnimated) {
                                dayOfWeekView.settings = settingsManager
                                dayOfWeekView.selectionState = SelectionState.START_RANGE_DAY
                                dayOfWeekView.setupSize(settingsManager.rangeStartColor, 0)
                            } else {
                                dayOfWeekView.applyState(state, settingsManager, day)
                            }
                        }
                        SelectionState.END_RANGE_DAY -> {
                            if (day.isAnimated) {
                                dayOfWeekView.settings = settingsManager
                                dayOfWeekView.selectionState = SelectionState.END_RANGE_DAY
                                dayOfWeekView.setupSize(settingsManager.rangeEndColor, 0)
                            } else {
                                dayOfWeekView.applyState(state, settingsManager, day)
                            }
                        }
                        SelectionState.RANGE_DAY_MIDDLE,
                        SelectionState.RANGE_DAY_AT_START,
                        SelectionState.RANGE_DAY_AT_END -> {
                            dayOfWeekView.applyState(state, settingsManager, day)
                        }
                        SelectionState.START_RANGE_DAY_AND_END_RANGE_DAY -> {
                            if (day.isAnimated) {
                                dayOfWeekView.selectionState = SelectionState.START_RANGE_DAY_AND_END_RANGE_DAY
                                dayOfWeekView.setupSize(settingsManager.rangeStartColor, 0)
                            } else {
                                dayOfWeekView.applyState(state, settingsManager, day)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
