/*
 * Reacts to a pick in the voucher's language spinner. When the picked language differs from the
 * activity's current one, it stores that language on the activity and rebinds both the labels and
 * the voucher of the activity's trip.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syralor.handset.model.response.Trip;
import com.syralor.handset.trips.TripVoucherActivity;

/** Shows the voucher again in the language picked from its spinner. */
public class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    private final TripVoucherActivity activity;

    public LanguageSelectedListener(TripVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String language = (String) parent.getItemAtPosition(position);
        // The spinner also reports its first selection; comparing with the current language skips
        // a needless rebind when nothing changed.
        if (!language.equals(TripVoucherActivity.getLanguage(activity))) {
            TripVoucherActivity.setLanguage(activity, language);
            Trip trip = TripVoucherActivity.getTrip(activity);
            TripVoucherActivity.rebindLabels(activity, trip);
            // The terms are passed as a new list, or as null when the trip has none.
            TripVoucherActivity.rebindVoucher(activity, trip, trip.getBooking().getPickUpLoc().getName(),
                    trip.getBooking().getDropOffLoc().getName(), null, trip.getTerms() == null ? null : new java.util.ArrayList<>(trip.getTerms()), trip.getTermsV3());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
