/*
 * Pairs a trip list page with a flag saying whether to refresh it.
 */
package unnamed

internal data class TripTabData(
    val tripPage: TripListPage,
    val shouldRefresh: Boolean
)
