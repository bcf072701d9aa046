/*
 * Captures the runtime and the ActivityManager's memory information for a context when
 * constructed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.google.firebase.perf.logging.AndroidLogger;

public final class MemoryMonitor {
    public final ActivityManager activityManager;
    public final Runtime runtime;
    public final ActivityManager.MemoryInfo memoryInfo;

    // makes sure the shared logger is initialised
    static {
        AndroidLogger.getInstance();
    }

    public MemoryMonitor(Context context) {
        this.runtime = Runtime.getRuntime();
        // "activity" is the ActivityManager service name. memoryInfo is filled once here, and
        // nothing in this class refreshes it.
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.memoryInfo = new ActivityManager.MemoryInfo();
        this.activityManager.getMemoryInfo(this.memoryInfo);
    }
}
