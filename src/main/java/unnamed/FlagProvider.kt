/*
 * A FlagSource that also reports whether its flag is enabled.
 */
package unnamed

interface FlagProvider: FlagSource {
    val isEnabled: Boolean
}
