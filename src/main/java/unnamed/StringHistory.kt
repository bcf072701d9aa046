/*
 * Declares a mutable string list, items, and an append operation.
 */
package unnamed

interface StringHistory {
    val items: MutableList<String>
    fun append(text: String)
}
