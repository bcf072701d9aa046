/*
 * Passes touches to the GestureDetector only while the view is checked and returns false
 * otherwise; the view must implement Checkable, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class CheckedTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public CheckedTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (((Checkable) view).isChecked()) {
            return this.gestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }
}
