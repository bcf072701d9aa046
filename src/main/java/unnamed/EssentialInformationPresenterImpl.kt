package unnamed

import com.google.gson.Gson
import com.syralor.handset.model.response.Trip

/**
 * The pick-up page's presenter: holds the trip read from its JSON (null when the JSON holds none)
 * and the attached view, which the page fills from that trip.
 */
class EssentialInformationPresenterImpl(tripJson: String) : BasePresenter<EssentialInformationView>(0), EssentialInformationPresenter {

    val trip: Trip? = Gson().fromJson(tripJson, Trip::class.java)

    override fun attach(view: EssentialInformationView) = attachView(view)
}
