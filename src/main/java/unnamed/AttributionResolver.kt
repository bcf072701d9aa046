package unnamed

import android.content.Context

/**
 * Keeps the attribution bound to this install (and the screen size it was bound for) in its own
 * preferences. resolve() gives the bound one, or a disabled empty one before anything is bound.
 */
class AttributionResolver(context: Context) {

    private val preferences = context.getSharedPreferences("attribution", Context.MODE_PRIVATE)

    fun resolve(): Attribution {
        val source = preferences.getString(KEY_SOURCE, null)
        return StoredAttribution(
            source ?: "",
            preferences.getString(KEY_PASSWORD, null) ?: "",
            preferences.getString(KEY_UUID, null) ?: "",
            source != null
        )
    }

    fun bind(attribution: Attribution, tablet: Boolean) {
        preferences.edit()
            .putString(KEY_SOURCE, attribution.source())
            .putString(KEY_PASSWORD, attribution.password())
            .putString(KEY_UUID, attribution.uuid)
            .putBoolean(KEY_TABLET, tablet)
            .apply()
    }

    private class StoredAttribution(
        private val source: String,
        private val password: String,
        override val uuid: String,
        override val enabled: Boolean
    ) : Attribution {
        override fun source() = source
        override fun password() = password
    }

    companion object {
        private const val KEY_SOURCE = "source"
        private const val KEY_PASSWORD = "password"
        private const val KEY_UUID = "uuid"
        private const val KEY_TABLET = "tablet"
    }
}
