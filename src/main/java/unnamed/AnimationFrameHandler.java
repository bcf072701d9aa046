/*
 * Runs a Choreographer frame loop. Each frame walks the handler's listener list and calls every
 * non-null listener with the current uptime in milliseconds, unless its start time has not yet
 * passed. It then prunes null slots when flagged and reposts itself while any listener remains.
 * The scheduler reaches its handler through the inner FrameHost, so one handler's listener list,
 * delay map and cleanup flag are the state each frame reads and changes.
 */
package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

/**
 * Dispatches Choreographer frame pulses to the registered frame listeners, holding back
 * listeners that have a pending start time.
 */
public final class AnimationFrameHandler {

  /**
   * A callback interface for internal animation logic.
   */
  public interface AnimationFrameListener {
    boolean onFrame(long time);
  }

  /**
   * Pending start times in uptime milliseconds, keyed by listener; the entry is removed on the
   * frame that first fires its listener.
   */
  public final KeyValueMap<AnimationFrameListener, Long> delayedCallbacks = new KeyValueMap<>();

  public final ArrayList<AnimationFrameListener> callbacks = new ArrayList<>();

  public final FrameHost host = new FrameHost();

  public ChoreographerFrameScheduler frameScheduler;

  /**
   * Set to ask the next frame to drop the null slots left in callbacks.
   */
  public boolean cleanupNeeded = false;

  public static final ThreadLocal<AnimationFrameHandler> threadInstance =
          new ThreadLocal<>();

  public abstract static class FrameScheduler {

    public final FrameHost host;

    public FrameScheduler(FrameHost host) {
      this.host = host;
    }
  }

  public static final class ChoreographerFrameScheduler extends FrameScheduler {

    public final Choreographer choreographer = Choreographer.getInstance();

    public final Choreographer.FrameCallback frameCallback =
            new Choreographer.FrameCallback() {
              @Override
              public void doFrame(long frameTimeNanos) {
                long now = SystemClock.uptimeMillis();
                AnimationFrameHandler animationHandler = host.handler();
                long currentTime = SystemClock.uptimeMillis();
                for (int i = 0; i < animationHandler.callbacks.size(); i++) {
                  final AnimationFrameListener callback = animationHandler.callbacks.get(i);
                  if (callback != null) {
                    Long delayedTime = animationHandler.delayedCallbacks.get(callback);
                    if (delayedTime != null) {
                      // Call delayed callbacks if it's time
                      if (delayedTime < currentTime) {
                        // The comparison is strict: a listener due at 1000 is skipped on a frame
                        // reading 1000 and fires at 1001. Removing the entry makes later frames
                        // call it without any check.
                        animationHandler.delayedCallbacks.remove(callback);
                        callback.onFrame(now);
                      }
                    } else {
                      callback.onFrame(now);
                    }
                  }
                }
                if (animationHandler.cleanupNeeded) {
                  // Walks backwards so removing an index never shifts an entry still to be
                  // checked.
                  for (int i = animationHandler.callbacks.size() - 1; i >= 0; i--) {
                    AnimationFrameListener callback = animationHandler.callbacks.get(i);
                    if (callback == null) {
                      animationHandler.callbacks.remove(i);
                    }
                  }
                  animationHandler.cleanupNeeded = false;
                }
                // Reposts the same frame callback while listeners remain, creating the scheduler
                // first if none is stored; once the list is empty the loop stops.
                if (animationHandler.callbacks.size() > 0) {
                  if (animationHandler.frameScheduler == null) {
                    animationHandler.frameScheduler =
                            new ChoreographerFrameScheduler(animationHandler.host);
                  }
                  ChoreographerFrameScheduler scheduler = animationHandler.frameScheduler;
                  scheduler.choreographer.postFrameCallback(scheduler.frameCallback);
                }
              }
            };

    public ChoreographerFrameScheduler(FrameHost host) {
      super(host);
    }
  }

  public final class FrameHost {

    AnimationFrameHandler handler() {
      return AnimationFrameHandler.this;
    }
  }
}
