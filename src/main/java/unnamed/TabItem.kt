package unnamed

import kotlinx.collections.immutable.ImmutableList

/** One tab of the trip list: its title, its rows, whether it is shown, and what it allows. */
data class TabItem(
    val title: String,
    val items: ImmutableList<TripItem>,
    val selected: Boolean,
    val behaviour: Behaviour,
) {
    /** allowRemoval: the bookings of this tab may be removed from the device's list. */
    data class Behaviour(val allowRemoval: Boolean)
}
