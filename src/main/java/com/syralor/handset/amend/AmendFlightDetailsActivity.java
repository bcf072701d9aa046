/*
 * Edits the flight number of a booking amend. setupViews fills the input from the amend basket,
 * and onActionSelected sends an amend request with the typed number. In handleResponse, an
 * amendable change-flight-details section resends with "amendOptions". A missing section returns
 * the response as the updated amend with result code 1, and any other case shows an error
 * snackbar.
 */
package com.syralor.handset.amend;

import android.content.Intent;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.AppAmend;

import unnamed.CommonHelper;
import unnamed.HandsetUtils;
import unnamed.StringUtils;
import unnamed.TripBookingMapper;
import unnamed.TripStatusMapper;

public class AmendFlightDetailsActivity extends AmendBaseActivity {

    public MaterialEditText flightNumberInput;

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_flight_details;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_flightnumber;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeFlight";
    }

    @Override
    public final String getAmendType() {

        return "changeFlightDetails";
    }

    @Override
    public final void setupViews() {

        flightNumberInput = (MaterialEditText) findViewById(R.id.flight_number_input);

        if (amend != null) {
            // When StringUtils.isEmpty reports the basket's flight number as empty, the field gets
            // "" instead.
            flightNumberInput.setText(StringUtils.isEmpty(amend.getAmendOptions().getBasket().getFlightNumber())
                    ? ""
                    : amend.getAmendOptions().getBasket().getFlightNumber());
        }
    }

    @Override
    public final void handleResponse(int requestId, int status, Object response) {

        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (status == 0) {
            AppAmend amendData = (AppAmend) response;

            // Present and amendable resends with "amendOptions"; absent finishes; present but not
            // amendable falls to the error branch, with status 0.
            if (amendData.getChangeFlightDetails() != null && amendData.getChangeFlightDetails().isAmendable()) {
                onActionSelected("amendOptions");
            } else if (amendData.getChangeFlightDetails() == null) {
                amend = amendData;
                // The typed number is copied into the returned amend's basket before it is
                // serialized, so the caller gets the input value in the basket.
                amend.getAmendOptions().getBasket().setFlightNumber(flightNumberInput.getText().toString());
                // Return the updated amend to the parent activity and finish!

                Intent intent = new Intent();
                intent.putExtra("extra.app_amend", new Gson().toJson(amend));
                setResult(1, intent);
                finish();

            } else {
                showContent();
                HandsetUtils.showUnknownErrorSnackbar(this, status);
            }
        } else {
            showContent();
            HandsetUtils.showUnknownErrorSnackbar(this, status);
        }
    }

    @Override
    public final void onActionSelected(String action) {

        // With no amend, no request is sent and the error snackbar receives -1.
        if (amend != null) {

            AmendedSearch amendedSearchInfo = amend.getAmendOptions().getBasket();
            // Each location takes its time from the basket's dates, because the request sends
            // locations.
            amendedSearchInfo.getPickUpLocation().setTimeDate(amendedSearchInfo.getPickUpDate());
            amendedSearchInfo.getDropOffLocation().setTimeDate(amendedSearchInfo.getDropOffDate());

            // Mark the amend as changed
            amend.setChangesMade(true);

            // Request App Amend
            BookingStore bookingStore = new BookingStore();
            bookingStore.setBookingRef(trip.getBooking().getReference());
            bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());

            // Cancel current payment extra
            Extra extraToCancel = null;
            if (CommonHelper.getCurrentDer(amend) != null) {
                extraToCancel = TripStatusMapper.createCancelExtra(CommonHelper.getCurrentDer(amend), this, bookingStore.getBookingRef());
            }

            requestController.doAppAmendRequest(this,
                    amendedSearchInfo.getPickUpLocation(),
                    amendedSearchInfo.getDropOffLocation(), amend.getAmendOptions().getVehicleInfo(),
                    TripBookingMapper.getAllAmendExtras(amend), extraToCancel,
                    TripBookingMapper.mapDriverInfo(amendedSearchInfo),
                    flightNumberInput.getText().toString(), bookingStore, action, amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(),
                    mRCApplication.getExperiments());
        } else {
            showContent();
            HandsetUtils.showUnknownErrorSnackbar(this, -1);
        }
    }
}
