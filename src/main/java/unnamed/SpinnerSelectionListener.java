package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syralor.handset.search.ExtraListViewItem;

/** An extra row's quantity spinner: the chosen slot (slot i holds quantity i) becomes the extra's number. */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    private final ExtraListViewItem item;

    public SpinnerSelectionListener(ExtraListViewItem item) {
        this.item = item;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        item.getmExtra().setmNumber(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
