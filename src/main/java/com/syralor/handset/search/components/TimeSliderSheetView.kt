/*
 * A sheet with two sliders, one for pickup time and one for drop-off time, backed by a
 * TimeRangePickerPresenter. That presenter must be assigned before any slider callback or time
 * getter runs. showError installs the pickup slider listener and resetProgress installs the
 * drop-off one. While dragging, each listener shows a formatted preview time. On release, it
 * stores the time in the presenter, lets the presenter react, and publishes the pickup/drop-off
 * pair to selectionHistory, which setTimeObserver subscribes to. When the two times are equal,
 * pickup is capped at progress 45 and drop-off is pushed to at least one hour after pickup.
 * disableDropOffTime hands the pair to timesConfirmedObserver.
 */
package com.syralor.handset.search.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.widget.LinearLayout
import com.syralor.datepickernew.R
import com.warkiz.widget.IndicatorSeekBar
import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import unnamed.FieldOptions
import unnamed.FloatHolder
import io.reactivex.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.PanelContract
import unnamed.SeekChangeListener
import unnamed.TimeRangePickerPresenter
import unnamed.TimeSelectionView
import unnamed.TimesConfirmedObserver
import unnamed.ViewFinder

/**
 * Only the (Context, AttributeSet) constructor exists, so this view can be inflated from XML but
 * not built from a context alone.
 */
