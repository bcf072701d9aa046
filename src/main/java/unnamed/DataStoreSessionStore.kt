package unnamed

import android.content.Context
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID

class DataStoreSessionStore(
    private val context: Context,
    scope: SessionScope
) : DataSource {

    companion object {
        val CREATION_DATE_KEY = PreferenceMap.Key<Long>("key.creationDate")
        val CORRELATION_ID_KEY = PreferenceMap.Key<String>("key.correlationId")
        val PAGE_KEY = PreferenceMap.Key<String>("key.page")
    }

    /**
     * The empty catch swallows read errors, so the flow ends without throwing.
     */
    override val flow: SessionFlow = SessionFlow(context.dataStore.data.catch { }, this, scope)

    override suspend fun buildNewSession(): Session {
        val newSession = Session(
            correlationId = UUID.randomUUID().toString(),
            creationDate = LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC),
            page = "home"
        )
        context.dataStore.edit { preferences ->
            preferences[CORRELATION_ID_KEY] = newSession.correlationId
            // Stored as UTC epoch millis to match the UTC LocalDateTime built above; converting
            // with another offset would shift the stored time.
            preferences[CREATION_DATE_KEY] = newSession.creationDate.toInstant(ZoneOffset.UTC).toEpochMilli()
            preferences[PAGE_KEY] = newSession.page
        }
        return newSession
    }
}
