/*
 * Lets the user add, keep or remove damage excess protection on a booking being amended.
 * setupViews hides the continue button and shows an insurance fragment built from the current
 * protection. The protection callbacks either send the amend straight away or, for removal, open a
 * confirmation screen first. Every send goes through onActionSelected. handleResponse hands a
 * successful answer back to the caller as JSON with result code 1, and other answers show an error
 * snackbar.
 */
package com.syralor.handset.amend;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.utils.app.GenericErrorActivity;
import com.syralor.handset.insurance.InsuranceDetailsFragment;

import unnamed.AppHelpers;
import unnamed.AppState;
import unnamed.BookingHost;
import unnamed.CommonHelper;
import unnamed.HandsetUtils;
import unnamed.ExtraResourceProvider;
import unnamed.ProtectionStatusListener;
import unnamed.StringResolver;
import unnamed.TripBookingMapper;
import unnamed.TripStatusMapper;

public class AmendProtectionActivity extends AmendBaseActivity
        implements BookingHost, ProtectionStatusListener {

    /**
     * Read once in setupViews; onActionSelected turns it into the extra's number, 0 when true and
     * 1 when false.
     */
    public boolean derCurrentlyTaken;
    /**
     * Set when a started screen returns OK, and read and cleared in onPostResume so loading shows
     * while the re-sent request runs.
     */
    public boolean reloadRequired;

    @Override
    public final String getAmendType() {
        return "amendOptions";
    }

    @Override
    public final void setupViews() {
        // Assumes protection options exist, while showRemoveProtectionDialog checks them for null.
        derCurrentlyTaken = amend.getAmendOptions().getDerOptions().isCurrentlyTaken();

        continueButton.setVisibility(View.GONE);

        Extra ciInsurance = TripStatusMapper.toExtra(CommonHelper.getCurrentDer(amend), this, trip.getBooking().getReference());
        InsuranceDetailsFragment fragment = InsuranceDetailsFragment.Companion.
                newInstance(ciInsurance, amend.getAmendOptions().getBookingCurrencyFormat(), true,
                        false, false, amend.getAmendOptions().getVehicleInfo().getSupplier().getName(),false);
        // If the helper returns no tag, the fragment is not added.
        String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), fragment);
        if (tag != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void handleResponse(int requestCode, int responseVO, Object data) {
        // Responses that arrive after finishing are dropped, and anything other than AppAmend data
        // is treated as null. Only request code 70 is acted on.
        boolean screenNotDestroyed = !isDestroyed() && !isFinishing();
        if (screenNotDestroyed) {
            AppAmend appAmend = data instanceof AppAmend ? (AppAmend) data : null;
            if (requestCode == 70) {
                if (responseVO != 0) {
                    showContent();
                    HandsetUtils.showUnknownErrorSnackbar(this, responseVO);
                } else {
                    amend = appAmend;
                    Gson gson = new Gson();
                    Intent intent = new Intent();
                    intent.putExtra("extra.app_amend", gson.toJson(amend));
                    setResult(1, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so an OK from any screen started here re-sends the
        // amend.
        if (resultCode == RESULT_OK) {
            reloadRequired = true;
            onActionSelected("amendOptions");
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_amends_your_protection;
    }

    public final void setFullProtectionTitle() {
        setToolbarTitle(R.string.androidp_preload_der_text_fullprotection);
    }

    public final void showRemoveProtectionDialog() {
        // The protection's title and explanation are used only when a current extra exists.
        // Otherwise a generic name and an empty message are shown.
        boolean hasCurrentExtra = amend.getAmendOptions() != null &&
                amend.getAmendOptions().getDerOptions() != null &&
                CommonHelper.getCurrentDer(amend) != null
                && amend.getAmendOptions().getDerOptions().getCurrentDer().getExtra() != null;
        ExtraResourceProvider insuranceModel = hasCurrentExtra
                ? new ExtraResourceProvider(this, TripBookingMapper.mapExtra(amend.getAmendOptions().getDerOptions().getCurrentDer().getExtra()), true)
                : null;
        String derName = hasCurrentExtra ?
                insuranceModel.title()
                : getString(R.string.androidp_preload_damageexcessrefund);
        // init must run before INSTANCE.format is used.
        StringResolver.init(this);
        String title = StringResolver.INSTANCE.format(R.string.androidp_preload_sure_to_remove_protection, derName);
        String message = insuranceModel != null
                ? insuranceModel.explanation(amend.getAmendOptions().getVehicleInfo().getSupplier().getName())
                : "";
        String buttonOne = getString(R.string.androidp_preload_yes_remove_protection);
        String buttonTwo = getString(R.string.androidp_preload_no_keep_protection);
        Intent intent = new Intent(this, GenericErrorActivity.class);
        intent.putExtra("extra.title", title);
        intent.putExtra("extra.subtitle", message);
        intent.putExtra("extra.button_label", buttonOne);
        intent.putExtra("extra.button_label_two", buttonTwo);
        intent.putExtra("extra.button_1_is_negative", true);

        // Button one is marked negative and labelled as removing protection. The result arrives in
        // onActivityResult under request 121.
        startActivityForResult(intent, 121);
    }

    /**
     * Sends the amend without changing derCurrentlyTaken, so the extra's number still follows the
     * value read in setupViews.
     */
    public final void onKeepProtection() {
        onActionSelected("amendOptions");
    }

    // The protection fragment's events: adding protection sends the amend as keeping it does;
    // removing it asks first (showRemoveProtectionDialog).
    @Override
    public final void onProtectionAdded() {
        onKeepProtection();
    }

    @Override
    public final void onProtectionConfirmed() {
        onKeepProtection();
    }

    @Override
    public final void onProtectionRemoved() {
        showRemoveProtectionDialog();
    }

    public final AppState.BookingFlowStep getAmendSource() {
        return AppState.BookingFlowStep.AMEND;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Session data is cleared on every pause, not only when leaving the flow.
        AppState.setBookingSessionData(this, null);
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // onActivityResult runs before the screen resumes, so a send started there shows its
        // loading here.
        if (reloadRequired) {
            showLoading();
        }
        reloadRequired = false;
    }

    @Override
    public final int getContentLayout() {
        return R.layout.activity_amend_protection;
    }

    @Override
    public final void onActionSelected(String type) {
        // Same basket preparation as the pick-up screen, but trip is used here without a null
        // check.
        AmendedSearch basket = amend.getAmendOptions().getBasket();
        Location pUpL = basket.getPickUpLocation();
        pUpL.setTimeDate(basket.getPickUpDate());
        Location dOffL = basket.getDropOffLocation();
        dOffL.setTimeDate(basket.getDropOffDate());
        amend.setChangesMade(true);
        BookingStore bookingStore = new BookingStore();
        bookingStore.setBookingRef(trip.getBooking().getReference());
        bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());

        Extra source = null;
        if (CommonHelper.getCurrentDer(amend) != null) {
            source = TripStatusMapper.toExtra(CommonHelper.getCurrentDer(amend), this, bookingStore.getBookingRef());
            if (source != null) {
                // For example, protection taken gives number 0 and protection not taken gives 1;
                // without a current protection no extra is sent.
                if (derCurrentlyTaken) {
                    source.setmNumber(0);
                } else {
                    source.setmNumber(1);
                }
            }
        }


        requestController.doAppAmendRequest(this, pUpL, dOffL, amend.getAmendOptions().getVehicleInfo(),
                TripBookingMapper.getAllAmendExtras(amend), source,
                TripBookingMapper.mapDriverInfo(basket), basket.getFlightNumber(), bookingStore, type, amend.isChangesMade(),
                amend.getAmendOptions().isRebookRequired(), mRCApplication.getExperiments());
    }

    @Override
    public final String getAnalyticsKey() {
        return "ChangeDer";
    }

    /**
     * Read from AppState on each call, so it reflects any change made elsewhere.
     */
    public final BookingSessionData getBookingSessionData() {
        return AppState.getBookingSessionData(this);
    }

    @Override
    public final BookingSessionData getBookingSession() {
        return getBookingSessionData();
    }
}
