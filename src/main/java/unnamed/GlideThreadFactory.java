/*
 * Creates threads named glide-active-resources whose body first lowers itself to background
 * priority through PriorityThreadRunnable and then runs the task.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class GlideThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new PriorityThreadRunnable(runnable), "glide-active-resources");
    }
}
