/*
 * Handles a row click in the owning DropdownDialog: the clicked position indexes the dialog's
 * store entries, that entry's value goes to the dialog's listener, and only then is the dialog
 * dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final DropdownDialog owner;

    public DropdownItemClickListener(DropdownDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final DropdownDialog picker = this.owner;
        TripEventStore.Entry data = picker.store.entries.get(position);
        picker.listener.onItemSelected(data.value);
        picker.dismiss();
    }
}
