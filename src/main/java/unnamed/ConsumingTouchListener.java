/*
 * Touch listener that returns true, so every touch event counts as handled.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumingTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
