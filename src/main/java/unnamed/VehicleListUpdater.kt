/*
 * Shows a batch of vehicles on the presenter with the flag true. Then, only if a results loader
 * exists, it sends IDLE_WITH_ALL_VEHICLES to the loader's state events.
 */
package unnamed

import com.syralor.handset.model.response.Vehicle

class VehicleListUpdater(
    private val viewModel: SearchResultsPresenter
) : (ArrayList<Vehicle>) -> Unit {

    override fun invoke(batch: ArrayList<Vehicle>) {
        viewModel.showVehicles(batch, true)
        viewModel.resultsLoader?.let { it.stateEvents.send(ListCallbacks.State.IDLE_WITH_ALL_VEHICLES) }
    }
}
