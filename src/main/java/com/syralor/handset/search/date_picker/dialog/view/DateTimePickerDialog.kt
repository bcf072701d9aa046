/*
 * Shows a full-screen date and time picker dialog that holds a calendar view, a time slider bottom
 * sheet and pick-up and drop-off labels. In onViewCreated it creates a DateTimePickerPresenter
 * with the given range and attaches itself, so the presenter drives the screen through the
 * DatePickerView callbacks below. Those callbacks update the widgets or forward chosen times to
 * the listener. The callbacks must come after onViewCreated, because the presenter is a lateinit
 * property and the synthetic views exist only while the view is alive.
 */
package com.syralor.handset.search.date_picker.dialog.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.syralor.datepickernew.listeners.CalendarViewAnalyticsListener
import com.syralor.datepickernew.model.Day
import com.syralor.handset.R
import com.syralor.handset.search.components.TimeSliderSheetView
import com.syralor.handset.search.date_picker.dialog.model.DatePickerOSDependants
import java.util.Calendar
import kotlinx.android.synthetic.main.dialog_date_picker.*
import unnamed.Clock
import unnamed.DateTimePickerPresenter
import unnamed.DateTimePickerRunnable
import unnamed.DatePickerView
import unnamed.DialogButtonListener
import unnamed.DialogFragmentBase
import unnamed.ExpandBottomSheetRunnable
import unnamed.ImportantInfoCallback
import unnamed.Observer
import unnamed.Pair2
import unnamed.ShowLoadingRunnable
import unnamed.TimeSliderAnalyticsListener

/**
 * Listener and range are set by newInstance, not fragment arguments, so they are not restored
 * if the system recreates the fragment; a recreated dialog closes at once.
 */
class DateTimePickerDialog : DialogFragmentBase(), DatePickerView {

    /**
     * This is null after the system recreates the dialog, which onCreate uses to close it. Every
     * use goes through a safe call.
     */
    private var listener: ImportantInfoCallback? = null
    /**
     * Passed unchanged to the presenter, which must accept null.
     */
    private var dateRange: Pair2<Calendar, Calendar>? = null

    /**
     * Assigned in onViewCreated, so reading it earlier throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var datePickerPresenter: DateTimePickerPresenter
    private lateinit var timeSheetBehaviour: BottomSheetBehavior<TimeSliderSheetView>


    companion object {

        // Lets Java callers write DateTimePickerDialog.newInstance without going through
        // Companion.
        @JvmStatic
        fun newInstance(listener: ImportantInfoCallback,
                        dateRange: Pair2<Calendar, Calendar>?): DateTimePickerDialog = DateTimePickerDialog().apply {
            this.listener = listener
            this.dateRange = dateRange
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after the dialog exists, so dialog and its window are normally non-null here.
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenDialogStyleAnimation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only has an effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // A dialog the system recreates has no listener to report to, so it closes.
        if (listener == null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_date_picker, container)
    }

    /**
     * super is not called. The dialog is dismissed internally only while the view still exists,
     * and the listener is told on every dismissal.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        if (!mViewDestroyed) {
            dismissInternal(true)
        }
        listener?.onLoadStarted()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window is resized in onStart, once it is shown, so that it fills the screen in both
        // directions.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new DatePickerOSDependants supplies the lazily built analytics helper. attachView lets
        // the presenter call back into this dialog.
        datePickerPresenter = DateTimePickerPresenter(DatePickerOSDependants(requireActivity()).analyticsLogger, dateRange)
        datePickerPresenter.attachView(this)

        progress_bar.isIndeterminate = true
        // Close and reset share one listener type and are told apart only by the index 0 or 1.
        button_close.setOnClickListener(DialogButtonListener(0, this))
        button_reset.setOnClickListener(DialogButtonListener(1, this))
        // BottomSheetBehavior.from throws if time_picker's layout params do not carry a
        // BottomSheetBehavior.
        timeSheetBehaviour = BottomSheetBehavior.from(time_picker)
    }


    override fun setupCalendar(dateRange: Pair2<Calendar, Calendar>?, datesObserver: Observer<Pair2<Day, Day>>, scrollObserver: Observer<Boolean>,
                               analyticsListener: CalendarViewAnalyticsListener) {
        calendar_view.setup(dateRange, datesObserver, scrollObserver, analyticsListener)
        // Posted so that it runs on the UI thread after calendar_view has been set up and laid
        // out.
        calendar_view.post(DateTimePickerRunnable(this))
    }

    override fun showDays() {
        // The safe call skips the update if the view has already been torn down.
        calendar_view?.showDays()
    }

    override fun clearDays() {
        calendar_view.clearDays()
    }

    override fun showHeader() {
        listener?.onLoadFailed()
    }

    override fun hideHeader() {
        calendar_view.visibility = View.VISIBLE
    }

    override fun confirmDates(pickupDate: Clock, dropOffDate: Clock) {
        listener?.onLoadedRange(pickupDate, dropOffDate)
    }

    override fun showMonth() {
        // Posted so that the sheet is changed only after time_picker's pending layout.
        time_picker.post(ExpandBottomSheetRunnable(this))
    }

    override fun showNextMonth() {
        calendar_view?.initialDays
        calendar_view?.nextMonth()
    }

    override fun showPreviousMonth() {
        pick_up_drop_off.setDefaultDateLabels()
    }

    override fun closeCalendar() {
        progress_bar.visibility = View.GONE
    }

    override fun showTimePicker(startDay: Day, endDay: Day, timePickerObserver: Observer<Pair2<Clock, Clock>>,
                                analyticsListener: TimeSliderAnalyticsListener) {
        // The presenter is handed to the time slider as well, so the slider can report back to it
        // directly.
        time_picker.setup(startDay.toDayItem(), endDay.toDayItem(), datePickerPresenter, timePickerObserver, analyticsListener)
    }

    override fun setPickUpTime(pickUpTime2: Clock?) {
        // The calendar is updated only for a non-null time, while the label is always updated,
        // even with null.
        pickUpTime2?.let { calendar_view.setPickUpTime(it) }
        pick_up_drop_off.setPickUpDate(pickUpTime2)
    }

    override fun setDropOffTime(dropOffTime2: Clock?) {
        dropOffTime2?.let { calendar_view.setDropOffTime(it) }
        pick_up_drop_off.setDropOffDate(dropOffTime2)
    }

    override fun showLoading() {
        // Posted to run after time_picker's pending layout, like showMonth.
        time_picker.post(ShowLoadingRunnable(this))
    }


}
