/*
 * Returns a callback that publishes the previous trip together with each new trip as the holder's
 * state.
 */
package unnamed

fun updateState(holder: TripStateHolder, previous: Trip): (Trip) -> Unit = { trip: Trip ->
    holder.state.value = TripUpdate(previous, trip)
}
