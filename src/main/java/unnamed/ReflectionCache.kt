/*
 * Holds at most one getter and setter Method pair, null until assigned.
 */
package unnamed

import java.lang.reflect.Method

object ReflectionCache {
    class MethodPair(@JvmField val getter: Method, @JvmField val setter: Method)

    @JvmField
    var cache: MethodPair? = null
}
