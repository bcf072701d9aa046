/*
 * Ties the host lifecycle to one shared LifecycleReporter: ON_STOP stores the result of e.N() in
 * its backgroundedAt, and ON_START launches ReportForegroundTask for the same reporter in the
 * reporter's own scope.
 */
package com.syralor.core.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import org.threeten.bp.e
import unnamed.CoroutineLauncher
import unnamed.LifecycleAwareComponent
import unnamed.LifecycleReporter
import unnamed.ReportForegroundTask

class ComponentsLifecycleObserver(val lifecycleReporter: LifecycleReporter) : LifecycleAwareComponent {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        lifecycleReporter.backgroundedAt = e.N()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        CoroutineLauncher.launch(lifecycleReporter.scope, null, 0, ReportForegroundTask(lifecycleReporter, null), 3, null)
    }
}
