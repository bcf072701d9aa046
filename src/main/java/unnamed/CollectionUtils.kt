package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.SmartList

object CollectionUtils {

    /**
     * Returns null only when setA is null and setB is empty. A LinkedHashSet setA is mutated in
     * place and returned. Any other setA is copied into a new LinkedHashSet, which drops
     * duplicates and keeps first-seen order.
     */
    @JvmStatic
    fun <T> mergeCollections(
        setA: Collection<T>?,
        setB: Collection<T>
    ): Collection<T>? {
        // Set B is always provided and *not* null
        if (setB.isEmpty()) {
            return setA
        }
        // If set B is not empty but A is null, return B
        if (setA == null) {
            return setB
        }
        // null A, B is not null cases are covered above, try merging
        return when (setA) {
            is LinkedHashSet<T> -> {
                setA.addAll(setB)
                setA
            }
            else -> {
                val collection = LinkedHashSet<T>(setA)
                collection.addAll(setB)
                collection
            }
        }
    }

    @JvmStatic
    fun filterValid(list: ArrayList<Any?>): SmartList<Any?> {
        val resultList = SmartList<Any?>()

        for (source in list) {
            val item = source as MemberScope?
            if (item != null && item !== MemberScope.Empty.INSTANCE) {
                resultList.add(source)
            }
        }
        return resultList
    }
}
