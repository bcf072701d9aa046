/*
 * Creates threads from the platform default factory and names each one with the prefix, " Thread
 * #" and a per-factory counter. Each task is wrapped so its thread first sets the configured
 * process priority and optional StrictMode policy, then runs the task.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final String namePrefix;
    public final int priority;
    /**
     * getAndIncrement makes the first thread number 0 and keeps numbers unique when threads are
     * created concurrently.
     */
    public final AtomicLong threadCount = new AtomicLong();
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread newThread = DEFAULT_FACTORY.newThread(() -> {
            // The priority and any StrictMode policy are applied to the new thread before the
            // command runs. A null policy leaves the current one in place.
            android.os.Process.setThreadPriority(priority);
            if (threadPolicy != null) {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            runnable.run();
        });
        Locale locale = Locale.ROOT;
        // Example: prefix "disk" yields "disk Thread #0", then "disk Thread #1".
        newThread.setName(this.namePrefix + " Thread #" + threadCount.getAndIncrement());
        return newThread;
    }
}
