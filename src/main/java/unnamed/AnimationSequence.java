/*
 * Runs a group of view animations as one unit and reports one start and one end for the whole
 * group. start pushes the shared delay, interpolator and end listener onto each target's view
 * animator before starting it, and cancel stops each target. The running flag keeps either call
 * from acting twice. The shared endListener counts end events across all items and clears running
 * once every item has ended, so start can run the group again.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationSequence
{
  public final ArrayList<AnimatedTarget> items = new ArrayList<>();
  public boolean running;
  public Interpolator interpolator;
  public AnimationCallback listener;
  public final AnimationSequence.SetEndListener endListener = new AnimationSequence.SetEndListener();
  /**
   * A value of -1 means no delay; start passes any value of zero or more to each target, including
   * 0.
   */
  public long startDelay = -1L;
  
  public final void cancel() {
    if (this.running) {
      Iterator localIterator = this.items.iterator();
    
      while (localIterator.hasNext()) {
        ((AnimatedTarget) localIterator.next()).cancel();
      }
    
      this.running = false;
    }
  }
  
  public final void start() {
    if (this.running) {
      return;
    } else {
      Iterator localIterator = this.items.iterator();
    
      while (localIterator.hasNext()) {
        AnimatedTarget item = (AnimatedTarget) localIterator.next();
        long delay = this.startDelay;
        if (delay >= 0L) {
          item.setStartDelay(delay);
        }
    
        if (this.interpolator != null) {
          // The view comes from a reference that can return null, so a view that is gone is
          // skipped rather than failing.
          View anim = (View) item.viewRef.get();
          if (anim != null) {
            anim.animate().setInterpolator(this.interpolator);
          }
        }
    
        // The end listener is attached only when a listener exists, so without one nothing clears
        // running except cancel.
        if (this.listener != null) {
          item.setEndListener(this.endListener);
        }
    
        View localObject = (View) item.viewRef.get();
        if (localObject != null) {
          localObject.animate().start();
        }
      }
    
      this.running = true;
    }
  }
  
  // Reports the first start and the end of the last running animation to the listener.
  private class SetEndListener extends AnimationEndListener {
    private boolean started = false;
    private int endCount = 0;
    
    @Override
    public final void onAnimationEnd() {
      ++this.endCount;
      // One instance serves every item, so with three items the callback fires on the third end,
      // and then the count and flags reset.
      if (this.endCount == items.size()) {
        AnimationCallback callback = listener;
        if (callback != null) {
          callback.onAnimationEnd();
        }
        this.endCount = 0;
        this.started = false;
        running = false;
      }
    }
    
    @Override
    public final void onAnimationStart() {
      if (this.started) {
        return;
      } else {
        this.started = true;
        AnimationCallback callback = listener;
        if (callback != null) {
          callback.onAnimationStart();
        }
      }
    }
  }
}
