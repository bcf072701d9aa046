/*
 * Turns each Preferences value into a SessionInfo for the downstream collector, built from three
 * stored keys or, if any of them is missing, fetched from the session store.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStoreFlowCollector(
    private val collector: FlowCollector<SessionInfo>,
    private val dataStoreManager: DataStoreSessionStore,
    private val onProfileLoaded: () -> Unit,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not Preferences throws here.
        value as Preferences
        val creationDateValue = value[DataStoreSessionStore.CREATION_DATE_KEY]
        val correlationIdValue = value[DataStoreSessionStore.CORRELATION_ID_KEY]
        val startPageValue = value[DataStoreSessionStore.PAGE_KEY]
        val obj = if (creationDateValue != null && correlationIdValue != null && startPageValue != null) {
            val epochMilli = Instant.ofEpochMilli(creationDateValue)
            // The creation date is epoch millis taken at UTC, so 0 gives the epoch start.
            val localeDateTime = LocalDateTime.ofInstant(epochMilli, ZoneOffset.UTC)
            SessionInfo(correlationIdValue, localeDateTime, startPageValue)
        } else {
            val sessionInfoFetched = dataStoreManager.fetchData()
            // onProfileLoaded runs only on this fallback path, after fetchData returns.
            onProfileLoaded()
            sessionInfoFetched
        }
        collector.emit(obj)
    }
}
