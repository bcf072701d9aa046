/*
 * Thread factory that gives every new thread the same fixed name and daemon setting.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final boolean daemon;
    public final String namePrefix;

    public NamedThreadFactory2(String name, boolean daemon) {
        this.namePrefix = name;
        this.daemon = daemon;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String name = this.namePrefix;
        Intrinsics.f(name, "$name");
        // Names carry no counter, so all threads from one factory share the same name.
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
