package unnamed

import com.syralor.handset.searchForm.recentSearches.presentation.model.RecentSearchModelDataMapper
import org.joda.time.DateTime

data class
/**
 * One past search: pick-up and drop-off places and times, when it ran, and the driver's age.
 */
RecentSearch(
    val pickUpLocationId: Long,
    val pickUpLocationType: String,
    val pickUpLocation: String,
    val pickUpCity: String,
    val pickUpCountry: String,
    val pickUpDate: DateTime,
    val dropOffLocationId: Long,
    val dropOffLocationType: String,
    val dropOffLocation: String,
    val dropOffCity: String,
    val dropOffCountry: String,
    val dropOffDate: DateTime,
    val timeOfSearch: DateTime,
    val locationImageUrl: String,
    val driverAge: Int
) {
    /** The slider's position label (not part of equality or the hash a tap matches). */
    var recentSearchType: String? = null

    /** The slider's card for this search. */
    fun searchItemList(): RecentSearchItem = RecentSearchModelDataMapper().transform(this)
}
