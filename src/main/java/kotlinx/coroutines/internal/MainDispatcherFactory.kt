package kotlinx.coroutines.internal

import unnamed.MainDispatcher

/**
 * Provides the main dispatcher.
 */
public interface MainDispatcherFactory {

    /**
     * Priority of this factory, with larger values denoting higher priority.
     */
    public fun c(): Int

    /**
     * Creates an instance of the main dispatcher.
     */
    public fun b(allFactories: List<MainDispatcherFactory>): MainDispatcher

    /**
     * An optional hint for a human-readable error string if this factory was unable to instantiate a dispatcher.
     *
     * Example implementations: `"Please add dependency on module A"`.
     */
    public fun a(): String?
}
