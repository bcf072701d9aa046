package unnamed;

import android.view.View;

import com.syralor.handset.account.DriverDetailsActivity;
import com.syralor.handset.bookingProcess.booking.BookingActivity;

/**
 * One click listener class for several screens: switchingField picks the branch and obj is the
 * screen that branch acts on (it must be of the type the branch casts it to).
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int switchingField;
    public final Object obj;

    public ClickDispatcher(int switchingField, Object obj) {
        this.switchingField = switchingField;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switchingField) {
            case 8:
                // The lead-driver form's back button on its flight number section.
                ((DriverDetailsActivity) this.obj).onBackPressed();
                return;
            case 10:
                // The booking error message's main button: back to payment, or to the search
                // results for an unavailable car or a missing price.
                ((BookingActivity) this.obj).handleBackNavigation();
                return;
            default:
                return;
        }
    }
}
