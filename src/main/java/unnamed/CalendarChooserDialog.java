package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/** Lets the user pick which of the device's calendars a trip is added to. */
public class CalendarChooserDialog extends DialogFragment {

    /** Told the id of the calendar the user picked. */
    public interface OnCalendarSelected {
        void onCalendarChosen(long id);
    }

    /** The calendars offered, and the context their list is drawn in. */
    public static final class Args {
        public Context context;
        public ArrayList<TripEventStore.CalendarEntry> calendars;
    }

    public OnCalendarSelected listener;
    public Args args;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (args == null) {
            // Recreated by the system (a rotation, a restored process) without its calendars and
            // listener: it closes, and Add to calendar offers it again.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        ArrayAdapter<TripEventStore.CalendarEntry> adapter = new ArrayAdapter<>(args.context, android.R.layout.simple_list_item_1, args.calendars);
        return new AlertDialog.Builder(requireContext())
                .setAdapter(adapter, (dialog, which) -> listener.onCalendarChosen(args.calendars.get(which).id))
                .create();
    }
}
