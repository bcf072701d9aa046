/*
 * Declares one reset() method with no arguments and no result.
 */
package unnamed

interface Resettable {
    fun reset()
}
