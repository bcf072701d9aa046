/*
 * A vertical calendar that stacks a week-day strip, a divider and a snapping list of month
 * header/body pairs, and reports date-range selections. setDates must run first: it builds the
 * month list (MAX_MONTHS months from the current UTC month, plus a trailing placeholder month) and
 * creates the adapter, layout manager, smooth scroller and snap helper that every scrolling method
 * uses. Until then those fields are null, so the navigation methods do nothing. Day taps reach
 * onDaySelected through RangeSelectionManager; it applies the stored pick-up and drop-off times,
 * keeps the range and emits it to the date observers. The current month is tracked in
 * SettingsManager as an adapter position, which setCurrentMonthByPosition always moves onto an odd
 * body position.
 */
package com.syralor.datepickernew

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.SimpleItemAnimator
import com.syralor.datepickernew.adapter.MonthAdapter
import com.syralor.datepickernew.listeners.CalendarViewAnalyticsListener
import com.syralor.datepickernew.listeners.OnDaySelectedListener
import com.syralor.datepickernew.model.Day
import com.syralor.datepickernew.model.Month
import com.syralor.datepickernew.model.MonthHolder
import com.syralor.datepickernew.model.MonthItemType
import com.syralor.datepickernew.model.MonthName
import com.syralor.datepickernew.selection.RangeSelectionManager
import com.syralor.datepickernew.settings.SettingsManager
import com.syralor.datepickernew.settings.SettingsManagerUtils
import com.syralor.datepickernew.settings.interfaces.CalendarInterface
import com.syralor.datepickernew.utils.CalendarUtils
import com.syralor.datepickernew.utils.DateUtils
import com.syralor.datepickernew.view.DividerView
import com.syralor.datepickernew.view.SlowdownRecyclerView
import com.syralor.datepickernew.view.WeekTileView
import com.syralor.datepickernew.view.delegate.MonthBodyDelegate
import com.syralor.datepickernew.view.delegate.MonthHeaderDelegate
import com.syralor.datepickernew.view.gravity.GravitySnapHelper
import java.util.Calendar
import org.joda.time.DateTime
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import unnamed.FieldOptions
import unnamed.ifBothNotNull

