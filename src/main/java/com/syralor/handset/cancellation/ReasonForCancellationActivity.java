/*
 * Lets the user pick why a trip is being cancelled, then either offers to amend the booking or
 * moves on to the next cancellation screen. onCreate requests the reasons (code 95). That reply
 * stores them in cancelOptions and asks for the cancellation charges. The charges reply (code 14)
 * shows the first list through CancelOptionsFragment and records cancellationFee, so the two
 * replies must arrive in that order. Tapping a leaf reason may show an amend prompt. Its callbacks
 * either fetch amend options (code 70) or open TellUsMoreActivity or ConfirmCancellationActivity.
 * A failure to load reasons or charges closes the screen with result 9002.
 */
package com.syralor.handset.cancellation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.amend.amendment.AmendmentActivityVarA;
import com.syralor.handset.amend.amendment.AmendmentActivityVarB;
import com.syralor.handset.cancellation.confirmCancel.ConfirmCancellationActivity;
import com.syralor.handset.model.response.AppCancellationOptionsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.CancelFees;
import com.syralor.handset.model.response.CancelOption;
import com.syralor.handset.model.response.Fee;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.network.controller.RequestController;
import com.syralor.network.requests.gson.MicroConversionEvent;

import java.util.ArrayList;

import unnamed.AppComponentHolder;
import unnamed.AlertDialogFragment;
import unnamed.ApiHeaderProvider;
import unnamed.BaseLoginActivity;
import unnamed.BaseRequest;
import unnamed.CancellationOptionsRequest;
import unnamed.CommonHelper;
import unnamed.ConfirmDialogFragment;
import unnamed.CustomTabsLauncher;
import unnamed.ErrorMessages;
import unnamed.HandsetUtils;
import unnamed.LoadingFragmentFactory;
import unnamed.NetworkChecker;
import unnamed.PhoneCallHelper;
import unnamed.StringUtils;
import unnamed.TripBookingMapper;
import unnamed.TripStatusMapper;
import unnamed.ChangedFlagsKt;

