/*
 * Lets a user add protection to an existing booking, in one of two modes chosen by which payload
 * the launching intent carries: a prepayable DER extra shown in InsuranceDetailsFragment, or a
 * cover policy shown in CoverPolicyFragment with fees taken from the parsed trip JSON. The
 * ProtectionStatusListener callback onProtectionAdded drives the next step. In DER mode it shows a
 * loading screen and may detour through CaptureInsuranceActivity for a postcode. It then sends a
 * DER request through the RequestController built in onCreate, and success finishes with RESULT_OK
 * while failure replaces the screen with a call-support message. In cover-policy mode it logs
 * analytics and moves on to the payment step.
 */
package com.syralor.handset.trips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.insurance.InsuranceDetailsFragment;
import com.syralor.handset.trips.captureInsurance.screen.view.CaptureInsuranceActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.DerType;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.ExtraInfo;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;
import com.syralor.network.requests.gson.MicroConversionEvent;

import java.util.ArrayList;

import unnamed.AnalyticsHelper;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppHelpers;
import unnamed.BaseLoginActivity;
import unnamed.AppState;
import unnamed.BookingIntentResolver;
import unnamed.BookingValidator;
import unnamed.BaseRequest;
import unnamed.CallIntents;
import unnamed.CoverPolicyFragment;
import unnamed.DerRequest;
import unnamed.HandsetUtils;
import unnamed.IntentFactory;
import unnamed.LoadingFragmentFactory;
import unnamed.NetworkChecker;
import unnamed.ProtectionStatusListener;
import unnamed.TripBookingMapper;

/**
 * Activity used to display full protection information and add it to the booking on click
 * Can also be used to show Cover Policy
 */

public class AddFullProtectionActivity extends BaseLoginActivity implements ProtectionStatusListener {

    /**
     * Keys are written by the two factory methods and read in onCreate; the DER extra and cover
     * policy keys are each written by only one factory, and onCreate picks its mode by which is
     * present.
     */
    private static final String EXTRA_BOOKING_REFERENCE = "extra.booking_reference";
    private static final String EXTRA_BOOKING_EMAIL = "extra.booking_email";
    private static final String EXTRA_TRIP_JSON = "extra.trip_json";
    private static final String EXTRA_SUPPLIER_NAME = "extra.supplier_name";
    private static final String EXTRA_FORMATTED_DER_EXTRA = "extra.formatted_der_extra";
    private static final String EXTRA_AVAILABLE_COVER_POLICY = "extra.available_cover_policy";
    private static final String EXTRA_CAPTURE_INSURANCE_POSTCODE = "extra.capture_insurance_postcode";

    /**
     * Copied from the intent in onCreate and read later by the callbacks; bookingReference and
     * bookingEmail identify the booking in the DER request and in analytics.
     */
    public String bookingReference;
    public String bookingEmail;
    public String supplierName;
    public FormattedPrepayableExtra formattedDerExtra;
    public CoverPolicy availableCoverPolicy;
    public String tripJson;
    public RequestController requestController;
    /**
     * Boxed, but onCreate always assigns it from getBooleanExtra with default false, so unboxing
     * it in onProtectionAdded relies on onCreate having run.
     */
    public Boolean captureInsurancePostcode;

    /**
     * Builds the DER-mode intent; no cover policy key is written, so onCreate takes the
     * InsuranceDetailsFragment branch.
     */
    public static Intent createFormattedExtraIntent(Context context, String bookingRef, String bookingEmail, String tripJson, FormattedPrepayableExtra extra, String supplierName, boolean captureInsurancePostcode) {
        Intent intent = new Intent(context, AddFullProtectionActivity.class);
        intent.putExtra(EXTRA_BOOKING_REFERENCE, bookingRef);
        intent.putExtra(EXTRA_BOOKING_EMAIL, bookingEmail);
        intent.putExtra(EXTRA_TRIP_JSON, tripJson);
        intent.putExtra(EXTRA_SUPPLIER_NAME, supplierName);
        intent.putExtra(EXTRA_FORMATTED_DER_EXTRA, extra);
        intent.putExtra(EXTRA_CAPTURE_INSURANCE_POSTCODE, captureInsurancePostcode);
        return intent;
    }

