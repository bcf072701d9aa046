/*
 * Holds an initialized flag and a lifecycle callback that registers each created activity with the
 * shared ActivityRegistry.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean

object ActivityTracker {

    @JvmField
    val initialized = AtomicBoolean(false)

    class ActivityLifecycleCallbacks : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            ActivityRegistry.shared.register(activity)
        }
    }
}
