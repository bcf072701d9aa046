/*
 * Holds a replaceable lock object, an item list and an optional listener.
 */
package unnamed

import java.util.ArrayList

class SyncHolder<T> {

    var lock: Any = Any()
    val items = ArrayList<T>()
    var listener: SyncListener? = null
}
