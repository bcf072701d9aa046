/*
 * Runnable that calls one of two static AppStartTrace methods on the stored trace, chosen by kind.
 */
package unnamed;

import com.google.firebase.perf.metrics.AppStartTrace;

public final class AppStartTraceTask implements Runnable {
    public final int kind;
    public final AppStartTrace appStartTrace;

    public AppStartTraceTask(AppStartTrace appStartTrace, int kind) {
        this.kind = kind;
        this.appStartTrace = appStartTrace;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AppStartTrace appStartTrace = this.appStartTrace;
        // kind 0 calls c; every other value, negative ones included, calls b.
        switch (kind) {
            case 0:
                AppStartTrace.c(appStartTrace);
                break;
            default:
                AppStartTrace.b(appStartTrace);
                break;
        }
    }
}
