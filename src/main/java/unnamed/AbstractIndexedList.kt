/*
 * Routes the list's removeAt and size through the abstract removeElementAt and elementCount, which
 * subclasses implement; both routes are final.
 */
package unnamed

import java.util.AbstractList

abstract class AbstractIndexedList<E> : AbstractList<E>(), IndexedCollection {
    final override fun removeAt(index: Int): E {
        return removeElementAt(index)
    }

    final override val size: Int
        get() = elementCount()

    abstract fun elementCount(): Int

    abstract fun removeElementAt(index: Int): E
}
