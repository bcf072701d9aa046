/*
 * Two process-wide atomic flags, both false until some caller sets them.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

object BooleanFlags {
    @JvmField
    val initialized: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    val started: AtomicBoolean = AtomicBoolean(false)
}
