/*
 * A no-argument callback that, when run, opens the terms and conditions of the held pickup view.
 */
package unnamed

import com.syralor.handset.trips.essential_information.view.EssentialInformationPickupView
import kotlin.jvm.internal.Lambda

class PickupViewRefresher(val view: EssentialInformationPickupView) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        EssentialInformationPickupView.openTermsAndConditions(view)
    }
}
