/*
 * Holds one LocaleListCache, exposed as a static field for Java callers.
 */
package unnamed

internal object SharedInstanceHolder {
    @JvmField
    val shared = LocaleListCache()
}
