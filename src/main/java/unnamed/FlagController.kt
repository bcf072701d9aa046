/*
 * Declares checking an integer flag and switching an enabled state on or off.
 */
package unnamed

interface FlagController {
    fun hasFlag(flag: Int): Boolean

    fun setEnabled(enabled: Boolean)
}
