/*
 * Search-form field that shows pick-up and drop-off dates and times and opens a date-time picker
 * dialog to change them. The constructor inflates the layout, builds a PickupDropoffPresenter,
 * binds this view to it and attaches click listeners to the four fields. The presenter pushes
 * display values back through the set* overrides, and dates picked in the dialog arrive through
 * onDatesSelected and go to presenter.setDates. A FragmentManager must come from setSessionInfo
 * before showDatePicker can display the dialog.
 */
package com.syralor.handset.search.date_picker.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.syralor.components.entities.events.request.UserActionEvent
import com.syralor.components.entities.events.request.UserActionParameters
import com.syralor.datepickernew.R
import com.syralor.handset.ui.DateSearchView
import org.joda.time.DateTime
import unnamed.ComponentLocator
import unnamed.DatePickerClickListener
import unnamed.DateRangeListener
import unnamed.DateTimePickerFragment
import unnamed.DropoffClickListener
import unnamed.FieldOptions
import unnamed.LoggingComponent
import unnamed.PickupDropoffPresenter
import unnamed.PickupDropoffView
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class SearchFormDateAndTimeView : FrameLayout, DateRangeListener, PickupDropoffView {
    private var dateTimeDialog: DateTimePickerFragment? = null
    /**
     * Guards showDatePicker so that repeated taps do not stack several dialogs.
     */
    private var pickerOpen = false
    var presenter: PickupDropoffPresenter? = null
    /**
     * Stays null until setSessionInfo; while it is null, showDatePicker shows no dialog.
     */
    private var fragmentManager: FragmentManager? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_search_date_time, this)
        // True when the default locale lays text out right to left; the presenter receives it.
        val layoutRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
        val presenter = PickupDropoffPresenter(context.getString(R.string.androidp_preload_time), layoutRtl, (ComponentLocator.instance.appComponent.logging() as LoggingComponent).userActionLoggerHolder())
        this.presenter = presenter
        presenter.bindView(this)

        // When the presenter reports enabled, the secondary dash's text is replaced with the arrow
        // icon string.
        if (presenter.enabled) {
            val secondaryDash = findViewById<TextView>(R.id.secondary_dash)
            secondaryDash?.setText(R.string.rcicons_outlined_left_arrow)
        }

        // The pickup fields use DatePickerClickListener and the drop-off fields use
        // DropoffClickListener; the date fields are built with 0 and the time fields with 1.
        findViewById<DateSearchView>(R.id.pickup_date)!!.setOnClickListener(DatePickerClickListener(this, 0))
        findViewById<DateSearchView>(R.id.dropoff_date)!!.setOnClickListener(DropoffClickListener(this, 0))
        findViewById<TextView>(R.id.pickup_time)!!.setOnClickListener(DatePickerClickListener(this, 1))
        findViewById<TextView>(R.id.dropoff_time)!!.setOnClickListener(DropoffClickListener(this, 1))

    }

    /**
     * Copies the presenter's pick-up and drop-off instants into UTC calendars for the dialog. The
     * current instant replaces any missing value, or both values when there is no presenter. Only
     * the calendar zone changes: 10:00 at +02:00 is the same instant and reads 08:00 in the
     * calendar's fields.
     */
    private fun getDatesSelected(): FieldOptions<Calendar, Calendar> {
        val pickup = presenter?.pickupDateTime ?: DateTime()
        val pickupDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        pickupDate.timeInMillis = pickup.millis

        val dropoff = presenter?.dropOffDateTime ?: DateTime()
        val dropoffDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        dropoffDate.timeInMillis = dropoff.millis

        return FieldOptions(pickupDate, dropoffDate)
    }

    /**
     * Closes the dialog without passing any dates to the presenter.
     */
    override fun onCancel() {
        dateTimeDialog?.dismiss()
    }

    fun showDatePicker() {
        presenter?.let {
            val parameters = UserActionParameters("searchForm", "datetime-pickup-dropoff",
                    "search-form-field", "tap", "")
            it.userActionLogger.log(UserActionEvent(parameters))
        }
        // Only onRetry clears pickerOpen. Dismissing through onCancel or onDatesSelected leaves
        // it set.
        if (!pickerOpen) {
            pickerOpen = true
            // Dates are captured at opening, so the dialog starts from the presenter's current
            // selection.
            val datesSelected = getDatesSelected()
            dateTimeDialog = DateTimePickerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("key.dates", datesSelected)
                }
            }
            // Shown through a new transaction tagged date_time_picker; with no FragmentManager,
            // nothing is shown.
            fragmentManager?.let { dateTimeDialog?.show(it.beginTransaction(), "date_time_picker") }
        }
    }

    /**
     * Closes the dialog, then hands both dates to the presenter.
     */
    override fun onDatesSelected(pickupDate: DateTime, dropOffDate: DateTime) {
        dateTimeDialog?.dismiss()
        presenter?.setDates(pickupDate, dropOffDate)
    }

    override fun setDropoffDate(date: DateTime) {
        findViewById<DateSearchView>(R.id.dropoff_date)?.setDateToView(date)
    }

    override fun setDropoffTime(text: String) {
        findViewById<TextView>(R.id.dropoff_time)?.setText(text)
    }

    override fun setPickupDate(date: DateTime) {
        findViewById<DateSearchView>(R.id.pickup_date)?.setDateToView(date)
    }

    override fun setPickupTime(text: String) {
        findViewById<TextView>(R.id.pickup_time)?.setText(text)
    }

    /**
     * Allows the next showDatePicker call to open a dialog again.
     */
    override fun onRetry() {
        pickerOpen = false
    }

    fun setSessionInfo(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }
}
