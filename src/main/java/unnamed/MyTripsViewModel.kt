package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The search form's card of upcoming trips (those the device keeps, from dataSource). Events add a
 * booking or open the add-booking screen; any other submitted value (a booking a search confirmed)
 * reads the trips again.
 */
class MyTripsViewModel(
    private val dataSource: TripsProvider,
    private val localSource: TripSource,
    private val remoteSource: CancelBookingAction,
    private val experiments: ExperimentsProvider,
) : ViewModel() {

    private val mutableViewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = mutableViewState

    init {
        refresh()
    }

    fun submit(event: Any) {
        if (event is MyTripsEvent) handleEvent(event) else refresh()
    }

    fun handleEvent(event: MyTripsEvent) {
        when (event) {
            is MyTripsEvent.Lookup -> localSource.lookup(event.bookingReference, event.email)
            LookupTap, MyTripsEvent.ActionClicked -> localSource.openLookup()
        }
        refresh()
    }

    private fun refresh() {
        val trips = dataSource.getTrips().toMutableList()
        // Shown with no trips too: its button adds the first one.
        mutableViewState.value = ViewState(true, trips)
    }
}
