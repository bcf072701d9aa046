/*
 * Abstract holder for one zr3 listener. Assigning a new, different listener calls its b with this
 * holder.
 */
package unnamed;

import android.os.Bundle;

public abstract class ListenerHolder {
    public zr3 listener;

    public abstract void handleEvent(cs3 event);

    public abstract void restoreState(Bundle savedInstanceState);

    public final void setListener(zr3 style) {
        // Setting the same instance again returns early, so b is not called twice.
        if (listener == style) {
            return;
        }
        listener = style;
        if (style != null) {
            style.b(this);
        }
    }
}
