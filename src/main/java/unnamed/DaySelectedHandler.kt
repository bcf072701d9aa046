/*
 * Handles a picked day range: passes it to the presenter's view, refreshes its times and dates,
 * then tracks it.
 */
package unnamed

import com.syralor.datepickernew.model.Day

class DaySelectedHandler(private val presenter: TimeSliderPresenter) : (Day, Day) -> Unit {
    /**
     * Each call casts the view, so a non-TimeSliderView view throws.
     */
    override fun invoke(startDay: Day, endDay: Day) {
        (presenter.getView() as TimeSliderView).onDatesSelected(startDay, endDay, presenter.slot, presenter)
        (presenter.getView() as TimeSliderView).refreshTimes()
        (presenter.getView() as TimeSliderView).refreshDates()
        presenter.tracker.track("TimeSlider")
    }
}
