package unnamed

import android.content.Context
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Place
import io.reactivex.Observable
import org.joda.time.DateTime
import java.lang.ref.WeakReference

/** The stored searches, newest first. */
class RecentSearches(val searchesList: List<RecentSearch>)

/**
 * Reads the search history (SearchHistoryStore, the searches the form ran) as recent searches,
 * newest first. A place id that is not a number reads as 0.
 */
class RecentSearchesStore {

    fun read(context: Context): Observable<RecentSearches> {
        val storage = SearchHistoryStore()
        storage.contextRef = WeakReference(context.applicationContext)
        return storage.loadAll().map { searches ->
            RecentSearches(searches.sortedByDescending { it.searchedAt }.map { toRecentSearch(it) })
        }
    }

    private fun toRecentSearch(search: Search): RecentSearch {
        val pickUp = search.pickUpPlace
        val dropOff = search.dropOffPlace
        return RecentSearch(
            placeId(pickUp), pickUp.getmType().orEmpty(), pickUp.getmName().orEmpty(),
            pickUp.getmCity().orEmpty(), pickUp.getmCountry().orEmpty(), search.pickUpAt,
            placeId(dropOff), dropOff.getmType().orEmpty(), dropOff.getmName().orEmpty(),
            dropOff.getmCity().orEmpty(), dropOff.getmCountry().orEmpty(), search.dropOffAt,
            DateTime(search.searchedAt), "", search.driverAge
        )
    }

    private fun placeId(place: Place): Long = place.getId(false)?.toLongOrNull() ?: 0L
}
