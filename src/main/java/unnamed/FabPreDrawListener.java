/*
 * Runs before each draw pass on the view tree it is registered with, comparing the rotation of
 * fab.v with the value cached in fab.o.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final com.google.android.material.floatingactionbutton.d fab;

    public FabPreDrawListener(com.google.android.material.floatingactionbutton.d fab) {
        this.fab = fab;
    }

    // Refreshes the button when the view's rotation changed since the last frame.
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        com.google.android.material.floatingactionbutton.d fab = this.fab;
        float rotation = fab.v.getRotation();
        // The cache is updated before p() is called, so p() runs only on frames where the rotation
        // differs from the cached one; floats are compared exactly.
        if (fab.o != rotation) {
            fab.o = rotation;
            fab.p();
        }
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
