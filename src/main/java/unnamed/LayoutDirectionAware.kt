package unnamed

/**
 * Provides the [LayoutDirection] of a layout.
 */
interface LayoutDirectionAware : DensityScope {
    val layoutDirection: LayoutDirection

    /**
     * Defaults to false whatever layoutDirection is; implementations must override it for
     * right-to-left.
     */
    val isRtl: Boolean get() = false
}
