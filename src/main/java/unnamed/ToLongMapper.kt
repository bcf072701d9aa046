/*
 * Converts a Number argument to Long; any other argument throws ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ToLongMapper : Lambda<Long>(1), Function1<Any, Long> {
    override fun invoke(it: Any): Long = (it as Number).toLong()
}
