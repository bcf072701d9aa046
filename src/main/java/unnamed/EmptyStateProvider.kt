/*
 * A singleton no-argument function that returns bs2.b on every call.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object EmptyStateProvider : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = bs2.b
}
