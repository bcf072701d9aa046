/*
 * Holds a Crashlytics instance and a string so that call() later invokes the static e.a with both
 * of them and Boolean.FALSE; the result is always null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CrashReportCallable implements Callable {
    public final com.google.firebase.crashlytics.internal.common.e crashlytics;
    public final String value;

    public CrashReportCallable(com.google.firebase.crashlytics.internal.common.e crashlytics, String value) {
        this.crashlytics = crashlytics;
        this.value = value;
    }

    @Override
    public final Object call() throws Exception {
        com.google.firebase.crashlytics.internal.common.e.a(this.crashlytics, this.value, Boolean.FALSE);
        return null;
    }
}
