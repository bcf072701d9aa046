/*
 * Returns the element of the wrapped list at the given index.
 */
package unnamed

class ItemAccessor(val listState: List<Any?>): Function1<Int, Any?> {

        override fun invoke(index: Int): Any? {
           return listState.get(index)
        }
    }
