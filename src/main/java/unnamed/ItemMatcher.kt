/*
 * Decides whether two Item values count as a match, and each implementation supplies its own rule.
 */
package unnamed

interface ItemMatcher {
    fun matches(first: Item, second: Item): Boolean
}
