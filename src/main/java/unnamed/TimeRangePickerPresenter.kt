package unnamed

import org.joda.time.DateTime
import org.joda.time.DateTimeComparator
import org.joda.time.Days
import org.joda.time.Interval

class TimeRangePickerPresenter(
    val startTime: DateTime,
    val endTime: DateTime,
    view: TimeSliderHostImpl
) : BasePresenter(1) {
    val view: TimeSliderHost = view
    /**
     * Receives the pickup and drop-off pair on every view attach.
     */
    val selectionHistory = ValueSubject<ValuePair<DateTime, DateTime>>()
    var pickupTime: DateTime
    var dropOffTime: DateTime

    init {
        val time = DateTime().I()
        Days.a
        Interval(time)
        pickupTime = startTime
        dropOffTime = endTime
    }

    companion object {
        /**
         * Progress counts half-hour steps. Even values give minute 0 and odd give 30, e.g. 5f
         * passes 2 and 30. A fractional value such as 5.5 also gives 30.
         */
        fun roundToHalfHour(dateTime: DateTime, sliderProgress: Float): DateTime =
            dateTime
                .H((sliderProgress / 2).toInt(), if (sliderProgress % 2 == 0f) 0 else 30)


        /**
         * Pads to two digits, e.g. 7 gives "07". String.format uses the default locale.
         */
        fun padTwoDigits(number: Int): String = String.format("%02d", number)
    }

    override fun onViewAttached(an: BaseView?) {
        val view = an as TimeSelectionView?
        super.onViewAttached(view)
        pickupTime = startTime
        (attachedView() as TimeSelectionView).setLowerRestrictedLimitForPickupTime(0)
        // A p() value of 30 or more adds one step.
        val pickupHalfHour = if (pickupTime.p() >= 30) 1 else 0
        // Maps the time of day onto the slider's 0..47 range
        val a: Float =
            ((pickupTime
                .o() + pickupHalfHour) * 47.0f / 24)
        (attachedView() as TimeSelectionView).setProgressForPickupTime(a)
        // The text shows only :00 or :30, matching the slider steps.
        val minutes = if (pickupHalfHour == 1) 30 else 0
        (attachedView() as TimeSelectionView).setPickupTimeText(
            padTwoDigits(
                pickupTime.o()
            ) + ":" + padTwoDigits(minutes)
        )

        if(dropOffTime.k(pickupTime) ||
           dropOffTime.millis == InstantUtils.millisOf(pickupTime)
                ) {
            setDropOffTime(pickupTime)
        }
            setDropOffTime(endTime)
        view?.showError()
        view?.resetProgress()
        view?.enableDropOffTime()
        selectionHistory.emit(
            ValuePair(
                pickupTime,
                dropOffTime
            )
        )
    }

    /**
     * Equal times push drop-off out. A drop-off within one hour after pickup tightens the lower
     * limit. Any later drop-off resets it to 0.
     */
    fun validateDropOffTime() {
        if (DateTimeComparator.b.compare(pickupTime, dropOffTime) == 0) {
            pushDropOffByHour()
        } else if (DateTimeComparator.b.compare(pickupTime, dropOffTime) == -1) {
            // 60 * 60 * 1000 = 3,600,000 ms, one hour.
            if((dropOffTime.millis - 60 * 60 * 1000) <= pickupTime.millis){
                updateDropOffLimits(pickupTime.D())
            }else {
                (attachedView() as TimeSelectionView)
                    .setLowerRestrictedLimitForDropOffTime(0)
            }
        }

    }

    fun pushDropOffByHour() {
        // Acts only when the gap is under one hour. Larger gaps keep drop-off unchanged.
        if ((dropOffTime.millis - pickupTime.millis) < 60 * 60 * 1000) {
            updateDropOffLimits(pickupTime.D())
            dropOffTime = roundToHalfHour(
                pickupTime.D(),
                (attachedView() as TimeSelectionView).getProgressForDropOffTime()
            )
        }
    }


    fun updateDropOffView(dateTime: DateTime) {
        val dropOffHalfHour = if (dateTime.p() >= 30) 1 else 0
        // Same slider mapping as for pickup.
        val progress: Float = ((dateTime
            .o() + dropOffHalfHour) * 47.0f / 24)
        (attachedView() as TimeSelectionView).setProgressForDropOffTime(progress)
        val minutes = if (dropOffHalfHour == 1) 30 else 0
        val dropOffTime = padTwoDigits(
            dateTime.o()
        ) + ":" + padTwoDigits(minutes)
        (attachedView() as TimeSelectionView).setDropOffTimeText(dropOffTime)
    }

    fun updateDropOffLimits(dateTime: DateTime) {
        val minimumDropOffTimeTemp: DateTime = dateTime

        val adjustedPickupTime =
            roundToHalfHour(
                minimumDropOffTimeTemp,
                (attachedView() as TimeSelectionView).getProgressForDropOffTime()
            )



        val hour = DateTime.Property(minimumDropOffTimeTemp, minimumDropOffTimeTemp.e().r()).let {
            it.b().c(it.c())
        }
        val minute = DateTime.Property(minimumDropOffTimeTemp, minimumDropOffTimeTemp.e().y()).let {
            it.b().c(it.c())
        }
        // Converts to half-hour steps, e.g. hour 14, minute 45 gives 29.
        val count = (
                (hour * 2) +
                        (if (minute >= 30) 1 else 0)
                )


        // Equal pickup and drop-off use limit 1 instead of count.
        if (DateTimeComparator.b.compare(pickupTime, dropOffTime) == 0) {
            (attachedView() as TimeSelectionView)
                .setLowerRestrictedLimitForDropOffTime(1)
        } else {
            (attachedView() as TimeSelectionView)
                .setLowerRestrictedLimitForDropOffTime(count)
        }


        if (adjustedPickupTime
                .o() <= minimumDropOffTimeTemp.o()
        ) {
            (attachedView() as TimeSelectionView)
                .setProgressForDropOffTime(count.toFloat())
        }
    }


    /**
     * Keeps the given time only when h(pickupTime) holds. Otherwise drop-off is derived from
     * pickupTime.
     */
    fun setDropOffTime(dateTime: DateTime) {
        dropOffTime = dateTime
        if (dateTime.h(pickupTime)) {
            (attachedView() as TimeSelectionView)
                .setLowerRestrictedLimitForDropOffTime(0)

            updateDropOffView(dropOffTime)
            validateDropOffTime()
        } else {

            // When pickupTime.o() is 23, drop-off equals pickupTime.
            dropOffTime = if (pickupTime.o() != 23) {
                pickupTime.C()
            } else {
                pickupTime
            }
            updateDropOffView(dropOffTime)

        }
    }


}
