/*
 * Edits the driver's name, email and phone for a booking amend that is already open. setupViews
 * fills the inputs from the amend basket. onActionSelected writes the inputs back and sends an
 * amend request. For id 70, handleResponse then opens the same-vehicle location screen, offers
 * recommended vehicles in a dialog, resends with "amendOptions", or returns the updated amend to
 * the caller. Child screens are started for result, and any result code 1 they return is passed on
 * unchanged to this activity's caller. The amend, trip and requestController fields are inherited
 * from AmendBaseActivity.
 */
package com.syralor.handset.amend;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.ui.MaterialSpinnerLayout;

import unnamed.ArrayUtils;
import unnamed.CommonHelper;
import unnamed.ConfirmDialogFragment;
import unnamed.HandsetUtils;
import unnamed.SearchTextFormatter;
import unnamed.TripBookingMapper;
import unnamed.TripStatusMapper;

public class AmendDriverDetailsActivity extends AmendBaseActivity implements View.OnClickListener {

    public MaterialEditText firstNameInput;
    public MaterialEditText lastNameInput;
    public MaterialEditText emailInput;
    public MaterialEditText phoneInput;

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_driver_details;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_driverDetails;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeDriver";
    }

    @Override
    public final String getAmendType() {
        return "changeDriverDetails";
    }

    @Override
    public final void setupViews() {
        // amend and its amend options must already be set when setupViews runs, because they are
        // used without a null check.
        AmendedSearch amendedSearch = amend.getAmendOptions().getBasket();

        MaterialSpinnerLayout titleLayout = (MaterialSpinnerLayout) findViewById(R.id.panel_title);
        SearchTextFormatter.setupTitleSpinner(this, titleLayout.getSpinner(), amendedSearch.getTitle());

        firstNameInput = (MaterialEditText) findViewById(R.id.first_name_input);
        firstNameInput.setText(amendedSearch.getFirstname());

        lastNameInput = (MaterialEditText) findViewById(R.id.last_name_input);
        lastNameInput.setText(amendedSearch.getLastname());

        emailInput = (MaterialEditText) findViewById(R.id.email_input);
        emailInput.setText(amendedSearch.getEmailAddress());

        phoneInput = (MaterialEditText) findViewById(R.id.phone_number_input);
        phoneInput.setText(amendedSearch.getPhoneNumber());
    }

    @Override
    public final void handleResponse(int requestId, int status, Object response) {
        // Late results are dropped so that no dialogs or activities start from a finishing screen.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Only id 70 is handled; other ids are ignored and not passed to a super method.
        if (requestId == 70) {
            if (status == 0) {
                AppAmend amendData = (AppAmend) response;
                // A non-null change-driver-details section means the change was not simply
                // applied. Branches are tried in order: same vehicle with vehicle info, then a
                // non-empty recommended list, then amendable, then an error.
                if (amendData.getChangeDriverDetails() != null) {
                    showContent();
                    ApiSearchVehicleInfo[] recommendedVehicles = amendData.getChangeDriverDetails().getRecommendedVehicles();
                    ApiSearchVehicleInfo sameVehicle = amendData.getChangeDriverDetails().getSameVehicle();
                    if (sameVehicle != null && sameVehicle.getVehicleInfo() != null) { // Vehicle still available. Can change location
                        Intent intent = createIntent(this, AmendLocationSameVehicleActivity.class, trip, amend);
                        // The vehicle goes as JSON under "extra.same_vehicle" with request code
                        // 53; onActivityResult forwards its result.
                        intent.putExtra("extra.same_vehicle", new Gson().toJson(sameVehicle));
                        startActivityForResult(intent, 53);
                    } else if (!ArrayUtils.isEmpty(recommendedVehicles)) {
                        // Offer the recommended similar cars
                        HandsetUtils.runOnHandler(this, ConfirmDialogFragment.createDialog(
                                getString(R.string.androidp_preload_amend_sorry),
                                getString(R.string.androidp_preload_dont_have_similiar_cars),
                                getResources().getString(R.string.androidp_preload_cancel),
                                getResources().getString(R.string.androidp_preload_overlay_continue),
                                143, this), getSupportFragmentManager());
                    } else {
                        // Calling onActionSelected again re-reads the inputs and sends another
                        // request, whose id-70 response comes back here.
                        if (amendData.getChangeDriverDetails().isAmendable()) {
                            onActionSelected("amendOptions");
                        } else {
                            // Status is 0 on this path, so the snackbar receives 0.
                            HandsetUtils.showUnknownErrorSnackbar(this, status);
                        }

                    }
                } else {
                    // With no change-driver-details section, the response itself becomes the amend
                    // returned as JSON under "extra.app_amend" with result code 1.
                    amend = amendData;
                    // Return the updated amend to the parent activity and finish!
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
    }

    @Override
    public final void onActionSelected(String action) {
        // Store the amended driver details
        AmendedSearch amendedSearchInfo = amend.getAmendOptions().getBasket();
        // The inputs are written into the shared amend basket before the request, so the basket
        // holds the edits even if the request fails.
        amendedSearchInfo.setFirstname(firstNameInput.getText().toString());
        amendedSearchInfo.setLastname(lastNameInput.getText().toString());
        amendedSearchInfo.setEmailAddress(emailInput.getText().toString());
        amendedSearchInfo.setPhoneNumber(phoneInput.getText().toString());
        // Each location takes its time from the basket's pick-up or drop-off date, because the
        // request sends locations and not the dates.
        amendedSearchInfo.getPickUpLocation().setTimeDate(amendedSearchInfo.getPickUpDate());
        amendedSearchInfo.getDropOffLocation().setTimeDate(amendedSearchInfo.getDropOffDate());

        amend.setChangesMade(true);


        // Request App Amend with changed information if any
        BookingStore bookingStore = new BookingStore();
        // When trip is null, the booking reference and email stay unset, and createCancelExtra
        // then receives the reference that was never set.
        if (trip != null) {
            bookingStore.setBookingRef(trip.getBooking().getReference());
            bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());
        }

        // Cancel current payment extra
        Extra extraToCancel = null;
        if (CommonHelper.getCurrentDer(amend) != null) {
            extraToCancel = TripStatusMapper.createCancelExtra(CommonHelper.getCurrentDer(amend), this, bookingStore.getBookingRef());
        }

        // isChangesMade() is true here because it was set above. The action string passes through
        // as given, either from the caller or as "amendOptions" from handleResponse. This call
        // sends the flight number from the basket.
        requestController.doAppAmendRequest(this,
                amendedSearchInfo.getPickUpLocation(), amendedSearchInfo.getDropOffLocation(),
                amend.getAmendOptions().getVehicleInfo(),
                TripBookingMapper.getAllAmendExtras(amend), extraToCancel, TripBookingMapper.mapDriverInfo(amendedSearchInfo),
                amendedSearchInfo.getFlightNumber(),
                bookingStore, action, amend.isChangesMade(), amend.getAmendOptions().isRebookRequired(), mRCApplication.getExperiments());

    }

    @Override
    public final void onLeftClicked(int requestCode) {
    }

    @Override
    public final void onRightClicked(int requestCode) {
        switch (requestCode) {
            // Request code 143 is the recommended-vehicles dialog. Continue opens the vehicle
            // screen with request code 55.
            case 143:
                Intent intent = createIntent(this, AmendVehicleActivity.class, trip, amend);
                startActivityForResult(intent, 55);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so a result code 1 from either child (53 or 55) is
        // forwarded with its data; any other result leaves this screen open.
        if (resultCode == 1) {
            // New amend data received from activity. Return it to parent
            setResult(1, data);
            finish();
        }
    }
}
