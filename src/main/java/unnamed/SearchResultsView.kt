/*
 * Declares what a search-results view must offer: refresh, empty, error, dialog and loading
 * states, views for opening times, location and booking details, and helpers that format prices
 * and date ranges as SpannableString. Several calls pass the SearchResultsPresenter back in, and
 * buildVehicleList turns vehicles plus three feature flags into a VehicleFilterManager.
 */
package unnamed

import android.text.SpannableString

import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.openingtimes.model.AppLocationOpeningTimesRS

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

interface SearchResultsView {

    fun refresh()

    fun hasUpdates(): Boolean

    fun showEmptyState()

    fun showDialog(title: String, desc: String)

    fun showError(title: String)

    fun showOpeningTimes(openingTimes: AppLocationOpeningTimesRS, searchPresenter: SearchResultsPresenter)

    fun showLocationDetails(phoneNumber: String, description: String, dirUrl: String, mapUrl: String)

    /**
     * booking is nullable, so implementations must cope with a missing booking.
     */
    fun showBookingDetails(booking: Booking?, callToAction: SortByFragment.SortType, searchPresenter: SearchResultsPresenter)

    fun hideLoading()

    val title: String?

    fun formatPrice(price: String): SpannableString

    fun formatDateRange(format: DateTimeFormatter, pickUpDate: DateTime, dropOffDate: DateTime): SpannableString

    /**
     * Answers from the given opening times for the start and end DateTime pair.
     */
    fun isOpenBetween(appLocationOpeningTimesRS: AppLocationOpeningTimesRS, start: DateTime, end: DateTime): Boolean

    fun countItems(): Int

    fun clearSelection()

    fun buildVehicleList(
        items: List<Vehicle>, bookDirect: Boolean, isFeaturedResultsEnabled: Boolean, cdpCoraSuggestionEnabled: Boolean):
            VehicleFilterManager

    fun search(search: Search, screenName: FiltersListener)
}
