package unnamed

import android.content.Context
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.other.Search
import com.syralor.handset.model.response.Place
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/** The slider's presenter: the recent searches it shows, newest first, and the search a tap runs. */
class RecentSearchesPresenter(
    val context: Context,
    val appSession: SessionRepository,
    val dataSource: RecentSearchesDataSourceImpl,
    val searchOptions: SearchOptions
) {
    var view: RecentSearchesContract? = null

    /** The shown searches (oldest of them first, as the slider keeps them). */
    var recentSearches: List<RecentSearch> = emptyList()

    private var loading: Disposable? = null

    fun attachView(view: RecentSearchesContract) {
        this.view = view
    }

    /** The same rows as the slider's path; nothing to show hides the slider. */
    fun loadRecentSearches() {
        loading?.dispose()
        loading = dataSource.store.read(context)
            .subscribeOn(dataSource.workScheduler)
            .observeOn(dataSource.resultScheduler)
            .map { stored ->
                // As on the slider's path: a place id of 0 cannot be rebuilt, so it is not shown.
                stored.searchesList.take(RECENT_SEARCH_TYPES.size)
                    .filter { it.pickUpLocationId != 0L && it.dropOffLocationId != 0L }.reversed()
            }
            .subscribe({ searches ->
                searches.forEachIndexed { i, s -> s.recentSearchType = RECENT_SEARCH_TYPES[i] }
                recentSearches = searches
                if (searches.isEmpty()) {
                    view?.hideSlider()
                } else {
                    view?.showRecentSearches(searches.map { it.searchItemList() }.reversed().toMutableList())
                }
            }, { view?.hideSlider() })
    }

    /** Runs the search again as the form does: stored, made the session, and its results opened. */
    fun launchSearch(search: Search) {
        val storage = SearchHistoryStore()
        storage.contextRef = WeakReference(context.applicationContext)
        storage.insert(search)
        val session = BookingSessionData(search.isPayLocal, search)
        AppState.saveBookingSessionData(context, session)
        ChangedFlagsKt.prepareBooking(session)
        context.startActivity(BookingIntentResolver(context)
            .resolveTwoStepIntent(AppState.BookingFlowStep.SEARCH, AppState.BookingFlowStep.SEARCH_RESULT))
    }

    companion object {
        /** The position label of each shown search (at most seven are shown). */
        @JvmField
        val RECENT_SEARCH_TYPES = arrayOf(
            "RecentSearch1", "RecentSearch2", "RecentSearch3", "RecentSearch4", "RecentSearch5", "RecentSearch6", "RecentSearch7"
        )

        @JvmStatic
        fun createPlace(id: String, type: String, location: String, city: String, country: String): Place {
            val place = Place()
            place.setmId(id)
            place.setmType(type)
            place.setmName(location)
            place.setmCity(city)
            place.setmCountry(country)
            return place
        }
    }
}