/**
 * Calendar view showing a scrolling list of months and the selected
 * range of dates.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), OnDaySelectedListener,
    GravitySnapHelper.SnapListener, CalendarInterface {

    /**
     * Disposed in onDetachedFromWindow; being lazy, the instance is only created when first
     * accessed.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Assigned in setDates, together with smoothScroller; while null, goToNextMonth and
     * scrollToToday start no scroll.
     */
    private var layoutManager: GridLayoutManager? = null
    private var smoothScroller: CalendarViewSmoothScroller? = null
    private var analyticsListener: CalendarViewAnalyticsListener? = null

    /**
     * Receives this view as its CalendarInterface, so it can call clearSelection, goToNextMonth
     * and notifyDataChanged; it also holds the currentMonth and currentPosition that this class
     * updates.
     */
    private val settingsManager: SettingsManager = SettingsManager(context, this)

    /**
     * Routes every day selection back to onDaySelected; setDates assigns the same listener again
     * after the adapter is built.
     */
    private val rangeSelectionManager: RangeSelectionManager = RangeSelectionManager().apply {
        daySelectedListener = this@CalendarView
    }

    private var recyclerView: SlowdownRecyclerView? = null
    private var adapter: MonthAdapter? = null
    private var weekTileView: WeekTileView? = null
    private var snapHelper: GravitySnapHelper? = null

    /**
     * Calendars of the chosen range; setPickUpTime and setDropOffTime change their hour and minute
     * in place.
     */
    private var selectedDates: FieldOptions<Calendar, Calendar>? = null
    /**
     * Time-of-day source for onDaySelected, which copies its hour and minute onto newly selected
     * days.
     */
    private var selectedDateTimes: FieldOptions<DateTime, DateTime>? = null

    init {
        orientation = VERTICAL
        val a = getContext().theme.obtainStyledAttributes(
            attrs,
            R.styleable.CalendarView,
            0,
            0
        )
        // The TypedArray is recycled in finally, so it is released even if applying the attributes
        // throws.
        try {
            SettingsManagerUtils.applyStyleAttributes(settingsManager, a, context)
            setBackgroundColor(settingsManager.backgroundColor)
        } finally {
            a.recycle()
        }
    }

    /**
     * Smooth scroller used to scroll the calendar to a month position.
     */
    private inner class CalendarViewSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        /**
         * Milliseconds per pixel scrolled, so a 1000 px scroll takes 600 ms.
         */
        private val speedPerPixel = 0.6f

        override fun calculateTimeForScrolling(dx: Int): Int {
            return (speedPerPixel * dx).toInt()
        }
    }

    /**
     * The adapter list alternates a header at even positions with its month body at odd positions,
     * so an even position is advanced to the body after it; a snap to 4, for example, records
     * month body 5.
     */
    private fun setCurrentMonthByPosition(currentPosition: Int) {
        var currentPosition = currentPosition
        val itemCount: Int = adapter?.monthHolders?.size ?: 0
        if (currentPosition % 2 == 0) {
            currentPosition++
        }
        if (currentPosition in 0..itemCount) {
            val currentMonth: Month? = adapter?.monthHolders?.get(currentPosition)?.month
            settingsManager.currentMonth = currentMonth
            settingsManager.currentPosition = currentPosition
        }
    }

    private val dateSubject: BehaviorSubject<FieldOptions<Day?, Day?>> = BehaviorSubject.create()
    private val scrollSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var initialScrollDone = false
    private var selectionCount = 0

    private fun setDateObserver(observer: Observer<FieldOptions<Day?, Day?>>) {
        dateSubject.subscribe(observer)
    }

    private fun setScrollObserver(observer: Observer<Boolean>) {
        scrollSubject.subscribe(observer)
    }

    override fun onSnapPosition(position: Int) {
        setCurrentMonthByPosition(position)
    }

    override fun clearSelection() {
        // Steps back one header/body pair. From position 1 this gives -1, which is odd and outside
        // the range check, so nothing changes.
        setCurrentMonthByPosition(settingsManager.currentPosition - 2)
    }

    /**
     * Builds the range that is emitted by putting the stored times onto the selected days;
     * selectionCount separates the first call from user selections for analytics.
     */
    override fun onDaySelected(range: FieldOptions<Day?, Day?>) {

        // applies the hour and minute of the given time, if any
        fun Calendar.setDate(time: DateTime?): Calendar {
            // With no stored time the receiver comes back unchanged; otherwise Joda builds a new
            // GregorianCalendar and the day's own calendar is not modified.
            if (time == null) return this
            val dateTime = DateTime(this)
            val dateTimeWithHour = dateTime.withHourOfDay(time.hourOfDay)
            return dateTimeWithHour.withMinuteOfHour(time.minuteOfHour).toGregorianCalendar()
        }

        val minHourDate = range.first?.calendar?.setDate(selectedDateTimes?.first)
        val maxHourDate = range.second?.calendar?.setDate(selectedDateTimes?.second)

        val newRange = FieldOptions(minHourDate?.let { Day(it) }, maxHourDate?.let { Day(it) })
        // The selection is stored only when both ends are present, so a half-finished range keeps
        // the previous complete one.
        ifBothNotNull(newRange.first?.calendar, newRange.second?.calendar) { cal1, cal2 ->
            selectedDates = FieldOptions(cal1, cal2)
            selectedDateTimes = FieldOptions(DateTime(cal1), DateTime(cal2))
        }

        // The first call, such as the one from getInitialDays, reports no analytics; after that, a
        // range with no end counts as opened and a complete one as closed.
        if (selectionCount > 0) {
            when {
                range.second == null -> analyticsListener?.onViewOpened()
                else -> analyticsListener?.onViewClosed()
            }
        }
        // dateSubject is a BehaviorSubject, so observers added later by setDates also receive the
        // latest range.
        selectionCount++
        dateSubject.onNext(newRange)
    }

    override fun goToNextMonth() {
        analyticsListener?.onCalendarReset()
        layoutManager?.apply {
            // An even first visible position is a header; it is moved to its body so that position
            // + 1 is the next month's header. For example, 2 becomes 3 and the target is 4.
            var position = findFirstVisibleItemPosition()
            if (position % 2 == 0) {
                position++
            }
            // The last index is the placeholder body; with 40 items, position 39 starts no scroll.
            if (position != adapter?.monthHolders?.size!! - 1) {
                smoothScroller?.apply {
                    targetPosition = position + 1
                }
                startSmoothScroll(smoothScroller)
            }
        }
    }

    override fun notifyDataChanged() {
        // Moves forward one header/body pair, for example from body 1 to body 3.
        setCurrentMonthByPosition(settingsManager.currentPosition + 2)
    }

    /**
     * Builds or rebuilds the whole calendar for the given range and subscribes the observers. Each
     * call adds another subscription to both subjects.
     */
    fun setDates(
        dates: FieldOptions<Calendar, Calendar>?,
        datesObserver: Observer<FieldOptions<Day?, Day?>>,
        scrollObserver: Observer<Boolean>,
        presenter: CalendarViewAnalyticsListener?
    ) {
        this.selectedDates = dates
        // Joda treats a null instant as the current time, so a missing range end gets today's hour
        // and minute.
        this.selectedDateTimes =
            FieldOptions(DateTime(dates?.first), DateTime(dates?.second))
        this.analyticsListener = presenter

        setDateObserver(datesObserver)
        setScrollObserver(scrollObserver)

        // On a repeated call every child, including the old RecyclerView, is removed, and the
        // existing week strip is reused.
        if (weekTileView != null) {
            removeAllViews()
        } else {
            weekTileView = WeekTileView(context)
        }
        addView(weekTileView)
        addView(DividerView(context))
        CalendarUtils.selectedRange = dates
        val monthHolders = ArrayList<MonthHolder>()
        // Month cursor that starts at the current UTC month and is advanced once per loop pass.
        val month = DateUtils.newUtcCalendar()
        for (x in 0 until MAX_MONTHS) { // initialize months
            val firstDayOfMonth = month.time
            val days = ArrayList<Day>()

            val startDate = DateUtils.newUtcCalendar()
            val monthStart = DateUtils.newUtcCalendar()

            // first day of the month
            val firstDayCal = DateUtils.newUtcCalendar()
            firstDayCal.time = firstDayOfMonth
            // Moves to the first day of the month being built.
            firstDayCal.set(Calendar.DAY_OF_MONTH, firstDayCal.getActualMinimum(Calendar.DAY_OF_MONTH))
            val firstDayOfWeek = firstDayCal.time
            monthStart.time = firstDayOfWeek

            monthStart.get(Calendar.MONTH)
            val currentMonth = monthStart.get(Calendar.MONTH)
            val firstDayOfWeekNumber = com.syralor.datepickernew.firstDayOfWeek // day of week the month grid starts on
            val lastDayOfPage = DateUtils.newUtcCalendar()
            lastDayOfPage.time = firstDayOfWeek
            DateUtils.clearTime(lastDayOfPage)
            // Walks back from the first of the month to the configured grid start day. For
            // example, a month beginning on a Thursday with a Monday grid start steps back three
            // days.
            while (lastDayOfPage.get(Calendar.DAY_OF_WEEK) != firstDayOfWeekNumber) {
                lastDayOfPage.add(Calendar.DATE, -1)
            }
            startDate.time = lastDayOfPage.time // first cell of the month grid

            // The month grid ends on the first Sunday on or after the last day of the month
            val endDate = DateUtils.newUtcCalendar()
            val cal = DateUtils.newUtcCalendar()
            cal.time = firstDayOfMonth
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
            val lastDayOfMonth = cal.time
            val lastDayOfWeek = DateUtils.newUtcCalendar()
            lastDayOfWeek.time = lastDayOfMonth
            DateUtils.clearTime(lastDayOfWeek)
            // The adjustment is skipped only when the last day of the month is itself a Sunday.
            if (!(lastDayOfWeek.get(Calendar.DAY_OF_MONTH) == lastDayOfWeek.getActualMaximum(Calendar.DAY_OF_MONTH) && lastDayOfWeek[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY)) {
                // Jumps to the Saturday of the calendar's current week, then steps forward to
                // Sunday. A month ending on a Wednesday therefore gets grid cells up to the
                // following Sunday.
                lastDayOfWeek[Calendar.DAY_OF_WEEK] = lastDayOfWeek.getActualMaximum(
                    Calendar.DAY_OF_WEEK
                )
                while (lastDayOfWeek[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
                    lastDayOfWeek.add(Calendar.DATE, 1)
                }
            }
            endDate.time = lastDayOfWeek.time // last cell of the month grid

            // Fill the grid
            days.add(CalendarUtils.createMonthDay(startDate, currentMonth))
            // The first cell is added before the loop; the stop test compares only the day of
            // month and the month, not the year.
            while (true) {
                startDate.add(
                    Calendar.DATE, 1
                )
                days.add(CalendarUtils.createMonthDay(startDate, currentMonth))
                if (startDate[Calendar.DATE] == endDate[Calendar.DATE] && startDate[Calendar.MONTH] == endDate[Calendar.MONTH]) { // if we have added the last day, stop looping
                    break
                }
            }
            val rangeStartCal = DateUtils.newUtcCalendar()
            val rangeStartCal2 = DateUtils.newUtcCalendar()
            rangeStartCal2.time = firstDayOfMonth
            rangeStartCal2.set(Calendar.DAY_OF_MONTH, rangeStartCal2.getActualMinimum(Calendar.DAY_OF_MONTH))
            rangeStartCal.time = rangeStartCal2.time
            val rangeStart = CalendarUtils.createMonthDay(rangeStartCal, currentMonth)
            val rangeEndCal = DateUtils.newUtcCalendar()
            val rangeEndCal2 = DateUtils.newUtcCalendar()
            rangeEndCal2.time = firstDayOfMonth
            rangeEndCal2.set(Calendar.DAY_OF_MONTH, rangeEndCal2.getActualMaximum(Calendar.DAY_OF_MONTH))
            rangeEndCal.time = rangeEndCal2.time
            val rangeEnd = CalendarUtils.createMonthDay(rangeEndCal, currentMonth)
            // Matching uses Day equality. The first-of-month cell gets the isRangeEnd flag and the
            // last-of-month cell gets the isInRange flag.
            for (monthDay: Day in days) {
                if (monthDay.equals(rangeStart)) {
                    monthDay.isRangeEnd = true
                }

                if (monthDay.equals(rangeEnd)) {
                    monthDay.isInRange = true
                }
            }

            val currentMonthDay = CalendarUtils.createMonthDay(monthStart, currentMonth)

            val monthData = Month(currentMonthDay, days)
            val timeInMillis = currentMonthDay.calendar.timeInMillis
            var index = timeInMillis
            // The body id is twice the header's millisecond value, so a header and its body get
            // different ids.
            var id = currentMonthDay.calendar.timeInMillis * 2
            // add header item
            val name = MonthName()
            name.firstDay = currentMonthDay
            name.nameOverride = null
            var monthHolder = MonthHolder(MonthItemType.HEADER, name, null, index)
            monthHolders.add(monthHolder)

            // add months item
            monthHolder = MonthHolder(MonthItemType.BODY, null, monthData, id)
            monthHolders.add(monthHolder)

            // iterate to the next month
            month.add(Calendar.MONTH, 1)
        }

        // trailing placeholder month
        val days = ArrayList<Day>()
        // Twenty-nine filler days (0..28 inclusive), each flagged isRangeStart, make up the body
        // of the trailing placeholder month.
        for (j in 0..28) {
            val monthDay = Day(DateUtils.newUtcCalendar())
            monthDay.isRangeStart = true
            days.add(monthDay)
        }

        val currentMonthDay = Day(DateUtils.newUtcCalendar())
        currentMonthDay.isRangeStart = true
        val monthData = Month(currentMonthDay, days)
        // Different multipliers keep the placeholder header and body ids apart from each other.
        var index = currentMonthDay.calendar.timeInMillis * 25
        var id = currentMonthDay.calendar.timeInMillis * 26
        // add header item
        val name = MonthName()
        name.firstDay = currentMonthDay
        name.nameOverride = ""
        var monthHolder = MonthHolder(MonthItemType.HEADER, name, null, index)
        monthHolders.add(monthHolder)

        // add months item
        monthHolder = MonthHolder(MonthItemType.BODY, null, monthData, id)
        monthHolders.add(monthHolder)

        // iterate to the next month
        month.add(Calendar.MONTH, 1)

        val monthHeaderDelegate = MonthHeaderDelegate(settingsManager)
        val monthBodyDelegate = MonthBodyDelegate()

        // setup recyclerview
        adapter = MonthAdapter(
            monthHolders,
            monthHeaderDelegate, monthBodyDelegate, settingsManager,
            rangeSelectionManager
        )
        recyclerView = SlowdownRecyclerView(context).apply {
            this.id = R.id.recyclerview
        }
        recyclerView?.setHasFixedSize(true)
        // Scrolling is left entirely to this list rather than to an enclosing nested-scroll
        // parent.
        recyclerView?.isNestedScrollingEnabled = false
        (recyclerView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.BELOW, weekTileView?.id ?: 0)
        recyclerView?.layoutParams = layoutParams
        // One span, so each header or month body fills a full row.
        layoutManager = GridLayoutManager(context, 1)
        recyclerView?.layoutManager = layoutManager

        //The smooth scroller that will be used to scroll to a month position.
        smoothScroller = CalendarViewSmoothScroller(context)

        // Any fling listener is cleared before the snap helper is attached. On later calls the
        // existing helper is kept and only its gravity is reset to TOP.
        recyclerView?.onFlingListener = null
        if (snapHelper == null) {
            snapHelper = GravitySnapHelper(this)
            snapHelper?.attachToRecyclerView(recyclerView)
        } else {
            snapHelper?.setGravity(Gravity.TOP)
        }
        addView(recyclerView)
        recyclerView?.adapter = adapter
        // Up to NUM_MONTHS recycled views are kept for view type 0, and twice that many items are
        // kept in the item cache.
        recyclerView?.recycledViewPool?.setMaxRecycledViews(0, NUM_MONTHS)

        recyclerView?.recycledViewPool?.setMaxRecycledViews(0, NUM_MONTHS)
        recyclerView?.setItemViewCacheSize(NUM_MONTHS * 2)
        ifBothNotNull(recyclerView, adapter) { _, monthAdapter ->
            monthAdapter.notifyDataSetChanged()
        }
        rangeSelectionManager.daySelectedListener = this

        // The first BODY holder sits at position 1, and it becomes the initial current month.
        val month1 = adapter?.monthHolders?.first { it.itemType == MonthItemType.BODY }?.month
        settingsManager.currentMonth = month1
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        compositeDisposable.dispose()
    }

    /**
     * Sets the end's hour and minute and replaces the second DateTime, but only when a start
     * DateTime exists.
     */
    fun setDropOffTime(dropOffTime: DateTime) {
        selectedDates?.second?.set(Calendar.HOUR_OF_DAY, dropOffTime.hourOfDay)
        selectedDates?.second?.set(Calendar.MINUTE, dropOffTime.minuteOfHour)

        selectedDateTimes?.first?.let { dateTime ->
            selectedDateTimes = FieldOptions(dateTime, dropOffTime)
        }
    }

    /**
     * Mirror of setDropOffTime for the range start; the start DateTime is replaced only when an
     * end DateTime exists.
     */
    fun setPickUpTime(pickUpTime: DateTime) {
        selectedDates?.first?.set(Calendar.HOUR_OF_DAY, pickUpTime.hourOfDay)
        selectedDates?.first?.set(Calendar.MINUTE, pickUpTime.minuteOfHour)

        selectedDateTimes?.second?.let { dateTime ->
            selectedDateTimes = FieldOptions(pickUpTime, dateTime)
        }
    }

    /** The adapter position of the month shown first. */
    fun getCurrentPosition(): Int = settingsManager.currentPosition

    val selectionManager: RangeSelectionManager get() = rangeSelectionManager

    val calendarAdapter: MonthAdapter? get() = adapter

    /**
     * Scrolls to the month of the selected start date rather than today's month. On the first run
     * inside the current month it also scrolls to that date's week row.
     */
    fun scrollToToday() {
        selectedDates?.let { dates ->
            var count = 0
            var selected = 0
            val today = Calendar.getInstance()
            val calendar = dates.first

            // The month offset from today is the month difference plus 12 per year. With today in
            // month index 3 and the start in month 5 of the same year, count is 2 and selected is
            // 4, the third month's header.
            val yearDiff = (calendar[Calendar.YEAR] - today[Calendar.YEAR]) * NUM_MONTHS_IN_YEAR
            val monthDiff = today[Calendar.MONTH]

            count += calendar[Calendar.MONTH] - monthDiff + yearDiff
            selected += count * 2 // each month has a header and a body item
            if (adapter?.monthHolders?.size != null) {
                // The month is recorded at the body after the header (4 becomes 5), while the
                // scroll targets the header itself.
                if (selected != adapter?.monthHolders?.size!! - 1) {
                    setCurrentMonthByPosition(selected)
                    smoothScroller?.apply {
                        targetPosition = selected
                    }
                    layoutManager?.startSmoothScroll(smoothScroller)
                }
            }

            // Applies only while the start is in the current month, and only once per view.
            if (selected == 0 && !initialScrollDone) {
                initialScrollDone = true
                val holderPosition = adapter?.monthHolders?.get(settingsManager.currentPosition)
                // WEEK_OF_MONTH counts from 1, so it is turned into a zero-based row offset.
                var week = selectedDates?.first?.get(Calendar.WEEK_OF_MONTH) ?: 0
                if (week != 0) {
                    week -= 1
                }

                // The first child may be a month header, so the next child is measured instead.
                var header = recyclerView?.getChildAt(0)
                if (header?.id == R.id.ll_month_header) {
                    header = recyclerView?.getChildAt(1)
                }

                val itemHeight = header?.height ?: 0
                val rowNumbers = Math.ceil((holderPosition?.month?.days?.size?.div(7.0) ?: 0.0))
                // Integer division gives the height of one row. For example, a 600 px body with 42
                // days has 6 rows of 100 px, so week 2 scrolls 200 px.
                val scrollPx = if (rowNumbers.toInt() == 0) 0 else itemHeight / rowNumbers.toInt() * week
                recyclerView?.smoothScrollBy(0, scrollPx)
            }
        }
    }

    /**
     * Pushes the stored range into the selection manager and then through onDaySelected; as the
     * first call, it emits without sending analytics.
     */
    fun getInitialDays() {
        selectedDates?.let { dates ->
            val range = FieldOptions(Day(dates.first), Day(dates.second))
            rangeSelectionManager.selectedRange = range
            rangeSelectionManager.daySelectedListener?.onDaySelected(range)
        }
    }

    companion object {
        /**
         * MAX_MONTHS sets how many real months setDates builds. NUM_MONTHS sizes the view pool and
         * cache, and NUM_MONTHS_IN_YEAR turns a year difference into months.
         */
        internal const val MAX_MONTHS = 19
        private const val NUM_MONTHS = 20
        private const val NUM_MONTHS_IN_YEAR = 12
    }
}
