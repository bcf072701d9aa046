/*
 * Choreographer frame callback that runs the stored Runnable exactly once per doFrame call,
 * whatever the mode.
 */
package unnamed;

import android.view.Choreographer;

public final class RunnableFrameCallback implements Choreographer.FrameCallback {
    public final int mode;
    public final Runnable action;

    public RunnableFrameCallback(Runnable action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void doFrame(long l) {
        // Both the case 0 branch and the fallthrough run the same Runnable once.
        int n = this.mode;
        Runnable runnable = this.action;
        switch(n) {
            case 0: {
                runnable.run();
                return;
            }
        }
        runnable.run();
    }
}
