package unnamed

import com.syralor.handset.model.response.CancelOption
import com.syralor.handset.model.response.Trip
import io.reactivex.Single

/** Cancels a booking (CancelBookingUseCase on the legacy API). */
interface CancelBookingAction {
    fun cancel(trip: Trip, reason: CancelOption, comment: String): Single<String>
}
