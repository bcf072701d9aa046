/*
 * Immutable trips state: load status, selected tab, three trip collections, dialog flag, token and
 * pending action, each with an empty or idle default.
 */
package unnamed

data class TripsState(
    val dataState: DataState = DataState.Idle,
    val selectedTab: TripTab = TripTab.ACTIVE,
    val activeTrips: lf2<Trip> = ys1.a(emptyList()),
    val pastTrips: lf2<Trip> = ys1.a(emptyList()),
    val cancelledTrips: lf2<Trip> = ys1.a(emptyList()),
    val showDialog: Boolean = false,
    val token: String = "",
    val action: TripAction? = null
) {
    /**
     * Prints under the name State rather than TripsState, and lists every field including token.
     */
    override fun toString(): String {
        return "State(dataState=$dataState, selectedTab=$selectedTab, activeTrips=$activeTrips, " +
            "pastTrips=$pastTrips, cancelledTrips=$cancelledTrips, showDialog=$showDialog, " +
            "token=$token, action=$action)"
    }
}
