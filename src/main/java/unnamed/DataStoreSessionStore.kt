/*
 * Keeps session info in the Preferences DataStore named session. fetchData builds a new session
 * with a random UUID correlation id, the current UTC time and page home. It writes all three
 * fields in one edit and then returns the session. flow passes the store's data, this store and
 * the callback to SessionStoreFlow.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** The session's preferences file. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session")

class DataStoreSessionStore(
    private val context: Context,
    sessionCallback: () -> Unit
) : DataSource {

    companion object {
        val CREATION_DATE_KEY = longPreferencesKey("key.creationDate")
        val CORRELATION_ID_KEY = stringPreferencesKey("key.correlationId")
        val PAGE_KEY = stringPreferencesKey("key.page")
    }

    // The empty catch drops upstream read exceptions, so a failed read ends the flow quietly
    // instead of throwing to collectors.
    override val flow: Flow<SessionInfo> = SessionStoreFlow(context.dataStore.data.catch { }, this, sessionCallback)

    override suspend fun fetchData(): SessionInfo {
        val newSession = SessionInfo(
            correlationId = UUID.randomUUID().toString(),
            creationDate = LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC),
            page = "home"
        )
        context.dataStore.edit { preferences ->
            preferences[CORRELATION_ID_KEY] = newSession.correlationId
            // Stored as epoch milliseconds using the same UTC offset that built creationDate, so
            // converting back gives the same LocalDateTime.
            preferences[CREATION_DATE_KEY] = newSession.creationDate.toInstant(ZoneOffset.UTC).toEpochMilli()
            preferences[PAGE_KEY] = newSession.page
        }
        return newSession
    }
}
