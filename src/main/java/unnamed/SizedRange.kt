/*
 * Describes an item by its index, offset and size, all Ints.
 */
package unnamed

interface SizedRange {
    val index: Int
    val offset: Int
    val size: Int
}
