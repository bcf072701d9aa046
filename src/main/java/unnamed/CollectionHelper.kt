package unnamed

/** A new ArrayList with the collection's items (empty for null). */
object CollectionHelper {
    @JvmStatic
    fun <T> toArrayList(items: Collection<T>?): ArrayList<T> = if (items == null) ArrayList() else ArrayList(items)
}
