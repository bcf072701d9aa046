/*
 * When run, saves the environment's name under the environment key in the store's DataStore
 * preferences.
 */
package unnamed

internal class UpdateEnvironmentJob(
    private val store: DataStoreEnvironmentStore,
    private val environment: Environment,
) {
    suspend fun run() =
        store.context.dataStore.edit { prefs ->
            prefs[DataStoreEnvironmentStore.ENVIRONMENT_KEY] = environment.name
        }
}
