/*
 * Makes a span of text clickable so that a click opens the terms and conditions screen for the
 * amended booking. The click reads the pending amendment's basket (pick-up and drop-off locations
 * and dates), vehicle, rate and supplier from the amend summary activity, plus the existing trip's
 * booking reference, driver age and fees, and passes them all to that screen's intent builder.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

import org.joda.time.DateTime;

public final class AmendTermsLinkSpan extends ClickableSpan {

    public final AmendSummaryActivity activity;

    public AmendTermsLinkSpan(AmendSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Each date becomes a Joda DateTime built from that date's Calendar. Every value is read
        // at click time, so the screen shows the amendment as it stands when the link is clicked.
        Intent intent = TermsAndConditionsActivity.buildIntent(activity,
                this.activity.mAppAmend.getAmendOptions().getBasket().getPickUpLocation().getId(),
                this.activity.mAppAmend.getAmendOptions().getBasket().getDropOffLocation().getId(),
                new DateTime(this.activity.mAppAmend.getAmendOptions().getBasket().getPickUpDate().getCalendar()),
                new DateTime(this.activity.mAppAmend.getAmendOptions().getBasket().getDropOffDate().getCalendar()),
                this.activity.mAppAmend.getAmendOptions().getVehicleInfo().getVehicle().getId(),
                this.activity.mAppAmend.getAmendOptions().getBasket().getPickUpLocation().getId(),
                this.activity.mAppAmend.getAmendOptions().getVehicleInfo().getPrice().getRateReference(),
                this.activity.mAppAmend.getAmendOptions().getVehicleInfo().getSupplier().getName(),
                this.activity.mTrip.getBooking().getReference(),
                TripBookingMapper.isBpOrRrCode(this.activity.mAppAmend.getAmendOptions().getVehicleInfo().getVehicle().getPropositionType()),
                this.activity.mTrip.getBooking().getDriverAge(),
                this.activity.mTrip.getBooking().getVehicleInfo().getUnfilteredFeesTC()
        );
        activity.startActivity(intent);

    }
}
