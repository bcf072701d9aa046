/*
 * Routes the booking summary to one of three protection screens, picked from the session's booking
 * and its cover policy. The branches are tried in order, and the first match starts its screen for
 * result and returns. The CDW test therefore wins over the general cover-policy test, and anything
 * that matches neither branch falls through to the extras screen.
 */
package unnamed;

import android.content.Intent;

import com.syralor.handset.bookingProcess.BookingSummaryActivity;
import com.syralor.handset.insurance.rentalcover.RentalCoverProtectionActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.search.ExtrasProtectionActivity;
import com.syralor.handset.search.cdw.CdwActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary's way to the protection step (request 400; its result refreshes the summary): the
 * CDW screen for a CDW cover policy, the rental cover screen for any other cover policy, else the
 * extras and protection screen.
 */
public final class ProtectionCallbacks {
    /**
     * The host that builds every intent here and receives the 400 result.
     */
    public final BookingSummaryActivity activity;

    public ProtectionCallbacks(BookingSummaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Null data skips both tests and reaches the extras screen at the bottom.
     */
    public void openProtection(BookingSessionData data) {
        // Checked first, so a CDW-covered booking never reaches the rental cover branch below.
        if (data != null && AppUtils.isCdcCovered(data)) {
            Intent intent = new Intent(activity, CdwActivity.class);
            intent.putExtra("extra.key.cdw.data", data.booking.getCoverPolicy());
            // The true flag tells the CDW screen that it was opened from the summary.
            intent.putExtra("extra.from_booking_summary", true);
            activity.startActivityForResult(intent, 400);
            return;
        } else if (data != null && data.booking != null && data.booking.getCoverPolicy() != null) {
            Booking booking = data.booking;
            Vehicle vehicle = booking.getmVehicle();
            // Each hop may be null. A missing vehicle, package or fee list ends in an empty fee
            // list rather than null.
            Vehicle.Package vehiclePackage = vehicle != null ? vehicle.getmPackage() : null;
            List<ApiFee> unfilteredFeesTC = vehiclePackage != null ? vehiclePackage.getUnfilteredFeesTC() : null;
            // A fresh copy, so the screen does not receive the package's own list object.
            ArrayList<ApiFee> fees = unfilteredFeesTC != null ? new ArrayList<>(unfilteredFeesTC) : new ArrayList<>();
            // Passes the policy, whether rental cover is already on the booking, and the fees. The
            // result returns under the same code 400.
            activity.startActivityForResult(RentalCoverProtectionActivity.IntentBuilder.create(activity, booking.getCoverPolicy(), booking.isRentalCoverPolicyAdded(), true, fees), 400);
            return;
        }
        // Reached for null data, a missing booking or a missing cover policy.
        activity.startActivityForResult(ExtrasProtectionActivity.createIntent(activity, true, false, true), 400);
    }
}
