/*
 * Watches item selection in a ListPopupWindow's list. When a real position is selected, it makes
 * the popup list show its selection again; losing the selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final ListPopupWindow popup;

    public PopupItemSelectedListener(ListPopupWindow listPopupWindow) {
        this.popup = listPopupWindow;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // -1 is AdapterView.INVALID_POSITION, so only a valid position un-hides the selection. c_3
        // may be null and is checked first.
        if (i != -1) {
            PopupListView c_3 = this.popup.c_3;
            if (c_3 != null) {
                c_3.setListSelectionHidden(false);
            }
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
