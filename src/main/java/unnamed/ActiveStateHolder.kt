package unnamed

/**
 * Exposes whether a module is enabled and its current activation state.
 */
interface ActiveStateHolder {
    /**
     * Whether the module is enabled.
     */
    val isEnabled: Boolean

    /**
     * The current activation state.
     */
    val state: ActivationState
}
