package unnamed

import io.reactivex.Observable

/**
 * A screen that hosts the search form; it hears when the form becomes visible.
 */
interface SearchFormHost {
    fun onSearchFormShown() {}

    /** The host's search results as events (a booking confirmed comes as Success); null when it has none. */
    val searchResults: Observable<Any>? get() = null

    /** Opens the screen where a booking is added by its reference and e-mail. */
    fun showAddBooking() {}
}
