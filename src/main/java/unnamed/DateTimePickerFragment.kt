/*
 * Shows a full-screen dialog where the user picks a date range on a calendar and then times on a
 * bottom sheet, and reports the choice to a host listener resolved in onAttach. onViewCreated
 * builds DateTimePickerPresenter from the dates passed in the arguments and attaches this fragment
 * as its view. The CalendarCallbacks overrides below then update the calendar, header, loader and
 * time sheet, and forward results to the listener. Results reach the host only until onDismiss
 * clears the listener.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syralor.datepickernew.CalendarView
import com.syralor.datepickernew.R
import com.syralor.datepickernew.model.Day
import com.syralor.handset.search.components.TimeSliderSheetView
import com.syralor.handset.search.date_picker.PickUpDropOffTimesHeaderView
import io.reactivex.Observer
import java.util.Calendar
import org.joda.time.DateTime

internal class DateTimePickerFragment : DialogFragment(), CalendarCallbacks {
    /**
     * Created in onViewCreated rather than at construction, because it needs the activity's
     * tracker and the dates read in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var datePickerPresenter: DateTimePickerPresenter

    private var listener: DateRangeListener? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<TimeSliderSheetView>

    /**
     * Initial range taken from the "key.dates" argument; it stays null when that argument is
     * absent or is not a FieldOptions.
     */
    private var selectedDates: FieldOptions<Calendar, Calendar>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applies the window animation style; while the dialog or its window is still null, the
        // safe calls skip the assignment.
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyleAnimation
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A DateRangeListenerHost supplies its own listener. Otherwise the host itself must
        // implement DateRangeListener (as the amend screen does), and any other host leaves the
        // listener null.
        listener = if (context is DateRangeListenerHost) context.getDateRangeListener() else if (context is DateRangeListener) context else null
        // With no listener there is nowhere to send results, so the fragment logs and dismisses
        // itself; when onDismiss runs it finds the listener null and notifies no one.
        if (listener == null) {
            Logger2.log("DateTimePickerDialog", "listener is null", false)
            dismiss()
        }
        // This still runs after dismiss(); the value is read here so that onViewCreated can hand
        // it to the presenter.
        val serializable = arguments?.getSerializable("key.dates")
        @Suppress("UNCHECKED_CAST")
        selectedDates = serializable as? FieldOptions<Calendar, Calendar>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(0, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_datepicker, container)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The host is told before the reference is dropped; after that, onRangeSelected and
        // onScrollEnd do nothing, and a second dismiss notifies no one.
        listener?.onRetry()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the fragment has started, so the full-size layout is
        // applied here.
        dialog?.window?.setLayout(-1, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        datePickerPresenter = DateTimePickerPresenter(AnalyticsProvider(requireActivity()).tracker, selectedDates)
        // attachView must run before the next line, which reads datePickerPresenter.view back as
        // CalendarCallbacks and passes the presenter's dates and observers to the calendar through
        // onSelectionChanged.
        datePickerPresenter.attachView(this)
        (datePickerPresenter.view as CalendarCallbacks).onSelectionChanged(datePickerPresenter.selectedDates, datePickerPresenter.datesObserver, datePickerPresenter.scrollObserver, datePickerPresenter)
        (ViewFinder.findInFragment(this, R.id.pb_loader) as ProgressBar).setIndeterminate(true)
        (ViewFinder.findInFragment(this, R.id.btn_close) as ImageButton).setOnClickListener {
            // dismiss() leads to onDismiss, so closing the dialog also calls listener.onRetry.
            dismiss()
        }
        (ViewFinder.findInFragment(this, R.id.btn_validate) as Button).setOnClickListener {
            // Validation is left entirely to the presenter; the fragment only sees its effects
            // through the callbacks below.
            datePickerPresenter.onValidateClicked()
        }
        // onClose reads this field inside a posted block, so it has to be set before any such
        // block runs.
        bottomSheetBehavior = BottomSheetBehavior.from(ViewFinder.findInFragment(this, R.id.bottom_sheet) as TimeSliderSheetView)
    }

    override fun onOpenCalendar() {
        (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView?)?.getInitialDays()
        (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView?)?.scrollToToday()
    }

    override fun onBackPressed() {
        (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView?)?.scrollToToday()
    }

    override fun showCalendar() {
        (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView).setVisibility(View.VISIBLE)
    }

    override fun onDaysPicked(startDay: Day, endDay: Day, timePickerObserver: Observer<FieldOptions<DateTime, DateTime>>, analyticsListener: DateTimePickerPresenter) {
        val bottomSheet = ViewFinder.findInFragment(this, R.id.bottom_sheet) as TimeSliderSheetView
        val pickUpTime = DateTime(startDay.calendar)
        val dropOffTime = DateTime(endDay.calendar)
        val presenter = datePickerPresenter
        // Each pick builds a fresh TimeRangePickerPresenter seeded from the two days' calendars
        // and installs it on the sheet, replacing the one from any earlier pick; the time observer
        // and the date presenter, as the confirmation observer, are rewired on every call too.
        val timePickerPresenter = TimeRangePickerPresenter(pickUpTime, dropOffTime, analyticsListener)
        bottomSheet.timePickerPresenter = timePickerPresenter
        timePickerPresenter.attachView(bottomSheet)
        bottomSheet.setTimeObserver(timePickerObserver)
        bottomSheet.timesConfirmedObserver = presenter
        (ViewFinder.findChild(R.id.btn_done, bottomSheet) as Button).setOnClickListener {
            // Done only collapses and hides the sheet; it reports nothing by itself.
            bottomSheet.collapseAndHideSheet()
        }
    }

    override fun onRangeSelected(pickupDate: DateTime, dropOffDate: DateTime) {
        // Does nothing when onAttach found no listener or once onDismiss has cleared it.
        listener?.onDatesSelected(pickupDate, dropOffDate)
    }

    override fun onDateChanged(date: DateTime?) {
        // A null date leaves the calendar's pick-up time unchanged but is still passed on, so
        // onDateChanged(null) only calls the header's setPickUpDate(null).
        date?.let {
            (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView).setPickUpTime(it)
        }
        (ViewFinder.findInFragment(this, R.id.pickup_drop_off_times_header) as PickUpDropOffTimesHeaderView).setPickUpDate(date)
    }

    override fun onStartDateChanged(date: DateTime?) {
        // Feeds the drop-off side, through the calendar's setDropOffTime and the header's
        // setDropOffDate, with the same null handling as onDateChanged.
        date?.let {
            (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView).setDropOffTime(it)
        }
        (ViewFinder.findInFragment(this, R.id.pickup_drop_off_times_header) as PickUpDropOffTimesHeaderView).setDropOffDate(date)
    }

    override fun onSelectionChanged(selectedDates: FieldOptions<Calendar, Calendar>?, datesObserver: Observer<FieldOptions<Day?, Day?>>, scrollObserver: Observer<Boolean>, presenter: DateTimePickerPresenter?) {
        (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView).setDates(selectedDates, datesObserver, scrollObserver, presenter)
        (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView).post {
            // Posted, so the position is read after setDates has returned and the UI-thread work
            // queued before it has run; -1 means there is no position and nothing scrolls, while a
            // value such as 7 scrolls the recycler to item 7.
            val initialPosition = (ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView).getCurrentPosition()
            if (initialPosition != -1) {
                (ViewFinder.findInFragment(this, R.id.recyclerview) as RecyclerView).scrollToPosition(initialPosition)
            }
        }
    }

    override fun onConfirm() {
        // Clears the selected range and redraws the calendar
        val calendarView = ViewFinder.findInFragment(this, R.id.calendarView) as CalendarView
        val selectionManager = calendarView.selectionManager
        // Both fields are cleared, so neither a finished range nor a half-picked start day
        // survives.
        selectionManager.selectedRange = null
        selectionManager.startDay = null
        // Rebinds every cell so the cleared selection becomes visible; if the adapter is null, the
        // fields are still reset but nothing is redrawn.
        calendarView.calendarAdapter?.notifyDataSetChanged()
    }

    override fun onClose() {
        (ViewFinder.findInFragment(this, R.id.bottom_sheet) as TimeSliderSheetView).post {
            // Runs later on the UI thread through the sheet's post, not inside the caller.
            bottomSheetBehavior.setState(5)
        }
    }

    /**
     * Hides the loader with GONE, so it also stops taking up layout space.
     */
    override fun onReset() {
        (ViewFinder.findInFragment(this, R.id.pb_loader) as ProgressBar).setVisibility(View.GONE)
    }

    override fun onDismiss2() {
        // Puts the header's from and to fields back to their select-pick-up-date and
        // select-drop-off-date prompt strings.
        val headerView = ViewFinder.findInFragment(this, R.id.pickup_drop_off_times_header) as PickUpDropOffTimesHeaderView
        (ViewFinder.findInView(R.id.from, headerView) as TextView).setText(headerView.getContext().getString(R.string.androidp_preload_datepicker_select_pickup_date))
        (ViewFinder.findInView(R.id.to, headerView) as TextView).setText(headerView.getContext().getString(R.string.androidp_preload_datepicker_select_dropoff_date))
    }

    override fun onScrollEnd() {
        // Forwards to listener.onCancel; it does nothing once the listener is gone.
        listener?.onCancel()
    }

    /**
     * The sheet is looked up again inside the posted block, so the hide acts on whatever sheet the
     * view holds when the block runs.
     */
    override fun onRetry() {
        (ViewFinder.findInFragment(this, R.id.bottom_sheet) as TimeSliderSheetView).post {
            (ViewFinder.findInFragment(this, R.id.bottom_sheet) as TimeSliderSheetView).collapseAndHideSheet()
        }
    }
}
