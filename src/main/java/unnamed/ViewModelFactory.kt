/*
 * Builds a MyTripsViewModel from four trip and experiment dependencies, whatever model class is
 * requested.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    dataSource: TripSummaryRepository,
    localSource: LocalTripSource,
    remoteSource: CancelBookingUseCase,
    experiments: ExperimentsProvider,
) : ViewModelProvider.Factory {
    /**
     * Concrete constructor arguments are stored under the narrower types the view model receives.
     */
    val dataSource: TripsProvider = dataSource
    val localSource: TripSource = localSource
    val remoteSource: CancelBookingAction = remoteSource
    val experiments: ExperimentsProvider = experiments
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T {
        // A new MyTripsViewModel is built on each call, sharing the same four dependencies.
        return MyTripsViewModel(dataSource, localSource, remoteSource, experiments) as T
    }
}
