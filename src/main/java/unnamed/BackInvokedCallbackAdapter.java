/*
 * Adapts a platform back-invoked callback to one of two targets chosen by kind. Kind 0 runs target
 * as a Runnable, and any other kind calls handleBackInvoked on it as a MaterialBackHandler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        // target must match kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();
                return;
            default:
                ((MaterialBackHandler) this.target).handleBackInvoked();
                return;
        }
    }
}
