/*
 * Returns a lambda that groups the list's items into sets each time it runs. An item is keyed by
 * its index alone, or by its index joined with its key when it has a key.
 */
package unnamed

fun groupItemsByKey(itemList: ItemList): () -> Map<Any, Set<ItemInfo>> = {
    val map = hashMapOf<Any, MutableSet<ItemInfo>>()
    val items = itemList.items
    for (i in 0 until items.size) {
        val info = items[i]
        val key = info.key?.let { JoinedKey(info.index, info.key!!) } ?: info.index
        map.getOrPut(key) { mutableSetOf() }.add(info)
    }
    map
}
