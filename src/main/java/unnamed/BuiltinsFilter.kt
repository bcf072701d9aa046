/*
 * Calls a on each kg3 receiver with the stored qualifier and FROM_BUILTINS.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class BuiltinsFilter(val qualifier: qn3) : Lambda<Any?>(1), Function1<kg3, Any?>
{
    override fun invoke(receiver: kg3): Any?
    {
        return receiver.a(qualifier, pq3.FROM_BUILTINS)
    }
}
