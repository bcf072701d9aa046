/*
 * Delegates every data store call, but marks each snapshot returned by an update transform as
 * modified. The cast throws if the transform returns another snapshot type.
 */
package unnamed

class PreferenceDataStoreWrapper(
    private val delegate: PreferencesFileStore,
) : DataStoreApi<PreferencesSnapshot> by delegate {
    override suspend fun updateData(transform: suspend (t: PreferencesSnapshot) -> PreferencesSnapshot): PreferencesSnapshot =
        delegate.updateData {
            transform(it).apply {
                (this as MutablePreferencesJvmImpl).modified.set(true)
            }
        }
}
