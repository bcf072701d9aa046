/*
 * Acts as a saveable-state registry that keeps values in its own inner registry. Whether a value
 * can be saved is decided by the parent registry when there is one. Content display and
 * unregistering are forwarded to wrappedHolder, which must be set before either is called. Keys
 * whose content has left the composition are collected, and their values are unregistered before
 * each save.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Registry that forwards to its own [registry] and provides content through [wrappedHolder].
 */
class SaveableHolder(parentRegistry: SaveableStateRegistry?, restored: Map<String, List<Any?>>?) :
    SaveableStateRegistry,
    SaveableValueHolder {

    /**
     * With no parent registry, every value counts as saveable.
     */
    val registry: SaveableStateRegistry = SaveableStateRegistryImpl(
        restored = restored,
        canBeSaved = { value -> parentRegistry?.canBeSaved(value) ?: true }
    )

    /**
     * This is held in Compose state, so composables that read it recompose when it is reassigned.
     */
    var wrappedHolder: SaveableValueHolder? by mutableStateOf(null)
    /**
     * Holds the keys whose content is currently outside the composition.
     */
    private val keys = mutableSetOf<Any>()

    override fun canBeSaved(value: Any): Boolean = registry.canBeSaved(value)

    override fun registerProvider(key: String, valueProvider: () -> Any?): SaveableStateRegistry.Entry =
        registry.registerProvider(key, valueProvider)

    override fun unregisterValue(key: Any) {
        // If wrappedHolder is null, requireNotNull throws IllegalArgumentException.
        requireNotNull(wrappedHolder) { "null wrappedHolder" }.unregisterValue(key)
    }

    @Composable
    override fun provideContent(key: Any, content: @Composable () -> Unit) {
        requireNotNull(wrappedHolder) { "null wrappedHolder" }.provideContent(key, content)
        // Entering the composition removes the key, so values for visible content are kept at save
        // time.
        DisposableEffect(key) {
            keys.remove(key)
            // Keys that left the composition have their values dropped on the next save
            onDispose { keys.add(key) }
        }
    }

    override fun performSave(): Map<String, List<Any?>> {
        // When wrappedHolder is null, the keys are not unregistered. The keys are never removed
        // from the set, so they are unregistered again on every later save.
        wrappedHolder?.let { wrapped -> keys.forEach { wrapped.unregisterValue(it) } }
        return registry.performSave()
    }

    override fun consumeRestored(key: String): Any? = registry.consumeRestored(key)
}
