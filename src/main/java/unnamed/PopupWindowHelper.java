/*
 * Static wrapper that shows a PopupWindow as a drop-down anchored to a view, passing the x offset,
 * y offset and gravity through unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowHelper {
    public static void showAsDropDown(PopupWindow popupWindow, View view, int i, int i2, int i3) {
        popupWindow.showAsDropDown(view, i, i2, i3);
    }
}
