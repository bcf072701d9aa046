package unnamed

import com.syralor.handset.trips.essential_information.view.EssentialInformationPickupView

class PickupViewRefresher(val view: EssentialInformationPickupView) : hGa(0), UFa<Unit> {
    /**
     * Despite the class name, this opens the terms and conditions on the view.
     */
    override fun invoke() {
        view.openTermsAndConditions()
    }
}
