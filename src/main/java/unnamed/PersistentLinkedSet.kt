/*
 * An ordered set whose add and remove return new instances built on the map those operations
 * produce. first and last hold the end elements, and vm0.b_3 stands for a missing neighbour.
 */
package unnamed

// Each key maps to the links to its previous and next element, which keeps insertion order.
@Suppress("UNCHECKED_CAST")
class PersistentLinkedSet<E>(
    val first: Any?,
    val last: Any?,
    val map: p44<E, z73>
) : f3<E>(), k54<E> {

    override fun a(): Int {
        return map.b
    }

    override fun contains(element: E) = map.containsKey(element)

    override fun iterator(): Iterator<E> = j54(map, first)

    /**
     * An element already present returns this instance unchanged, so adding it again never moves
     * it.
     */
    override fun o(element: ol4.c): PersistentLinkedSet<E> {
        if (map.containsKey(element as E)) return this
        // The first element added is both ends of the chain.
        if (isEmpty()) {
            return PersistentLinkedSet(
                element, element,
                map.c(element, z73())
            )
        }

        // Appending links the old last element forward to the new one, which links back to it and
        // forward to vm0.b_3; adding c to a, b gives b the links (a, c) and c the links (b, end).
        val oldLast = last
        val lastLinks = checkNotNull(map.get(oldLast as E))
        val map = map.c(oldLast, z73(lastLinks.a, element))
            .c(element, z73(oldLast, vm0.b_3))
        return PersistentLinkedSet(first, element, map)
    }

    override fun remove(element: Any?): PersistentLinkedSet<E> {
        var newMap = map
        // Removing an absent element returns this set as is.
        val links = newMap.get(element as E) ?: return this
        val hash = element?.hashCode() ?: 0
        val root = newMap.a
        val newRoot = root.v(hash, 0, element)
        if (root !== newRoot) {
            newMap = if (newRoot == null) {
                p44.c as p44<E, z73>
            } else {
                p44(newRoot, newMap.b - 1)
            }
        }
        val endOfChain = vm0.b_3
        val preKey = links.a
        val postKey = links.b
        // Each neighbour is relinked around the removed element; removing b from a, b, c gives a
        // the next link c and c the previous link a.
        if (preKey !== endOfChain) {
            val prePair = checkNotNull(newMap.get(preKey as E))
            newMap = newMap.c(preKey, z73(prePair.a, postKey))
        }
        if (postKey !== endOfChain) {
            val postPair = checkNotNull(newMap.get(postKey as E))
            newMap = newMap.c(postKey, z73(preKey, postPair.b))
        }
        // Removing the first element makes its successor first, removing the last makes its
        // predecessor last, and removing the only element leaves vm0.b_3 at both ends.
        return PersistentLinkedSet(
            if (preKey !== endOfChain) first else postKey,
            if (postKey !== endOfChain) last else preKey,
            newMap
        )
    }

    companion object {
        /**
         * The empty set has vm0.b_3 at both ends.
         */
        val EMPTY = PersistentLinkedSet<Any?>(vm0.b_3, vm0.b_3, p44.c as p44<Any?, z73>)
    }
}
