/*
 * Static pass-throughs to PopupWindow's overlap-anchor and window-layout-type getters and setters,
 * which the platform added in API level 23.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupWindowApi23Compat {
    public static boolean getOverlapAnchor(PopupWindow p) {
        return p.getOverlapAnchor();
    }

    public static int getWindowLayoutType(PopupWindow p) {
        return p.getWindowLayoutType();
    }

    public static void setOverlapAnchor(PopupWindow p, boolean o) {
        p.setOverlapAnchor(o);
    }

    public static void setWindowLayoutType(PopupWindow p, int l) {
        p.setWindowLayoutType(l);
    }
}
