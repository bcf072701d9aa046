package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syralor.handset.search.ExtraListViewItem;

/**
 * An extra row's quantity spinner: the chosen slot (slot i holds quantity i) becomes the extra's
 * number, and a changed quantity marks the row pending.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final ExtraListViewItem item;

    public SpinnerSelectionListener(ExtraListViewItem item) {
        this.item = item;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A quantity other than the one the row was shown with is a change not yet confirmed
        // (the extras screen asks before discarding it).
        if (position != item.getmExtra().getmNumber()) {
            item.pending = true;
        }
        item.getmExtra().setmNumber(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
