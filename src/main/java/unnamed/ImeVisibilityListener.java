/*
 * Listener that copies one bit of the controllable insets mask into a shared AtomicBoolean each
 * time the window insets controller reports a change.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeVisible;

    public ImeVisibilityListener(AtomicBoolean imeVisible) {
        this.imeVisible = imeVisible;
    }

    @Override // android.view.WindowInsetsController.OnControllableInsetsChangedListener
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int i) {
        // Example: a mask of 9 has bit 8 set, so the flag becomes true; a mask of 1 makes it
        // false.
        this.imeVisible.set((i & 8) != 0);
    }
}
