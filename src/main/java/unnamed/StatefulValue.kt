/*
 * A Compose State that also reports isEnabled, and SimpleState pairs a fixed value with a fixed
 * flag.
 */
package unnamed

import androidx.compose.runtime.State

interface StatefulValue : State<Any> {

    val isEnabled: Boolean

    class SimpleState(
            override val value: Any,
            private val flag: Boolean
    ) : StatefulValue {

        override val isEnabled: Boolean
            get() = flag
    }
}
