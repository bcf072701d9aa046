/*
 * Keeps a pick-up time and a drop-off time on the days given at construction and maps them to
 * slider positions in half-hour steps: hour * 2, plus one when the minutes are 30 or more.
 * Attaching the view resets pick-up to startTime, sets the pick-up slider and text, sets drop-off
 * through updateDropOffTime and emits the pair to selectionHistory. Both slider callbacks call
 * validateDropOffTime. When drop-off is at most an hour after pick-up, it raises the drop-off
 * slider's lower limit to pick-up plus one hour; when the two times are equal, it also recomputes
 * drop-off from the slider.
 */
package unnamed

import org.joda.time.DateTime
import org.joda.time.DateTimeComparator

class TimeRangePickerPresenter(
    val startTime: DateTime,
    val endTime: DateTime,
    /** Told when the pick-up slider (onStart) or the drop-off slider (onRelease) is let go. */
    val sliderListener: LifecycleCallbacks?
) : BasePresenter<TimeSelectionView>(1) {
    /** The days the sliders set times on. */
    val pickupBaseTime: DateTime get() = startTime
    val dropOffBaseTime: DateTime get() = endTime
    /**
     * Receives the pick-up and drop-off pair once each time a view is attached.
     */
    val selectionHistory = ValueSubject<FieldOptions<DateTime, DateTime>>()
    var pickupTime: DateTime
    var dropOffTime: DateTime

    init {
        pickupTime = startTime
        dropOffTime = endTime
    }

    companion object {
        /**
         * The inverse of the slider mapping: progress 19 gives 09:30 and 18 gives 09:00 on the
         * given day, with seconds and millis zeroed.
         */
        fun timeForProgress(dateTime: DateTime, sliderProgress: Float): DateTime =
            dateTime
                .withTime((sliderProgress / 2).toInt(), if (sliderProgress % 2 == 0f) 0 else 30, 0, 0)


        /**
         * Zero-pads to two digits, so 7 becomes "07".
         */
        fun formatTimeComponent(number: Int): String = String.format("%02d", number)
    }

    override fun onViewAttached(view: TimeSelectionView?) {
        super.onViewAttached(view)
        pickupTime = startTime
        (attachedView() as TimeSelectionView).setLowerRestrictedLimitForPickupTime(0)
        // Example: 14:45 gives half-hour 1 and position 29, and the text shows 14:30 because
        // minutes are rounded down to 0 or 30.
        val pickupHalfHour = if (pickupTime.minuteOfHour >= 30) 1 else 0
        // Maps the time of day onto the slider's 0..47 range
        val a: Float =
            ((pickupTime
                .hourOfDay * 2 + pickupHalfHour).toFloat())
        (attachedView() as TimeSelectionView).setProgressForPickupTime(a)
        val minutes = if (pickupHalfHour == 1) 30 else 0
        (attachedView() as TimeSelectionView).setPickupTimeText(
            formatTimeComponent(
                pickupTime.hourOfDay
            ) + ":" + formatTimeComponent(minutes)
        )

        if(dropOffTime.isBefore(pickupTime) ||
           dropOffTime.millis == pickupTime.millis
                ) {
            updateDropOffTime(pickupTime)
        }
            updateDropOffTime(endTime)
        view?.showError()
        view?.resetProgress()
        view?.enableDropOffTime()
        selectionHistory.emit(
            FieldOptions(
                pickupTime,
                dropOffTime
            )
        )
    }

    fun onPickupTimeChanged() = validateDropOffTime()

    fun onDropOffTimeChanged() = validateDropOffTime()

    /**
     * Example: pick-up 10:00 with drop-off 10:30 is within the hour, so the lower limit moves to
     * 11:00 (position 22); with drop-off 12:00 the limit is cleared to 0. A drop-off before
     * pick-up leaves the view unchanged.
     */
    fun validateDropOffTime() {
        if (DateTimeComparator.getInstance().compare(pickupTime, dropOffTime) == 0) {
            pushDropOffByHour()
        } else if (DateTimeComparator.getInstance().compare(pickupTime, dropOffTime) == -1) {
            if((dropOffTime.millis - 60 * 60 * 1000) <= pickupTime.millis){
                updateDropOffLimits(pickupTime.plusHours(1))
            }else {
                (attachedView() as TimeSelectionView)
                    .setLowerRestrictedLimitForDropOffTime(0)
            }
        }

    }

    /**
     * Acts only when drop-off is less than an hour after pick-up. updateDropOffLimits runs first
     * because it may move the slider, and the new drop-off takes the day of pick-up plus one hour
     * and its time from that slider.
     */
    fun pushDropOffByHour() {
        if ((dropOffTime.millis - pickupTime.millis) < 60 * 60 * 1000) {
            updateDropOffLimits(pickupTime.plusHours(1))
            dropOffTime = timeForProgress(
                pickupTime.plusHours(1),
                (attachedView() as TimeSelectionView).getProgressForDropOffTime()
            )
        }
    }


    /**
     * Uses the same half-hour mapping as the pick-up slider; the local dropOffTime here is the
     * text and shadows the property.
     */
    fun updateDropOffView(dateTime: DateTime) {
        val dropOffHalfHour = if (dateTime.minuteOfHour >= 30) 1 else 0
        val progress: Float = ((dateTime
            .hourOfDay * 2 + dropOffHalfHour).toFloat())
        (attachedView() as TimeSelectionView).setProgressForDropOffTime(progress)
        val minutes = if (dropOffHalfHour == 1) 30 else 0
        val dropOffTime = formatTimeComponent(
            dateTime.hourOfDay
        ) + ":" + formatTimeComponent(minutes)
        (attachedView() as TimeSelectionView).setDropOffTimeText(dropOffTime)
    }

    /**
     * dateTime is the earliest allowed drop-off. Its position becomes the lower limit, or 1 when
     * pick-up and drop-off are equal, and the slider moves up to it when the time at its current
     * position has an hour no later than that.
     */
    fun updateDropOffLimits(dateTime: DateTime) {
        val minimumDropOffTimeTemp: DateTime = dateTime

        val adjustedPickupTime =
            timeForProgress(
                minimumDropOffTimeTemp,
                (attachedView() as TimeSelectionView).getProgressForDropOffTime()
            )



        val hour = minimumDropOffTimeTemp.hourOfDay
        val minute = minimumDropOffTimeTemp.minuteOfHour
        val count = (
                (hour * 2) +
                        (if (minute >= 30) 1 else 0)
                )


        if (DateTimeComparator.getInstance().compare(pickupTime, dropOffTime) == 0) {
            (attachedView() as TimeSelectionView)
                .setLowerRestrictedLimitForDropOffTime(1)
        } else {
            (attachedView() as TimeSelectionView)
                .setLowerRestrictedLimitForDropOffTime(count)
        }


        if (adjustedPickupTime
                .hourOfDay <= minimumDropOffTimeTemp.hourOfDay
        ) {
            (attachedView() as TimeSelectionView)
                .setProgressForDropOffTime(count.toFloat())
        }
    }


    /**
     * Stores the new drop-off. If it is after pick-up, the limit is cleared, the slider and text
     * follow it and validateDropOffTime runs; otherwise drop-off moves to pick-up plus one hour.
     */
    fun updateDropOffTime(dateTime: DateTime) {
        dropOffTime = dateTime
        if (dateTime.isAfter(pickupTime)) {
            (attachedView() as TimeSelectionView)
                .setLowerRestrictedLimitForDropOffTime(0)

            updateDropOffView(dropOffTime)
            validateDropOffTime()
        } else {

            // When pickupTime.hourOfDay is 23, drop-off equals pickupTime.
            dropOffTime = if (pickupTime.hourOfDay != 23) {
                pickupTime.plusHours(1)
            } else {
                pickupTime
            }
            updateDropOffView(dropOffTime)

        }
    }


}
