/*
 * Keeps a TripDetailsState in a MutableStateFlow, next to an email pattern, two repositories and a
 * logger. The state starts from two empty strings, two NEUTRAL validation states, false and null.
 * Fetching booking details is handed to a FetchBookingDetailsAction that receives this view model.
 */
package unnamed

import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel

class TripDetailsViewModel(
    val emailValidationPattern: Pattern,
    val postBookDetailsRepository: BookingDetailsRepository,
    val tripListRepository: TripListRepository,
    userActionLogging: UserActionLogger
) : ViewModel() {
    val userActionLogging: UserActionLogger = userActionLogging

    val mutableState = MutableStateFlow(
        TripDetailsState(
            "",
            "",
            ValidationState.NEUTRAL,
            ValidationState.NEUTRAL,
            false,
            null
        )
    )

    /**
     * state is the same MutableStateFlow object, not a read-only view.
     */
    val state = mutableState

    /** Looks the form's booking up (booking-tokenise) and keeps it, or says it was not found. */
    suspend fun fetchBookingDetails() = FetchBookingDetailsAction(this).invoke()
}