public class ReasonForCancellationActivity extends BaseLoginActivity
        implements CancelOptionsFragment.OptionSelectListener, AlertDialogFragment.ConfirmDialogListener {

    /**
     * Static, so every instance of this activity passes the same lock object to doAppAmendRequest.
     */
    public static final Object requestLock = new Object();

    public Trip trip;
    /**
     * Holds the most recent tap, including parent reasons. Once a leaf is chosen,
     * openNextCancelStep and the dialog callbacks act on that leaf.
     */
    public CancelOption selectedOption;
    /**
     * Display text for the charge. It is set when the code 14 reply arrives and is forwarded
     * unchanged to the next screen.
     */
    public String cancellationFee;
    /**
     * Filled by the code 95 reply and read later by the code 14 handler when it builds the first
     * list.
     */
    public ArrayList<CancelOption> cancelOptions;
    public RequestController requestController;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_reason_for_cancellation;
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripCancel";
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_reason_for_cancellation;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final void handleResponse(int requestCode, BaseResponse response) {
        // Replies that arrive after the screen has started closing are dropped, so no result or
        // request is started from a closing activity.
        if (!isDestroyed() && !isFinishing()) {
            if (requestCode == 95) {

                if (response.hasError()) {
                    // A failed reasons request ends the screen with result code 9002.
                    setResult(9002);
                    finish();
                }

                else {
                    AppCancellationOptionsRS options = (AppCancellationOptionsRS) response;
                    cancelOptions = options.getCancellationOptions();
                    // The list is built only in the code 14 handler, so the reasons stored just
                    // above are already set when it runs.
                    requestController.doCancelChargesRequest(ReasonForCancellationActivity.this,
                            trip.getBooking().getReference(),
                            trip.getBooking().getDriverInfo().getEmail());
                }
            }

            else {
                super.handleResponse(requestCode, response);
            }
        }
    }

    @Override
    public final void handleResponse(int requestCode, int errorCode, Object response) {

        // Called before the liveness check, so any loading view is removed for every reply routed
        // through this overload.
        hideLoadingFragment();

        if (!isDestroyed() && !isFinishing()) {
            if (requestCode == 70) {
                if (errorCode == 0) {
                    AppAmend amend = (AppAmend) response;
                    // The booking counts as not open to online amendment in either case: any level
                    // of the amend data is missing, or the booking is either not amendable or not
                    // rebookable. The user is then offered a phone call instead.
                    if (amend == null || amend.getAmendOptions() == null || amend.getAmendOptions().getAmendable() == null
                            || !amend.getAmendOptions().getAmendable().isAmendable()
                            || !amend.getAmendOptions().getAmendable().isRebookable()) {
                        String amendNotAmendable = getString(R.string.androidp_preload_amend_not_amendable);

                        // Request code 100 links this dialog's right button to onRightClicked,
                        // which dials the same direct number shown in the text.
                        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(
                                "",
                                amendNotAmendable + " "
                                        + AppComponentHolder.INSTANCE.get(this).helloModule()
                                        .getHelloStore().get().getDirectDialPhoneNumber(),
                                getString(R.string.androidp_preload_cancel),
                                getString(R.string.androidp_preload_callnow),
                                100,
                                ReasonForCancellationActivity.this);

                        HandsetUtils.runOnHandler(ReasonForCancellationActivity.this, confirmDialogFragment,
                                getSupportFragmentManager());
                    }

                    else {
                        // The amend data and the trip both travel as JSON strings, under
                        // extra.app_amend and extra.trip.
                        String appAmendJson = new Gson().toJsonTree(amend, AppAmend.class).toString();
                        String tripJson = new Gson().toJson(trip);
                        Intent intent;

                        // An experiment flag picks which amendment screen opens. Both screens
                        // receive the same extras.
                        if (AppComponentHolder.INSTANCE.get(this).experimentsModule()
                                .getExperiments().isAmendmentVarBEnabled()) {
                            intent = new Intent(ReasonForCancellationActivity.this, AmendmentActivityVarB.class);
                        }

                        else {
                            intent = new Intent(ReasonForCancellationActivity.this, AmendmentActivityVarA.class);
                        }

                        intent.putExtra("extra.app_amend", appAmendJson);
                        intent.putExtra("extra.trip", tripJson);

                        // Started without a request code, so the 9001 check in onActivityResult
                        // never sees its result.
                        startActivity(intent);
                    }
                }
                else {
                    // A failed amend fetch leaves the reason list open and only shows a message.
                    showErrorSnackbar(ErrorMessages.getErrorMessage(this,
                            errorCode, getString(R.string.androidp_preload_error_server)));
                }
            }
            else if (requestCode == 14) {
                if (errorCode == 0) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transition = fragmentManager.beginTransaction();
                    CancelOptionsFragment cancelOptionsFragment = new CancelOptionsFragment();

                    Bundle arguments = new Bundle();
                    arguments.putParcelableArrayList("extra_cancel_options_list", cancelOptions);
                    cancelOptionsFragment.setArguments(arguments);

                    // The root list is added only when the container is empty, so a second reply
                    // or a restored fragment does not stack another list. commitAllowingStateLoss
                    // lets the commit go ahead even after state has been saved.
                    if (fragmentManager.findFragmentById(R.id.flOptionsContainer) == null) {
                        transition.add(R.id.flOptionsContainer, cancelOptionsFragment, null);
                        transition.commitAllowingStateLoss();
                    }

                    CancelFees calculatedFees = (CancelFees) response;
                    Fee[] fees = calculatedFees.getCancellationFees();

                    // The first fee's amount, trimmed, becomes the charge; for example " EUR 25.00
                    // " becomes "EUR 25.00". With no fees, the charge is the total's currency
                    // joined with " 0.00".
                    if (fees != null && fees.length > 0) {
                        cancellationFee = fees[0].getAmount().trim();
                    }
                    else {
                        cancellationFee = CommonHelper.concat(
                                calculatedFees.getmTotal().getCurrency(), " 0.00");
                    }
                }
                else {
                    // A failed charges request also closes the screen with 9002, the same as a
                    // failed reasons request.
                    setResult(9002);
                    finish();
                }
            }
            else {
                super.handleResponse(requestCode, errorCode, response);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both next steps are started with 9001, so a successful result from either also closes
        // the reason list, and is passed on to trip details.
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The trip arrives as JSON under extra.trip and is serialised again for every screen
        // opened from here.
        trip = TripBookingMapper.parseTrip(getIntent().getStringExtra("extra.trip"));
        requestController = new RequestController(this,
                ApiHeaderProvider.get(this));

        // Stays up through the reasons and charges requests, until the code 14 handler calls
        // hideLoadingFragment.
        showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);

        BookingStore bookingStore = new BookingStore();
        bookingStore.setBookingRef(trip.getBooking().getReference());
        // This request uses the contact email, while the charges and amend requests use the
        // driver's email.
        bookingStore.setEmail(trip.getBooking().getContact().getEmail());
        CancellationOptionsRequest request = new CancellationOptionsRequest(bookingStore);

        // The reply is matched by code 95 in the BaseResponse overload of handleResponse.
        requestController.doRequest(
                ReasonForCancellationActivity.this,
                new BaseRequest(
                        request,
                        ApiHeaderProvider.get(this),
                        RequestController.getTrackingCode(this),
                        RequestController.getCRMLoginSecure(this),
                        95
                ),
                ReasonForCancellationActivity.this
        );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Guards against requestController never having been assigned. Otherwise it cancels the
        // outstanding requests made for this activity.
        if (requestController != null) {
            requestController.cancelRequestNew(ReasonForCancellationActivity.this);
        }
    }

    @Override
    public final void onRightClicked(int requestCode) {
        super.onRightClicked(requestCode);

        // 100 is the code given to the not-amendable dialog in handleResponse, so only that dialog
        // triggers the call.
        if (requestCode == 100) {
            Parcelable.Creator<MicroConversionEvent.ContactPointEventType> creator = MicroConversionEvent.ContactPointEventType.CREATOR;
            PhoneCallHelper.dial(this,
                    AppComponentHolder.INSTANCE.get(this).helloModule()
                            .getHelloStore().get().getDirectDialPhoneNumber());
        }
    }

    @Override
    public final void onOptionSelected(CancelOption option) {
        this.selectedOption = option;

        // A reason with sub-reasons replaces the list with its children. addToBackStack lets Back
        // return to the parent list. Meanwhile selectedOption holds the parent until a child is
        // tapped.
        if (option.getSubOptions().size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transition = fragmentManager.beginTransaction();

            ArrayList<CancelOption> subOptions = option.getSubOptions();

            CancelOptionsFragment cancelOptionsFragment = new CancelOptionsFragment();

            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("extra_cancel_options_list", subOptions);
            cancelOptionsFragment.setArguments(arguments);

            transition.replace(R.id.flOptionsContainer, cancelOptionsFragment, null);
            transition.addToBackStack("temp");
            transition.commit();
        }

        else {
            // The amend prompt applies only when the supplier is not paid locally and the reason
            // is one of the five listed ids. Every other leaf goes straight to openNextCancelStep.
            boolean payableLocally = trip.getVehicleInfo().getSupplier().isPayableLocally();
            String reasonId = option.getId();

            if (!payableLocally && (
                    "CC042".equalsIgnoreCase(reasonId)
                            || "CC033".equalsIgnoreCase(reasonId)
                            || "CC050".equalsIgnoreCase(reasonId)
                            || "CC034".equalsIgnoreCase(reasonId)
                            || "CC035".equalsIgnoreCase(reasonId))) {

                // option and selectedOption are the same object here, so these checks compare the
                // same id as the test above.
                if ("CC042".equalsIgnoreCase(selectedOption.getId())) {
                    String titleText = getString(R.string.androidp_preload_trip_changed_title);
                    String bodyText = getString(R.string.androidp_preload_trip_changed_description);
                    showAmendPrompt(titleText, bodyText);
                }
                else if ("CC033".equalsIgnoreCase(selectedOption.getId())) {
                    String titleText = getString(R.string.androidp_preload_remove_excess_deposit_protection_title);
                    String bodyText = HandsetUtils.formatString(this,
                            R.string.androidp_preload_remove_excess_deposit_protection_description,
                            new String[]{
                                    getString(R.string.androidp_preload_amend_booking),
                                    getString(R.string.androidp_preload_amends_your_protection)
                            });
                    showAmendPrompt(titleText, bodyText);
                }
                else if ("CC034".equalsIgnoreCase(selectedOption.getId())) {
                    // Uses the same body as the CC033 branch, but the title names the full
                    // protection product.
                    String titleText = getString(R.string.androidp_preload_want_to_remove_your,
                            new Object[]{ getString(R.string.androidp_preload_rcinsurance_der_text_fullprotection) });
                    String bodyText = HandsetUtils.formatString(this,
                            R.string.androidp_preload_remove_excess_deposit_protection_description,
                            new String[]{
                                    getString(R.string.androidp_preload_amend_booking),
                                    getString(R.string.androidp_preload_amends_your_protection)
                            });
                    showAmendPrompt(titleText, bodyText);
                }
                else if ("CC035".equalsIgnoreCase(selectedOption.getId())) {
                    String protectionName;
                    // The title names full protection or extra cover, depending on the first cover
                    // policy. The booking must therefore hold at least one cover policy.
                    CoverPolicy coverPolicy = (CoverPolicy) trip.getBooking().getCoverPolicies().get(0);

                    if (ChangedFlagsKt.isFullProtection(coverPolicy)) {
                        protectionName = getString(R.string.androidp_preload_der_text_fullprotection);
                    }
                    else {
                        protectionName = getString(R.string.androidp_preload_extra_cover);
                    }

                    String titleText = getString(R.string.androidp_preload_want_to_remove_your, protectionName);
                    String bodyText = HandsetUtils.formatString(this,
                            R.string.androidp_preload_remove_excess_deposit_protection_description,
                            new String[]{
                                    getString(R.string.androidp_preload_amend_booking),
                                    getString(R.string.androidp_preload_amends_your_protection)
                            });
                    showAmendPrompt(titleText, bodyText);
                }
                else {
                    // Reached for CC050, the only listed id without its own branch.
                    String titleText = getString(R.string.androidp_preload_help_you_more_title);
                    String bodyText = getString(R.string.androidp_preload_help_you_more_description);
                    showAmendPrompt(titleText, bodyText);
                }
            }

            else {
                openNextCancelStep();
            }
        }
    }

    public final void openNextCancelStep() {
        // If either flag is set, the user goes to the comment screen. Otherwise the option's own
        // message is used as the comment and confirmation opens directly.
        boolean showActivityDescription = selectedOption.getCommentBoxRequired() || selectedOption.getDisplayCommentBox();

        if (showActivityDescription) {
            Intent intent = new Intent(ReasonForCancellationActivity.this, TellUsMoreActivity.class);
            intent.putExtra("extra.trip", new Gson().toJson(trip));
            // These keys match what TellUsMoreActivity reads in onCreate. The confirmation screen
            // below receives differently named keys for the same values.
            intent.putExtra("extra.cancel_option", selectedOption);
            intent.putExtra("extra.cancellation_fee", cancellationFee);
            startActivityForResult(intent, 9001);
        }
        else {
            Intent intent = new Intent(ReasonForCancellationActivity.this, ConfirmCancellationActivity.class);
            intent.putExtra("extra.trip", new Gson().toJson(trip));
            intent.putExtra("extra.reason", selectedOption);
            intent.putExtra("extra.comment", selectedOption.getMessage());
            intent.putExtra("extra.cancellationFee", cancellationFee);
            startActivityForResult(intent, 9001);
        }
    }

    @Override
    public final void onNegativeClicked() {
        // Continuing to cancel skips the amend offer and runs the same step as a leaf that needed
        // no prompt.
        openNextCancelStep();
    }

    @Override
    public final void onPositiveClicked() {
        // Without a connection nothing is sent, and the only outcome is a generic error message.
        if (NetworkChecker.isNetworkAvailable(ReasonForCancellationActivity.this)) {
            // CC035 skips the amend request and instead opens the trip's amend page in a Custom
            // Tab. An empty URL shows a server error.
            if ("CC035".equalsIgnoreCase(selectedOption.getId())) {
                String amendUrl = TripStatusMapper.getAmendUrl(trip);
                if (StringUtils.isNotEmpty(amendUrl)) {
                    CustomTabsLauncher.launchCustomTab(this, Uri.parse(amendUrl));
                } else {
                    showErrorSnackbar(getString(R.string.androidp_preload_error_server));
                }
            }

            else {
                BookingStore bookingStore = new BookingStore();
                bookingStore.setBookingRef(trip.getBooking().getReference());
                bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());

                // Sends the trip's locations, vehicle, extras, driver and flight details, tagged
                // "amendOptions", for the amend check handled under code 70.
                requestController.doAppAmendRequest(ReasonForCancellationActivity.this,
                        trip.getBooking().getPickUpLoc(),
                        trip.getBooking().getDropOffLoc(),
                        trip.getVehicleInfo(),
                        TripBookingMapper.getTripExtras(trip),
                        TripBookingMapper.getInsuranceExtra(trip),
                        trip.getBooking().getDriverInfo(),
                        trip.getBooking().getAirline().getFlightNo(),
                        bookingStore,
                        "amendOptions",
                        false,
                        false,
                        mRCApplication.getExperiments(),
                        requestLock);

                // This loading view is removed when the reply reaches the second handleResponse
                // overload.
                showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
            }
        }

        else {
            showErrorSnackbar(
                    ErrorMessages.getErrorMessage(this, 0,
                            getString(R.string.androidp_preload_generic_error_message)));
        }
    }

    // Offers to amend the booking instead of cancelling it
    public final void showAmendPrompt(String titleText, String bodyText) {
        // The labels are fixed. Since listener is set to this activity, button presses come back
        // through its ConfirmDialogListener callbacks.
        String button1 = getString(R.string.androidp_preload_amend_booking);
        String button2 = getString(R.string.androidp_preload_continue_to_cancel_booking);
        AlertDialogFragment amendConfirmDialog = AlertDialogFragment
                .newInstance(titleText, bodyText, button1, button2, true);
        amendConfirmDialog.listener = ReasonForCancellationActivity.this;
        // Shown through HandsetUtils.runOnHandler with the support fragment manager, the same way
        // as the not-amendable dialog.
        HandsetUtils.runOnHandler(ReasonForCancellationActivity.this, amendConfirmDialog, getSupportFragmentManager());
    }
}
