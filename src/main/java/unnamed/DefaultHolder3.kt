package unnamed

/**
 * Default implements the interface without overrides, so it uses only interface defaults.
 */
interface DefaultHolder3 {
    /**
     * Shared default instance.
     */
    object Default : DefaultHolder3
}
