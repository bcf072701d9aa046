/*
 * Handles three clicks on the amend summary screen, chosen by kind: 0 continues the amendment, 1
 * opens the extras picker, and any other value opens the new price breakdown. Each branch reads
 * the activity's presenter and its current amend state, and a presenter not yet set ends the click
 * with an exception before anything runs. The trip and the amend options held in that state supply
 * every input, and when a needed piece is missing the click quietly does nothing.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.amend.summary.ui.view.AmendSummaryActivityVarB;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.AmendBookingOptions;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.VehicleInfo;

import org.joda.time.DateTime;

public final class AmendSummaryClickListener implements View.OnClickListener {
    public final int kind;
    public final AmendSummaryActivityVarB activity;

    public AmendSummaryClickListener(AmendSummaryActivityVarB amendSummaryActivityVarB, int kind) {
        this.kind = kind;
        this.activity = amendSummaryActivityVarB;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AmendSummaryActivityVarB amendSummaryActivityVarB = this.activity;
        switch (kind) {
            case 0:
                int screenId = AmendSummaryActivityVarB.defaultScreen;
                Intrinsics.f(amendSummaryActivityVarB, "this$0");
                AmendBookingPresenter amendBookingPresenter = amendSummaryActivityVarB.presenter;
                if (amendBookingPresenter == null) {
                    Intrinsics.m("presenter");
                    throw null;
                }
                AmendState amendState = amendBookingPresenter.state;
                Trip trip = amendState.trip;
                AppAmend appAmend = amendState.appAmend;
                Boolean isPaymentDetailsRequired = null;
                // The payment flag stays null when there is no amendment or it has no options, and
                // that null later blocks continueAmend.
                if (appAmend != null) {
                    AmendBookingOptions amendBookingOptions = appAmend.getAmendOptions();
                    isPaymentDetailsRequired = amendBookingOptions == null ? null : amendBookingOptions.isPaymentDetailsRequired();
                }
                TripAmendHandler tripAmendHandler = new TripAmendHandler(amendBookingPresenter);
                // The handler is built every time, but continueAmend runs only when trip,
                // amendment and payment flag are all present; otherwise the click has no effect.
                if (trip != null && appAmend != null && isPaymentDetailsRequired != null) {
                    tripAmendHandler.continueAmend(trip, appAmend, isPaymentDetailsRequired);
                }
                return;
            case 1:
                int screenId2 = AmendSummaryActivityVarB.defaultScreen;
                Intrinsics.f(amendSummaryActivityVarB, "this$0");
                AmendBookingPresenter amendBookingPresenter2 = amendSummaryActivityVarB.presenter;
                if (amendBookingPresenter2 == null) {
                    Intrinsics.m("presenter");
                    throw null;
                }
                AmendState amendState2 = amendBookingPresenter2.state;
                AppAmend appAmend2 = amendState2.appAmend;
                if (appAmend2 != null) {
                    AmendBookingOptions amendBookingOptions2 = appAmend2.getAmendOptions();
                    AmendSummaryView summaryView;
                    // Missing amend options or a detached view end the click silently; the view
                    // comes from the presenter, so a screen not attached gets no extras request.
                    if (amendBookingOptions2 != null && (summaryView = (AmendSummaryView) amendBookingPresenter2.getView()) != null) {
                        String id = amendBookingOptions2.getBasket().getPickUpLocation().getId();
                        Intrinsics.e(id, "getId(...)");
                        String id2 = amendBookingOptions2.getBasket().getDropOffLocation().getId();
                        Intrinsics.e(id2, "getId(...)");
                        // Pick-up and drop-off calendars from the basket are wrapped as Joda
                        // DateTime values for the extras request.
                        DateTime dateTime = new DateTime(amendBookingOptions2.getBasket().getPickUpDate().getCalendar());
                        DateTime dateTime2 = new DateTime(amendBookingOptions2.getBasket().getDropOffDate().getCalendar());
                        String id3 = amendBookingOptions2.getVehicleInfo().getVehicle().getId();
                        Intrinsics.e(id3, "getId(...)");
                        String countryid = amendBookingOptions2.getBasket().getPickUpLocation().getId();
                        Intrinsics.e(countryid, "getId(...)");
                        String rateReference = amendBookingOptions2.getVehicleInfo().getPrice().getRateReference();
                        Intrinsics.e(rateReference, "getRateReference(...)");
                        String name = amendBookingOptions2.getVehicleInfo().getSupplier().getName();
                        Intrinsics.e(name, "getName(...)");
                        // The trip is read twice from the state, once for the booking reference
                        // and once for the driver age and fees.
                        Trip trip2 = amendState2.trip;
                        APIBooking booking = trip2 == null ? null : trip2.getBooking();
                        String reference = booking == null ? null : booking.getReference();
                        Trip trip3 = amendState2.trip;
                        APIBooking booking2 = trip3 == null ? null : trip3.getBooking();
                        VehicleInfo vehicleInfo;
                        // With no trip or booking the driver age falls back to 30 while the
                        // reference becomes null, and with no trip or vehicle info the unfiltered
                        // fees become null; for example a trip whose booking has driver age 45
                        // sends 45.
                        summaryView.openExtras(amendBookingPresenter2.extrasRepository.createExtrasRequest(id, id2, dateTime, dateTime2, id3, countryid, rateReference, name, reference, booking2 == null ? 30 : booking2.getDriverAge(), (trip3 == null || (vehicleInfo = trip3.getVehicleInfo()) == null) ? null : vehicleInfo.getUnfilteredFeesTC()));
                        return;
                    }
                    return;
                }
                return;
            default:
                int screenId3 = AmendSummaryActivityVarB.defaultScreen;
                Intrinsics.f(amendSummaryActivityVarB, "this$0");
                AmendBookingPresenter amendBookingPresenter3 = amendSummaryActivityVarB.presenter;
                if (amendBookingPresenter3 != null) {
                    // The whole amend state goes to the activity together with
                    // NEW_PRICE_BREAKDOWN, which selects the new price breakdown rather than
                    // another breakdown type.
                    amendSummaryActivityVarB.openBreakdown(amendBookingPresenter3.state, ExtraInfoType.NEW_PRICE_BREAKDOWN);
                    return;
                } else {
                    Intrinsics.m("presenter");
                    throw null;
                }
        }
    }
}
