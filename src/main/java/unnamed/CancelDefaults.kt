/*
 * Exposes a lazily produced cancel policy whose supplier returns null.
 */
package unnamed

object CancelDefaults {
    val lazyCancelPolicy: LazyValue<CancelPolicy?> = lazyValueOf<CancelPolicy?> { null }
}
