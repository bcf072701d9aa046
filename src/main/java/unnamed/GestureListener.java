/*
 * Callback interface for gesture events on a view, returning a boolean from onGesture. The seven
 * event classes carry no data, so a handler can tell them apart only by their type.
 */
package unnamed;

import android.view.View;

public abstract interface GestureListener {
    public abstract boolean onGesture(View view, GestureEvent gestureEvent);

    public static final class FlingEvent extends GestureEvent {
    }

    public static final class ScrollEvent extends GestureEvent {
    }

    public static final class DownEvent extends GestureEvent {
    }

    public static final class UpEvent extends GestureEvent {
    }

    public static final class TapEvent extends GestureEvent {
    }

    public static final class LongPressEvent extends GestureEvent {
    }

    public static final class ShowPressEvent extends GestureEvent {
    }

    public static abstract class GestureEvent {
    }

}
