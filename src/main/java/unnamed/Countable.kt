/*
 * Declares a single count() method that implementations answer with an Int.
 */
package unnamed

interface Countable {
    fun count(): Int
}
