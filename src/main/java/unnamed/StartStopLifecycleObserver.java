/*
 * Mirrors lifecycle events into the host's started flag: ON_START sets it, ON_STOP clears it, and
 * other events leave it unchanged.
 */
package unnamed;

public final class StartStopLifecycleObserver implements EventListener {
    public final StartStopHost host;

    public StartStopLifecycleObserver(StartStopHost startStopHost) {
        this.host = startStopHost;
    }

    @Override
    public final void onEvent(LifecycleHolder lifecycleHolder, AppLifecycle.Event2 event2) {
        StartStopHost obj = this.host;
        if (event2 == AppLifecycle.Event2.ON_START) {
            obj.started = true;
        } else if (event2 == AppLifecycle.Event2.ON_STOP) {
            obj.started = false;
        }
    }
}
