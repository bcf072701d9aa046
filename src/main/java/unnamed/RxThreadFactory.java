/*
 * Thread factory that names each thread with a prefix plus a sequence number taken from the
 * AtomicLong it extends. Every thread is a daemon with the configured priority. When nonBlocking
 * is set, threads are created as the RxThread subclass rather than as plain Thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory
{
    public static final class RxThread extends Thread
    {
        public RxThread(Runnable runnable, String str)
        {
            super(runnable, str);
        }
    }

    private static final long serialVersionUID = -7789753024099756196L;
    public final String name;
    public final int priority;
    public final boolean nonBlocking;

    public RxThreadFactory(String str)
    {
        // The defaults are priority 5 (normal priority) and plain Thread instances.
        this(str, 5, false);
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        Thread thread;
        // incrementAndGet makes numbering start at 1 and stay unique across calling threads; for
        // example, the name "io" gives io-1, then io-2.
        String sb = new StringBuilder(this.name).append('-').append(incrementAndGet()).toString();
        if (this.nonBlocking)
        {
            thread = new RxThread(runnable, sb);
        }
        else
        {
            thread = new Thread(runnable, sb);
        }
        thread.setPriority(this.priority);
        // Daemon threads do not keep the JVM running on exit.
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public final String toString()
    {
        return ListAccessor.join(new StringBuilder("RxThreadFactory["), this.name, "]");
    }

    public RxThreadFactory(String str, int i, boolean z)
    {
        this.name = str;
        this.priority = i;
        this.nonBlocking = z;
    }
}
