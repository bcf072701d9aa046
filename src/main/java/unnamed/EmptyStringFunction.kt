/*
 * A single-argument function that maps any protobuf value parameter to an empty string; INSTANCE
 * is a shared instance.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.ValueParameter

class EmptyStringFunction(i: Int) : Lambda<String>(i), Function1<ValueParameter, String> {
    companion object {
        val INSTANCE = EmptyStringFunction(1)
    }

    override fun invoke(parameter: ValueParameter): String {
        return ""
    }
}
