/*
 * Reads the item at the given list index, then returns null.
 */
package unnamed

internal class ListItemGetter(items: FixedList<*>) : Function1<Int, Any?> {

    private val items: List<*> = items

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
