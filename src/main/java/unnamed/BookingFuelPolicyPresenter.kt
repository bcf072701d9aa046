package unnamed

import com.google.gson.Gson
import com.syralor.handset.model.response.Trip

/**
 * The drop-off page's fuel line: on attach the view shows the unknown-fuel text, then the trip's
 * own fuel policy when the booking names one.
 */
class BookingFuelPolicyPresenter(private val tripJson: String) : BasePresenter<FuelPolicyView>(0) {

    override fun onViewAttached(view: FuelPolicyView) {
        view.showFuelPolicyLoading()
        val fuelPolicy = Gson().fromJson(tripJson, Trip::class.java)?.booking?.vehicleInfo?.supplier?.fuelPolicyType
        if (!fuelPolicy.isNullOrEmpty()) {
            view.setFuelPolicyTextFromFuelPolicy(fuelPolicy)
        }
    }
}
