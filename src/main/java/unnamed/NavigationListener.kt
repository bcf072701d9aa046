package unnamed

/**
 * Told when the closed-location screen has new dates and times for the search.
 */
interface NavigationListener {
    fun onTimesChanged()
}
