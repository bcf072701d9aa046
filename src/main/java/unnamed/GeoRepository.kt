package unnamed

import com.syralor.handset.model.response.Country
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The countries of residence the legacy API offers (AppResidenceCountryListRQ through the app's
 * CountryRepository, which keeps the list once loaded), for suspending callers.
 */
class GeoRepository(private val service: CountryRepository) {

    suspend fun countries(): List<Country> = suspendCancellableCoroutine { continuation ->
        val subscription = service.getSource().subscribe(
            { continuation.resume(it) },
            { continuation.resumeWithException(it) }
        )
        continuation.invokeOnCancellation { subscription.dispose() }
    }
}
