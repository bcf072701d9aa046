/*
 * Range callback that sends the picked start and end days to the presenter's view, closes the
 * picker and logs the TimeSlider screen.
 */
package unnamed

import com.syralor.datepickernew.model.Day

class TimeSliderRangeCallback(
    val presenter: DateTimePickerPresenter
) : Function2<Day, Day, Unit> {

    override fun invoke(startDay: Day, endDay: Day) {
        (presenter.view as CalendarCallbacks).onDaysPicked(startDay, endDay, presenter.timesObserver, presenter)
        (presenter.view as CalendarCallbacks).onClose()
        (presenter.view as CalendarCallbacks).onBackPressed()
        presenter.analyticsLogger.trackScreen("TimeSlider")
    }
}
