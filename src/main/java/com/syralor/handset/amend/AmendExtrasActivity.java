/*
 * Shows the extras that can still be added to a booking being amended, and sends the chosen set as
 * an amend. setupViews merges the still-available options, converted with getNewExtraInfo, with
 * the other available extras. It maps them through TripStatusMapper using the booking reference
 * and shows them in ExtrasFragment. onActionSelected reads the selection back from the fragment
 * and sends it. A successful id-70 response returns the amend as JSON with result code 1. Back
 * checks the fragment for pending items and shows a discard dialog first.
 */
package com.syralor.handset.amend;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.ExtraInfoNew;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.search.ExtraListViewItem;
import com.syralor.handset.search.ExtrasFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.AnalyticsHelper;
import unnamed.AppState;
import unnamed.CommonHelper;
import unnamed.HandsetUtils;
import unnamed.TripBookingMapper;
import unnamed.TripStatusMapper;

public class AmendExtrasActivity extends AmendBaseActivity {

    public ArrayList<Extra> selectedExtras;
    public ExtrasFragment extrasFragment;

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_extras;
    }

    @Override
    public final String getAmendType() {
        return "amendOptions";
    }

    @Override
    public final void setupViews() {

        selectedExtras = new ArrayList<>();

        // All available extras in the allExtras parameter
        ArrayList allExtras = new ArrayList<>();
        ExtraInfoNew[] stillAvailable = amend.getAmendOptions().getLocalExtraOptions().getExtrasStillAvailable();

        // Map the vehicle options to regular extras for display in the list
        for (ExtraInfoNew e : stillAvailable) {
            allExtras.add(e.getNewExtraInfo());
        }

        // Add the other available extras
        Collections.addAll(allExtras, amend.getAmendOptions().getLocalExtraOptions().getOtherAvailableExtras());
        // Still-available items come first and other extras follow, in the order the options
        // return them.
        selectedExtras.addAll(TripStatusMapper.mapExtras(this, trip.getBooking().getReference(), allExtras));

        // Create the fragment that shows the extras list
        boolean paymentFragmenNeeded = false;
        extrasFragment = ExtrasFragment.newInstance(selectedExtras,
                amend.getAmendOptions().getLocalExtrasCurrencyFormat(), paymentFragmenNeeded);

        // Show the extras list
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.utilities_holder, extrasFragment, null);
        transaction.commit();
    }

    @Override
    public final void handleResponse(int requestId, int status, Object response) {

        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Any non-zero status shows an error whatever the id; a success with an id other than 70
        // is ignored.
        if (status == 0) {
            if (requestId == 70) {
                amend = (AppAmend) response;
                Intent intent = new Intent();
                intent.putExtra("extra.app_amend", new Gson().toJson(amend));
                setResult(1, intent);
                finish();
            }
        } else {
            showContent();
            HandsetUtils.showUnknownErrorSnackbar(this, status);
        }
    }

    @Override
    public final void onActionSelected(String action) {

        // Store the current amended extras selection
        selectedExtras = extrasFragment.getExtras();


        BookingStore bookingStore = new BookingStore();
        // trip is used without a null check, so it must be set here.
        bookingStore.setBookingRef(trip.getBooking().getReference());
        bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());

        AmendedSearch amendedSearchInfo = amend.getAmendOptions().getBasket();
        Location pickUpLocation = amendedSearchInfo.getPickUpLocation();
        // Each location takes its time from the basket's dates, because the request sends
        // locations.
        pickUpLocation.setTimeDate(amendedSearchInfo.getPickUpDate());
        Location dropOffLocation = amendedSearchInfo.getDropOffLocation();
        dropOffLocation.setTimeDate(amendedSearchInfo.getDropOffDate());

        // Mark the amend as changed
        amend.setChangesMade(true);

        // Cancel current payment extra
        Extra extraToCancel = null;
        if (CommonHelper.getCurrentDer(amend) != null) {
            extraToCancel = TripStatusMapper.createCancelExtra(CommonHelper.getCurrentDer(amend), this, bookingStore.getBookingRef());
        }

        // The fragment's selection is sent as the extras list, where the other amend screens send
        // TripBookingMapper.getAllAmendExtras.
        requestController.doAppAmendRequest(this,
                pickUpLocation, dropOffLocation, amend.getAmendOptions().getVehicleInfo(),
                selectedExtras, extraToCancel, TripBookingMapper.mapDriverInfo(amendedSearchInfo),
                amendedSearchInfo.getFlightNumber(),
                bookingStore, action, amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(), mRCApplication.getExperiments());
    }

    @Override
    public final void onLeftClicked(int requestCode) {

    }

    @Override
    public final void onRightClicked(int requestCode) {

        // Calls the superclass back handler directly, skipping this class's pending check, so
        // confirming the discard leaves without showing the dialog again.
        super.onBackPressed();
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeExtras";
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_trip_feedback_header_extras;
    }

    @Override
    public final void onBackPressed() {

        // Check if there is any extra pending
        Iterator<ExtraListViewItem> iterator = extrasFragment.extraItems.iterator();
        boolean extrasPending = false;
        while (iterator.hasNext() && !extrasPending) {
            extrasPending = iterator.next().pending;
        }

        if (extrasPending) {
            // Warn the user that changes will be discarded when leaving the page
            AnalyticsHelper.getInstance(this);
            // Logs that the discard-changes dialog was displayed, with value "1", before the
            // dialog is shown.
            AnalyticsHelper.logEvent(
                    getString(R.string.analytics_category_extras_list),
                    getString(R.string.analytics_event_discard_changes_dialog),
                    getString(R.string.analytics_label_display), "1");
            extrasFragment.showDiscardDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // App state is cleared on every pause, with null as the second argument.
        AppState.clearAppState(this, null);
    }
}
