/*
 * Wraps a preferences flow so that each collection passes every emitted Preferences through
 * SessionStoreFlowCollector, which turns it into SessionInfo or falls back to the data store.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionStoreFlow(
    private val source: Flow<Preferences>,
    private val fallbackSource: DataStoreSessionStore,
    private val onLoaded: () -> Unit,
) : Flow<SessionInfo> {
    override suspend fun collect(collector: FlowCollector<SessionInfo>) {
        source.collect(SessionStoreFlowCollector(collector, fallbackSource, onLoaded))
    }
}
