/*
 * Declares a callback for an added selection item plus a per-item match test.
 */
package unnamed

interface SelectionListener2 {
    fun onItemAdded(itemId: SelectionItem)

    fun matches(itemId: SelectionItem): Boolean
}
