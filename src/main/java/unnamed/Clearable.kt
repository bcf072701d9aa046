/*
 * Single-method contract for objects whose contents can be cleared.
 */
package unnamed

interface Clearable {
    fun clear()
}
