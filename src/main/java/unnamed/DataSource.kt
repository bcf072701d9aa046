/*
 * Supplies session info both as a flow and as a one-shot suspending fetch that may return null.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface DataSource {
    val flow: Flow<SessionInfo>
    suspend fun fetchData(): SessionInfo?
}
