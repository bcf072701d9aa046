/*
 * Callback for a view's slide offset updates and its integer state changes.
 */
package unnamed;

import android.view.View;

public interface SlideCallback {
    void onSlide(View view, float slideOffset);

    void onStateChanged(View view, int newState);
}
