/*
 * Suspend function object that, when invoked, migrates the captured booking detail requests
 * through the view model's migrateLegacyRepository.
 */
package unnamed

import com.syralor.components.entities.requests.PostBookingDetailsRequest
import kotlinx.coroutines.CoroutineScope

class PostBookingDetailsCoroutine(
    private val viewModel: SearchViewModel,
    private val bookingDetails: List<PostBookingDetailsRequest>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.migrateLegacyRepository.migrate(bookingDetails)
    }
}