    /**
     * Builds the cover-policy-mode intent; onCreate shows CoverPolicyFragment only if tripJson is
     * also non-null, because the fee list comes from the parsed trip.
     */
    public static Intent createCoverPolicyIntent(Activity activity, String bookingRef, String bookingEmail,
                                                 String tripJson, CoverPolicy availableCoverPolicy, String supplierName, boolean captureInsurancePostcode) {
        Intent intent = new Intent(activity, AddFullProtectionActivity.class);
        intent.putExtra(EXTRA_BOOKING_REFERENCE, bookingRef);
        intent.putExtra(EXTRA_BOOKING_EMAIL, bookingEmail);
        intent.putExtra(EXTRA_TRIP_JSON, tripJson);
        intent.putExtra(EXTRA_SUPPLIER_NAME, supplierName);
        intent.putExtra(EXTRA_AVAILABLE_COVER_POLICY, availableCoverPolicy);
        intent.putExtra(EXTRA_CAPTURE_INSURANCE_POSTCODE, captureInsurancePostcode);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookingReference = intent.getStringExtra(EXTRA_BOOKING_REFERENCE);
        bookingEmail = intent.getStringExtra(EXTRA_BOOKING_EMAIL);
        tripJson = intent.getStringExtra(EXTRA_TRIP_JSON);
        supplierName = intent.getStringExtra(EXTRA_SUPPLIER_NAME);
        // A missing flag reads as false, so onProtectionAdded sends the DER request directly
        // without the postcode screen.
        captureInsurancePostcode = intent.getBooleanExtra(EXTRA_CAPTURE_INSURANCE_POSTCODE, false);
        if (intent.hasExtra(EXTRA_FORMATTED_DER_EXTRA)) {
            formattedDerExtra = intent.getParcelableExtra(EXTRA_FORMATTED_DER_EXTRA);
        }

        if (intent.hasExtra(EXTRA_AVAILABLE_COVER_POLICY)) {
            availableCoverPolicy = intent.getParcelableExtra(EXTRA_AVAILABLE_COVER_POLICY);
        }
        setToolbarTitle(R.string.androidp_preload_der_text_fullprotection);
        // The DER extra wins when both payloads are present; with neither, or with a cover policy
        // but no tripJson, no content fragment is added.
        if (formattedDerExtra != null) {
            InsuranceDetailsFragment insuranceDetailsFragment = InsuranceDetailsFragment.Companion.newPostBookingInstance(
                    formattedDerExtra.getExtraInfo().getExtra(),
                    formattedDerExtra.getFormattedPricePerDay(),
                    formattedDerExtra.getFormattedPricePerRental(),
                    formattedDerExtra.getFormattedPricePerDayDisplay(),
                    formattedDerExtra.getFormattedPricePerRentalDisplay(),
                    supplierName,
                    false);
            // When getUniqueFragmentName returns null the transaction is skipped and the container
            // stays empty.
            final String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), insuranceDetailsFragment);
            if (tag != null) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().add(R.id.container, insuranceDetailsFragment, tag).commit();
            }
        } else if (availableCoverPolicy != null && tripJson != null) {
            final Trip trip = TripBookingMapper.parseTrip(tripJson);
            final CoverPolicyFragment coverPolicyFragment = CoverPolicyFragment.FragmentFactory.newInstance(availableCoverPolicy, false, true, true, trip.getVehicleInfo().getUnfilteredFeesTC());
            final String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), coverPolicyFragment);
            if (tag != null) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().add(R.id.container, coverPolicyFragment, tag).commit();
            }
        }
        // Headers are fetched once here for the controller; addDerRequest fetches them again for
        // each DerRequest and BaseRequest.
        requestController = new RequestController(this, ApiHeaderProvider.getHeaders(this));
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_add_full_protection;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_excessProtection;
    }

    @Override
    public final String getAnalyticsKey() {
        // Walks the extra, its info and its ApiExtra with null checks, so cover-policy mode falls
        // through to FullProtectionDetailsTripList. Example: a prepayable extra whose first DER
        // type has id 7 gives FullInsuranceDetailsTripList; an empty list or a first id of 3 gives
        // FullProtectionDetailsTripList.
        final FormattedPrepayableExtra extra = formattedDerExtra;
        final ExtraInfo extraInfo = extra != null ? extra.getExtraInfo() : null;
        final ApiExtra apiExtra = extraInfo != null ? extraInfo.getExtra() : null;
        boolean isFullInsuranceEvent = false;
        if (apiExtra != null && apiExtra.isPrePayable()) {
            // extra is non-null here, since apiExtra can only be non-null when it was reached
            // through extra.
            final ExtraInfo derExtraInfo = extra.getExtraInfo();
            final ArrayList<DerType> derTypes = derExtraInfo != null ? derExtraInfo.getDerTypes() : null;
            // Only the first DER type is checked; firstOrNull yields null on an empty list.
            final DerType derType = derTypes != null ? kotlin.collections.CollectionsKt.firstOrNull(derTypes) : null;
            // DER type id 7 marks full insurance
            isFullInsuranceEvent = derType != null && derType.getId() == 7;
        }

        if (isFullInsuranceEvent) {
            return "FullInsuranceDetailsTripList";
        } else {
            return "FullProtectionDetailsTripList";
        }
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data and has result code 454, the same number used as the
        // request code in onProtectionAdded, goes on to the request; a cancelled screen or any
        // other result just removes the loading screen.
        if (data != null && resultCode == 454) {
            if (NetworkChecker.isConnected(getApplicationContext())) {
                // The postcode can still be null if the extra is absent, in which case
                // addDerRequest sends the request without one.
                String postCode = data.getStringExtra("capturedInsurancePostcode");
                addDerRequest(postCode);
            } else {
                hideLoadingFragment();
                showErrorSnackbar(getString(R.string.androidp_preload_nointernet));
            }
        } else {
            hideLoadingFragment();
        }
    }

    @Override
    public final int getLoadingFragmentContainer() {
        // Loading overlays go in this container, separate from R.id.container, which holds the
        // content fragment.
        return R.id.activity_add_full_protection_container;
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void onProtectionAdded() {
        // Branches on the same payload as onCreate, so the action matches the fragment that was
        // shown.
        if (formattedDerExtra != null) {
            // The analytics label is the booking reference with -1 appended; for example, ABC123
            // becomes ABC123-1, and a null reference becomes null-1.
            final String requestId = bookingReference + "-1";
            AnalyticsHelper.getInstance(this).logEvent("PostBooking", "AddDER", requestId, null);
            // The loading screen stays up across the postcode capture and the request;
            // onActivityResult and the request callbacks hide it again.
            showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);

            if (captureInsurancePostcode) {
                Intent intent = new Intent(this, CaptureInsuranceActivity.class);
                intent.putExtra("capturedInsuranceTitle", formattedDerExtra.getExtraInfo().getExtra().getName());
                startActivityForResult(intent, 454);
            } else {
                if (NetworkChecker.isConnected(this)) {
                    addDerRequest(null);
                } else {
                    hideLoadingFragment();
                    showErrorSnackbar(getString(R.string.androidp_preload_nointernet));
                }
            }
        } else if (availableCoverPolicy != null) {
            IntentFactory factory = new IntentFactory(this);
            AnalyticsHelper.getInstance(AddFullProtectionActivity.this).logEvent(
                    "PostBooking",
                    "AddRentalCover",
                    bookingReference,
                    "1");
            final AppState.BookingFlowStep currentStep = AppState.BookingFlowStep.ADD_PROTECTION;
            final AppState.BookingFlowStep nextStep = AppState.BookingFlowStep.PAYMENT;
            final BookingSessionData sessionData = AppState.getSession(this);
            final Intent intentToStart;
            // Inside an active booking flow the session is validated for the ADD_PROTECTION step
            // first: a valid session is stored and payment opens, while an invalid one gets the
            // resolver's intent instead. Outside a booking flow, payment opens without validation.
            if (sessionData.isBookingProcess) {
                if (BookingValidator.isBookingValid(this, currentStep, sessionData)) {
                    AppState.store(this, sessionData);
                    intentToStart = factory.intentFor(nextStep);
                } else {
                    intentToStart = BookingIntentResolver.buildInvalidBookingIntent(this, currentStep, sessionData);
                }
            } else {
                intentToStart = factory.intentFor(nextStep);
            }
            // This activity is not finished here, so it stays behind the next screen.
            startActivity(intentToStart);
        }
    }

    public final void showCallSupportFailure() {
        // The direct-dial number from the stored Hello data feeds both the call intent and the
        // failure message text.
        Hello hello = AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get();
        final String directDialPhoneNumber = hello.getDirectDialPhoneNumber();

        Intent callNowIntent = CallIntents.createCallIntent(
                this,
                getAnalyticsKey(),
                MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE,
                directDialPhoneNumber
        );

        Intent errorMessageIntent = GenericConfirmationActivity.buildIntent(
                this,
                R.string.rcicons_outlined_cross_in_circle,
                getString(R.string.androidp_preload_amend_sorry),
                R.color.rc_bright_red,
                HandsetUtils.formatString(this, R.string.androidp_preload_voucher_derAddedFailureMessage, directDialPhoneNumber),
                getString(R.string.androidp_preload_callnow),
                true,
                null,
                callNowIntent,
                null,
                false);
        errorMessageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(errorMessageIntent);
        // finish() removes this screen, so leaving the failure message does not come back here.
        finish();
    }

    public final void addDerRequest(String postCode) {
        final DerRequest derRequest;
        // A captured postcode selects the DerRequest constructor that carries it; otherwise the
        // four-argument form is used.
        if (postCode != null) {
            derRequest = new DerRequest(ApiHeaderProvider.getHeaders(getApplicationContext()), this, bookingReference, bookingEmail, postCode);
        } else {
            derRequest = new DerRequest(ApiHeaderProvider.getHeaders(getApplicationContext()), this, bookingReference, bookingEmail);
        }

        // The answer comes back on the main thread: a result closes the screen with RESULT_OK, no
        // result or a failure shows the call-support failure.
        requestController.doRequest(new JSONRequestObserver() {
            @Override
            public void onRequestDone(int requestType, BaseResponse parseResult) {
            }

            @Override
            public void onError(String errorMessage, int errorCode, String status) {
                // onError takes the same route as a refused request: loading is hidden and the
                // failure screen replaces this one.
                hideLoadingFragment();
                showCallSupportFailure();
            }

            @Override
            public void requestDone(int statusCode, int errorCode, Object element) {
                hideLoadingFragment();
                // A refusal comes back as an error object with its code.
                if (errorCode == 0 && element != null) {
                    // Only this path sets a result; the failure path finishes without one, so the
                    // caller sees the default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showCallSupportFailure();
                }
            }
        }, new BaseRequest(derRequest, ApiHeaderProvider.getHeaders(getApplicationContext()), RequestController.getTrackingCode(this), null, 59));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The controller is assigned only at the end of onCreate, so it can be null if the
        // activity is destroyed before that point.
        if (requestController != null) {
            requestController.cancelRequestNew(this);
        }
    }

    @Override
    public final void onProtectionConfirmed() {
        
    }
}
