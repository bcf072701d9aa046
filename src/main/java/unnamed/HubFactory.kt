/*
 * A no-argument function that builds a new Hub on every call.
 */
package unnamed

import com.syralor.handset.hub.Hub
import kotlin.jvm.internal.Lambda

class HubFactory(i: Int) : Lambda<Any>(i), Function0<Any> {
    companion object {
        val INSTANCE = HubFactory(0)
    }

    override fun invoke(): Any {
        return Hub()
    }
}