@SuppressLint("ViewConstructor")
class TimeSliderSheetView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs),
    PanelContract, TimeSelectionView {

    fun setTimeObserver(observer: Observer<FieldOptions<DateTime, DateTime>>) {
        // Reading the lateinit timePickerPresenter before it is assigned throws
        // UninitializedPropertyAccessException.
        timePickerPresenter.selectionHistory.subscribe(observer)
    }

    /**
     * disableDropOffTime throws if this has not been assigned.
     */
    lateinit var timesConfirmedObserver: TimesConfirmedObserver

    init {
        // The layout must be inflated before the seek bars below can be found by id.
        inflate(context, R.layout.search_time_slider_sheet, this)

        (ViewFinder.find(R.id.time_slider_pickup_time, this) as IndicatorSeekBar).setHapticFeedbackEnabled(true)
        (ViewFinder.find(R.id.time_slider_drop_off_time, this) as IndicatorSeekBar).setHapticFeedbackEnabled(true)
    }

    /**
     * Both getters call ViewFinder.find again on every access, with no cached reference.
     */
    private val pickupTimeSeekBar: IndicatorSeekBar
        get() = ViewFinder.find(R.id.time_slider_pickup_time, this) as IndicatorSeekBar
    private val dropOffTimeSeekBar: IndicatorSeekBar
        get() = ViewFinder.find(R.id.time_slider_drop_off_time, this) as IndicatorSeekBar

    override fun showError() {
        pickupTimeSeekBar.setOnSeekChangeListener(object : SeekChangeListener {
            override fun onSeeking(seekParams: FloatHolder) {
                val presenter = timePickerPresenter
                val progress = seekParams.value
                // While pickup and drop-off compare as equal, pickup progress is capped at 45.
                val capped = if (DateTimeComparator.getInstance().compare(presenter.pickupTime, presenter.dropOffTime) == 0 && progress > 45.0f) 45.0f else progress
                // Example of the cap: with equal times, progress 60 becomes 45 and progress 30
                // stays 30. When the times differ, 60 stays 60.
                val time = TimeRangePickerPresenter.timeForProgress(presenter.pickupBaseTime, capped)
                // In this class, hideTimePicker plays haptic feedback on the drop-off bar.
                presenter.view.hideTimePicker()
                // Only the indicator text changes while dragging, and presenter.pickupTime is left
                // unchanged until release.
                presenter.view.setPickupTimeText(
                    TimeRangePickerPresenter.formatTimeComponent(time.hourOfDay) + ":" +
                        TimeRangePickerPresenter.formatTimeComponent(time.minuteOfHour))
            }

            override fun onStartTrackingTouch() {
                // Fails when the presenter has not been set yet.
                timePickerPresenter
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                val presenter = timePickerPresenter
                val progressFloat = seekBar.progressFloat
                // sliderListener is nullable, and the call is skipped when it is null.
                presenter.sliderListener?.onStart()
                val capped = if (DateTimeComparator.getInstance().compare(presenter.pickupTime, presenter.dropOffTime) == 0 && progressFloat > 45.0f) 45.0f else progressFloat
                // pickupTime is assigned before onPickupTimeChanged, so the presenter reacts to
                // the new value. The publish comes last, so subscribers see any change that call
                // made.
                presenter.pickupTime = TimeRangePickerPresenter.timeForProgress(presenter.pickupBaseTime, capped)
                presenter.onPickupTimeChanged()
                presenter.selectionHistory.publish(FieldOptions(presenter.pickupTime, presenter.dropOffTime))
            }
        })
    }

    override fun resetProgress() {
        dropOffTimeSeekBar.setOnSeekChangeListener(object : SeekChangeListener {
            override fun onSeeking(seekParams: FloatHolder) {
                val presenter = timePickerPresenter
                val progress = seekParams.value
                // Unlike pickup, the drop-off preview applies no cap.
                val time = TimeRangePickerPresenter.timeForProgress(presenter.dropOffBaseTime, progress)
                presenter.view.showTimePicker()
                presenter.view.setDropOffTimeText(
                    TimeRangePickerPresenter.formatTimeComponent(time.hourOfDay) + ":" +
                        TimeRangePickerPresenter.formatTimeComponent(time.minuteOfHour))
            }

            override fun onStartTrackingTouch() {
                // Fails when the presenter has not been set yet.
                timePickerPresenter
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                val presenter = timePickerPresenter
                val progressFloat = seekBar.progressFloat
                presenter.sliderListener?.onRelease()
                // This is read before dropOffTime is reassigned, so it reflects the times from
                // before this drag.
                val wasEqual = DateTimeComparator.getInstance().compare(presenter.pickupTime, presenter.dropOffTime) == 0
                // Assigned before the adjustment below, so the adjustment is kept.
                presenter.dropOffTime = TimeRangePickerPresenter.timeForProgress(presenter.dropOffBaseTime, progressFloat)
                if (wasEqual) {
                    presenter.view.setLowerRestrictedLimitForDropOffTime(1)
                    // Drop-off within one hour of pickup
                    if (presenter.dropOffTime.millis - 3600000 <= presenter.pickupTime.millis) {
                        // Example: with pickup at 10:00, a new drop-off of 10:30 gives 9:30 ≤
                        // 10:00, so drop-off becomes 11:00. A drop-off of exactly 11:00 is also
                        // reset to 11:00, and 11:30 is kept.
                        presenter.updateDropOffTime(presenter.pickupTime.plusHours(1))
                    }
                }
                presenter.onDropOffTimeChanged()
                // The pair is published after onDropOffTimeChanged, so any adjustment it makes is
                // included.
                presenter.selectionHistory.publish(FieldOptions(presenter.pickupTime, presenter.dropOffTime))
            }
        })
    }

    override val isLoading: Boolean
        get() = false

    override fun setProgressForDropOffTime(progress: Float) {
        dropOffTimeSeekBar.setProgress(progress)
    }

    override fun setPickupTimeText(pickupText: String) {
        pickupTimeSeekBar.setIndicatorTextFormat(pickupText)
    }

    override fun disableDropOffTime() {
        // Both times are read from the presenter, not from the slider positions.
        timesConfirmedObserver.onRangeConfirmed(getPickupTime(), getDropOffTime())
    }

    fun getPickupTime(): DateTime {
        return timePickerPresenter.pickupTime
    }

    override fun setLowerRestrictedLimitForPickupTime(positionToRestrict: Int) {
        pickupTimeSeekBar.setLowerRestrictedLimit(positionToRestrict)
    }

    override fun setDropOffTimeText(dropOffText: String) {
        dropOffTimeSeekBar.setIndicatorTextFormat(dropOffText)
    }

    override fun showTimePicker() {
        pickupTimeSeekBar.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    override fun setLowerRestrictedLimitForDropOffTime(positionToRestrict: Int) {
        dropOffTimeSeekBar.setLowerRestrictedLimit(positionToRestrict)
    }

    fun getProgressForPickupTime() = pickupTimeSeekBar.progressFloat

    override fun setProgressForPickupTime(progress: Float) {
        pickupTimeSeekBar.setProgress(progress)
    }

    fun getDropOffTime(): DateTime {
        return timePickerPresenter.dropOffTime
    }

    override fun getProgressForDropOffTime() = dropOffTimeSeekBar.progressFloat

    override fun hideTimePicker() {
        dropOffTimeSeekBar.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    override fun enableDropOffTime() {
        // This only re-enables haptic feedback on both bars and leaves the listeners untouched.
        pickupTimeSeekBar.setHapticFeedbackEnabled(true)
        dropOffTimeSeekBar.setHapticFeedbackEnabled(true)
    }

    override val isScrollable: Boolean
        get() = false

    lateinit var timePickerPresenter: TimeRangePickerPresenter

    /** Hides the sheet (collapsed first when it is inside a bottom sheet layout). */
    fun collapseAndHideSheet() {
        val params = layoutParams
        // BottomSheetBehavior.from throws unless the view's CoordinatorLayout params carry a
        // BottomSheetBehavior, so this check guards that call.
        if (params is androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams && params.behavior is BottomSheetBehavior<*>) {
            BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // Outside a bottom sheet, GONE also removes the sheet from layout.
            visibility = GONE
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
