package unnamed

import android.content.Context

/**
 * The BFF environment a non-release build talks to, as chosen in the developer settings
 * (production when none is chosen), and an optional base URL that overrides the environment's.
 */
class EnvironmentResolver(context: Context) {

    private val preferences = context.getSharedPreferences("developer_settings", Context.MODE_PRIVATE)

    fun getEnvironment(): BffEnvironment {
        val name = preferences.getString("bff_environment", null)
        return BffEnvironment.values().firstOrNull { it.name == name } ?: BffEnvironment.PRODUCTION
    }

    fun getBaseUrl(): String? = preferences.getString("bff_base_url", null)?.takeIf { it.isNotEmpty() }
}
