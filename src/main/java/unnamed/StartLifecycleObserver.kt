/*
 * Runs a Startable action once, at the first ON_START event it sees. It removes itself from the
 * lifecycle before calling start, so later ON_START events do not repeat the action.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 收到 ON_START 事件时注销自身并执行 [startAction]
 * @property lifecycle Lifecycle
 * @property startAction Startable
 */
class StartLifecycleObserver(
    @JvmField val lifecycle: Lifecycle,
    @JvmField val startAction: Startable
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_START) {
            lifecycle.removeObserver(this)
            startAction.start()
        }
    }
}
