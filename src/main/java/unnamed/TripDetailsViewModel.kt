package unnamed

import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.lifecycle.ViewModel

class TripDetailsViewModel(
    val emailValidationPattern: Pattern,
    val postBookDetailsRepository: PostBookDetailsRepository,
    val tripListRepository: TripListRepository,
    userActionLogging: UserActionLogger
) : ViewModel() {
    val userActionLogging: ActionLogging = userActionLogging

    /**
     * Starts with both text fields empty, both statuses NEUTRAL, the flag false and the last value
     * null.
     */
    val mutableState = MutableStateFlow(
        TripDetailsState(
            "",
            "",
            InputFieldTypes.Status.NEUTRAL,
            InputFieldTypes.Status.NEUTRAL,
            false,
            null
        )
    )

    /**
     * state is the same MutableStateFlow instance, so anyone holding it can also write to it.
     */
    val state = mutableState
}
