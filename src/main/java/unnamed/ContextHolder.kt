/*
 * Holds a volatile app context and a CopyOnWriteArraySet of listeners of any type.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

internal class ContextHolder {
    @Volatile
    var appContext: Context? = null

    val listeners = CopyOnWriteArraySet<Any>()
}
