/*
 * Shows a protection screen for a car booking and applies the user's choice to the booking session
 * data. On creation it reads the intent extras, picks the full-protection (DER) variant or the
 * rental cover policy variant, builds a SimplifiedInsuranceFragment from session prices, excess
 * amounts and policy links, and puts it in the content frame. The fragment's choices arrive
 * through the ProtectionStatusListener callbacks. Each callback either updates the booking's DER
 * extra or cover-policy flag and recalculates the total, or, for amendments, sends an amend
 * request. A successful amend response reaching handleResponse with request code 70 is passed back
 * to the caller as JSON.
 */
package com.syralor.handset.search.simplifiedinsurance.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.InsuranceHelper;
import unnamed.ApiHeaderProvider;
import unnamed.BaseLoginActivity;
import unnamed.BookingIntentResolver;
import unnamed.BookingPath;
import unnamed.ChangedFlagsKt;
import unnamed.CommonHelper;
import unnamed.CurrencyLoader;
import unnamed.ErrorMessages;
import unnamed.LoadingFragmentFactory;
import unnamed.NetworkChecker;
import unnamed.ProtectionStatusListener;
import unnamed.RentalCoverHelper;
import unnamed.RetrieveBookingObserver;
import unnamed.SimplifiedInsuranceFragment;
import unnamed.StringChecks;
import unnamed.TripBookingMapper;

public class SimplifiedInsuranceActivity extends BaseLoginActivity implements ProtectionStatusListener {

    /** The screen as a booking step opens it; amendObject is the amendment as JSON, or null. */
    public static Intent createIntent(Context context, boolean needGoBack, String amendObject) {
        Intent intent = new Intent(context, SimplifiedInsuranceActivity.class);
        intent.putExtra("extra.is_need_go_back", needGoBack);
        // The variant flag is taken from InsuranceHelper when the intent is built, so the screen
        // type is fixed for this intent rather than re-checked when the activity starts.
        intent.putExtra("extra.is_full_protection", InsuranceHelper.isFullProtection(context));
        intent.putExtra("extra.amend_object", amendObject);
        return intent;
    }
    /**
     * handleResponse returns DEFAULT_RESULT_CODE + 1, which is 1. That differs from RESULT_OK
     * (-1), which the other exits use, so a caller can tell an amend result from a plain
     * confirmation.
     */
    public static final int DEFAULT_RESULT_CODE = 0;
    public BookingIntentResolver mNavigator;
    public boolean mNeedGoBack;
    public boolean mFromBookingSummary;
    public boolean mIsFullProtection;
    /**
     * Null when the intent has no amend JSON, because Gson returns null for a null string. Several
     * branches use null to tell a plain booking from an amendment.
     */
    public AppAmend mAppAmend;
    public Currency mCurrency;
    /**
     * Created anew on each showInsuranceFragment call and cleared in onDestroy.
     */
    public CompositeDisposable mLifecycleHelper;

    /**
     * Called from both getToolbarTitle and showInsuranceFragment, so the fields are filled
     * whichever runs first. A missing boolean extra reads as false.
     */
    public final void readIntentExtras(Intent intent) {
        mNeedGoBack = intent.getBooleanExtra("extra.is_need_go_back", false);
        mFromBookingSummary = intent.getBooleanExtra("extra.from_booking_summary", false);
        mIsFullProtection = intent.getBooleanExtra("extra.is_full_protection", false);
        mAppAmend = new Gson().fromJson(intent.getStringExtra("extra.amend_object"), AppAmend.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_fullprotection;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Reads the intent extras here because the title depends on mIsFullProtection, and this may be
     * asked for before showInsuranceFragment has run.
     */
    @Override
    public final int getToolbarTitle() {
        readIntentExtras(getIntent());
        return mIsFullProtection ? R.string.androidp_preload_der_text_fullprotection : R.string.androidp_preload_extra_cover;
    }

    @Override
    public final void setToolbarTitle(int i) {
        super.setToolbarTitle(i);
    }

    /**
     * Returns no analytics key for this screen.
     */
    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    /**
     * The fragment is built on every creation, including recreation. replace() in
     * showInsuranceFragment keeps a single fragment in the frame.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInsuranceFragment();
    }

    /**
     * Rebuilds the screen state from the intent and session, then swaps in a fresh fragment.
     * onActivityResult calls it again to refresh the screen.
     */
    public final void showInsuranceFragment() {
        readIntentExtras(getIntent());
        mNavigator = new BookingIntentResolver(this);
        mLifecycleHelper = new CompositeDisposable();
        mCurrency = new CurrencyLoader(this).getCurrency();
        Fragment fragment = null;
        if (mIsFullProtection) {
            BookingSessionData data = getSessionData();
            // Offers full protection only if the booking has a DER extra, either still available
            // or already purchased. The available one is preferred when both exist.
            if (data.booking != null && (data.booking.getInsuranceAvailableForPurchase() != null
                    || data.booking.getInsurancePurchased() != null)) {
                Extra ins = data.booking.getInsuranceAvailableForPurchase() != null ?
                        data.booking.getInsuranceAvailableForPurchase() :
                        data.booking.getInsurancePurchased();
                // Uses the display price per rental by default. For an amendment or trip details,
                // the raw price string is parsed instead, so "12.50" becomes 12.5. If the string
                // does not parse, the display price is kept.
                double price = ins.getPricePerRentalDisplay();
                try {
                    if (mAppAmend != null || data.isTripDetails) {
                        price = Double.parseDouble(ins.getmPrice());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                String pricePerRentalFormatted = CurrencyFormatter.formatPrice(price, new CurrencyLoader(this).getCurrency());

                String keyFactsUrl = ins.getInsuranceUrls().getKeyFactsUrl();
                String policyWordingUrl = ins.getInsuranceUrls().getPolicyWordingUrl();
                String certificateUrl = ins.getInsuranceUrls().getCertificateUrl();
                String finePrintedUrl = ins.getInsuranceUrls().getAdditionalInformationUrl();
                // Fee list used only by the BOOKING and SAVE_QUOTE branch to find the excess fees.
                List<ApiFee> fees = data.booking.getmVehicle().getmPackage().getUnfilteredFeesTC();

                BookingPath flowType = ChangedFlagsKt.getBookingType(data);
                // Amend and trip-details flows read excess prices, driver and supplier from
                // data.trip, which must be non-null on this path.
                if (flowType == BookingPath.AMEND || flowType == BookingPath.TRIP_DETAILS) {
                    String excessDamage = data
                            .trip
                            .getAdditionalAppInfo()
                            .getFormattedPrices()
                            .getFormattedDamageExcessPrice();

                    String excessTheft = data
                            .trip
                            .getAdditionalAppInfo()
                            .getFormattedPrices()
                            .getFormattedTheftExcessPrice();

                    String driverName = data.trip.getBooking().getDriverInfo().getDriverName().getFirstName();
                    String supplierName = data.trip.getVehicleInfo().getSupplier().getName();

                    // For AMEND, the selection state comes from the amend options, so mAppAmend
                    // must be present. For TRIP_DETAILS, the DER counts as selected when the trip
                    // holds an insurance extra.
                    boolean alreadySelected = (flowType == BookingPath.AMEND && mAppAmend.getAmendOptions().getDerOptions().isCurrentlyTaken())
                            || (flowType != BookingPath.AMEND && TripBookingMapper.getInsuranceExtra(data.trip) != null);

                    fragment = SimplifiedInsuranceFragment.newInstance(pricePerRentalFormatted, excessTheft, excessDamage, keyFactsUrl,
                            policyWordingUrl, certificateUrl,
                            driverName, supplierName, flowType, alreadySelected, finePrintedUrl, mFromBookingSummary);
                } else if ((flowType == BookingPath.BOOKING || flowType == BookingPath.SAVE_QUOTE)) {
                    // With an empty or missing fee list no fragment is built on this path.
                    if (fees != null && !fees.isEmpty()) {
                        String driverName = data.booking.getmDriver().getmFirstName();
                        String supplierName = data.booking.getmVehicle().getmPackage().getmSupplier().getSupplierName();
                        boolean alreadySelected = data.booking.isInsuranceAdded();

                        // The excess shown is the maximum amount of the DAMAGE_EXCESS and
                        // THEFT_EXCESS fees, formatted in the booking's extras currency rather
                        // than in the loaded currency used for the price.
                        ApiFee excessDamageFee = FeeUtils.getFee(fees, "DAMAGE_EXCESS");
                        ApiFee excessTheftFee = FeeUtils.getFee(fees, "THEFT_EXCESS");
                        String excessDamage = CurrencyFormatter.formatPrice(
                                excessDamageFee.getMaxAmount(), data.booking.getmExtrasCurrency());
                        String excessTheft = CurrencyFormatter.formatPrice(
                                excessTheftFee.getMaxAmount(), data.booking.getmExtrasCurrency());
                        fragment = SimplifiedInsuranceFragment.newInstance(pricePerRentalFormatted, excessTheft, excessDamage, keyFactsUrl,
                                policyWordingUrl, certificateUrl,
                                driverName, supplierName, ChangedFlagsKt.getBookingType(data),
                                alreadySelected, finePrintedUrl, mFromBookingSummary);
                    }
                }
            }
        } else {
            // The cover-policy variant passes its values as fragment arguments and marks
            // full_protection as false. Only the cost, terms link, path and summary flag are
            // given.
            BookingSessionData data = getSessionData();
            if (data.booking != null && data.booking.getCoverPolicy() != null) {
                CoverPolicy coverPolicy = data.booking.getCoverPolicy();
                String policyUrl = coverPolicy.getPolicyUrl();
                String costFormated = coverPolicy.getCoverBasePriceFormatted();
                BookingPath flowType = ChangedFlagsKt.getBookingType(data);
                Bundle bundle = new Bundle();
                bundle.putString("extra.formatted_cost", costFormated);
                bundle.putBoolean("extra.full_protection", false);
                bundle.putString("extra.policy_terms", policyUrl);
                bundle.putSerializable("extra.current_path", flowType);
                bundle.putBoolean("extra.from_summary", mFromBookingSummary);
                fragment = new SimplifiedInsuranceFragment();
                fragment.setArguments(bundle);
            }
        }
        // Replaces whatever is in content_frame, so calling this again swaps the screen instead of
        // stacking fragments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_frame, fragment, null);
        ft.commit();
    }

    /**
     * Called when the user declines protection on the screen.
     */
    @Override
    public final void cancel() {
        // In an amend booking this sets the result and calls finish(). finish() does not return
        // from the method, so the contract, cover and navigation steps below still run afterwards.
        if (getSessionData().isAmendBooking) {
            setInsuranceSelected(false);
            setResult(RESULT_OK, new Intent().putExtra("extra.protection_removed", false));
            finish();
        }

        // Requires a non-null booking. The CDW flag is cleared only when a contract exists.
        Contract contract = getSessionData().booking.getContract();
        if (contract != null) {
            contract.setCDWAdded(false);
        }

        // Clears either the cover-policy flag (then recalculates the total) or the DER extra,
        // depending on whether the booking has a cover policy.
        if (ChangedFlagsKt.hasCoverPolicy(getSessionData())) {
            getSessionData().booking.setRentalCoverPolicyAdded(false);
            getSessionData().booking.addTotalPrice(mCurrency);
        } else {
            setInsuranceSelected(false);
        }

        // When opened from the summary, or asked to go back, the activity returns to its caller.
        // Otherwise the flow moves on to the full-protection step.
        if (mFromBookingSummary || mNeedGoBack) {
            setResult(RESULT_OK);
            finish();
        } else {
            openFullProtectionScreen();
        }
    }

    /**
     * Despite its name, every path here removes protection. The DER is deselected first for all
     * booking paths, and the BOOKING and AMEND paths then do more.
     */
    @Override
    public final void onProtectionConfirmed() {
        BookingPath flowType = ChangedFlagsKt.getBookingType(getSessionData());

        setInsuranceSelected(false);
        if (flowType == BookingPath.BOOKING) {
            BookingSessionData data = getSessionData();
            if (ChangedFlagsKt.hasCoverPolicy(data)) {
                data.booking.setRentalCoverPolicyAdded(false);
                data.booking.addTotalPrice(mCurrency);
            } else {
                setInsuranceSelected(false);
            }
            // For BOOKING the caller is told that protection was removed via
            // extra.protection_removed = true.
            if (mNeedGoBack) {
                setResult(RESULT_OK, new Intent().putExtra("extra.protection_removed", true));
                finish();
            } else {
                openFullProtectionScreen();
            }
        } else if (flowType == BookingPath.AMEND) {
            // Without amend data there is nothing to send, so the amend path stops after the DER
            // was deselected.
            if (mAppAmend == null) {
                return;
            }
            BookingSessionData data = getSessionData();

            // Reference and email stay empty if the session has neither a trip nor a booking. Trip
            // details take priority over the booking.
            String bookingRef = "";
            String email = "";
            if (data.trip != null) {
                bookingRef = data.trip.getBooking().getReference();
                email = data.trip.getBooking().getDriverInfo().getEmail();
            } else if (data.booking != null) {
                bookingRef = data.booking.getmReferenceNumber();
                email = data.booking.getmDriver().getmEmail();
            }

            RequestController rc = new RequestController(this, ApiHeaderProvider.create(this));
            AmendedSearch amendBasket = mAppAmend.getAmendOptions().getBasket();

            Location pickUpLocation = amendBasket.getPickUpLocation();
            // The basket's pick-up and drop-off dates are copied onto the locations before they
            // are sent with the request.
            pickUpLocation.setTimeDate(amendBasket.getPickUpDate());

            Location dropOffLocation = amendBasket.getDropOffLocation();
            dropOffLocation.setTimeDate(amendBasket.getDropOffDate());

            // The changes flag is set to true before the request, and its value is sent with it.
            mAppAmend.setChangesMade(true);
            BookingStore bookingStore = new BookingStore();
            bookingStore.setBookingRef(bookingRef);
            bookingStore.setEmail(email);
            // The current DER goes into the amend request with a count of 0, which marks it as not
            // taken. onProtectionAdded sends the same DER with a count of 1.
            Extra der = null;
            if (CommonHelper.getCurrentDer(mAppAmend) != null) {
                der = TripBookingMapper.mapExtraNew(CommonHelper.getCurrentDer(mAppAmend));
                if (der != null) {
                    der.setmNumber(0);
                }
            }

            rc.doAppAmendRequest(this, pickUpLocation, dropOffLocation,
                    mAppAmend.getAmendOptions().getVehicleInfo(), TripBookingMapper.getAllAmendExtras(mAppAmend), der,
                    TripBookingMapper.mapDriverInfo(amendBasket), amendBasket.getFlightNumber(), bookingStore,
                    "amendOptions", mAppAmend.isChangesMade(), mAppAmend.getAmendOptions().isRebookRequired(), this.mRCApplication.getExperiments());
        }
    }

    /**
     * Called when the user chooses to add protection. With a reference and email the work is done
     * remotely; otherwise the choice is stored locally in the session.
     */
    @Override
    public final void onProtectionAdded() {
        String email = getSessionData().booking.getmDriver().getmEmail();
        String bookingRef = getSessionData().booking.getmReferenceNumber();

        // Both the reference and the email must be non-empty to reach the server. Both are read
        // from session booking, never from the trip.
        if (StringChecks.isNotEmpty(bookingRef) && StringChecks.isNotEmpty(email)) {
            showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);

            // With amend data, the request mirrors the one in onProtectionConfirmed but sends the
            // current DER with a count of 1. Note that the null check here reads the DER from
            // getDerOptions() directly.
            if (mAppAmend != null) {
                RequestController rc = new RequestController(this, ApiHeaderProvider.create(this));
                AmendedSearch amendBasket = mAppAmend.getAmendOptions().getBasket();
                Location pickUpLocation = amendBasket.getPickUpLocation();
                pickUpLocation.setTimeDate(amendBasket.getPickUpDate());
                Location dropOffLocation = amendBasket.getDropOffLocation();
                dropOffLocation.setTimeDate(amendBasket.getDropOffDate());
                mAppAmend.setChangesMade(true);
                BookingStore bookingStore = new BookingStore();
                bookingStore.setBookingRef(bookingRef);
                bookingStore.setEmail(email);
                Extra der = null;
                if (mAppAmend.getAmendOptions().getDerOptions().getCurrentDer() != null) {
                    der = TripBookingMapper.mapExtraNew(CommonHelper.getCurrentDer(mAppAmend));
                    if (der != null) {
                        der.setmNumber(1);
                    }
                }
                rc.doAppAmendRequest(this, pickUpLocation, dropOffLocation,
                        mAppAmend.getAmendOptions().getVehicleInfo(), TripBookingMapper.getAllAmendExtras(mAppAmend), der,
                        TripBookingMapper.mapDriverInfo(amendBasket), amendBasket.getFlightNumber(), bookingStore,
                        "amendOptions", mAppAmend.isChangesMade(), mAppAmend.getAmendOptions().isRebookRequired(), this.mRCApplication.getExperiments());
                return;
            }

            // Without an amendment, the existing booking is fetched again, and a
            // RetrieveBookingObserver bound to this activity handles the result. The loading
            // fragment stays shown.
            AppComponentHolder.INSTANCE.from(this).bookingService()
                    .retrieveBooking(bookingRef, email).subscribe(new RetrieveBookingObserver(this));

            return;
        }

        // If the user came from the summary and cover is already bought, the activity closes
        // without setting a result.
        if (mFromBookingSummary && isCoverAlreadyPurchased()) {
            finish();
            return;
        }

        // For pay-local bookings the DER extra is deselected and the contract's CDW flag is set
        // instead. The loading fragment is hidden even if this path did not show it.
        if (getSessionData().isPayLocal) {

            hideLoadingFragment();
            setInsuranceSelected(false);

            Contract contract = getSessionData().booking.getContract();
            if (contract != null) {
                contract.setCDWAdded(true);
            }
            if (mNeedGoBack) {
                setResult(RESULT_OK);
                finish();
            } else {
                openFullProtectionScreen();
            }

            return;
        }

        // Otherwise the cover-policy flag or the DER extra is switched on, mirroring the else
        // branch in cancel.
        if (ChangedFlagsKt.hasCoverPolicy(getSessionData())) {
            getSessionData().booking.setRentalCoverPolicyAdded(true);
            getSessionData().booking.addTotalPrice(mCurrency);
        } else {
            setInsuranceSelected(true);
        }

        if (mNeedGoBack) {
            setResult(RESULT_OK);
            finish();
        } else {
            openFullProtectionScreen();
        }
    }

    /**
     * Sets the count of the first DER extra in the booking to 1 or 0 and moves it between
     * purchased and available-for-purchase. For example, with extras [A, D(DER, 0)] and true, D
     * gets count 1, becomes purchased, and available is cleared.
     */
    public final void setInsuranceSelected(boolean isInsuranceSelected) {
        if (getSessionData().booking.getmExtras() == null) {
            // An empty list is created so the loop and the later add() never see null.
            getSessionData().booking.setmExtras(new ArrayList<>());
        }

        boolean derFound = false;
        for (Extra extra : getSessionData().booking.getmExtras()) {
            if (extra.getmIsDER()) {
                extra.setmNumber(isInsuranceSelected ? 1 : 0);
                if (extra.getmNumber() == 1) {
                    getSessionData().booking.setInsurancePurchased(extra);
                    getSessionData().booking.setInsuranceAvailableForPurchase(null);
                } else {
                    getSessionData().booking.setInsurancePurchased(null);
                    getSessionData().booking.setInsuranceAvailableForPurchase(extra);
                }
                derFound = true;
                break;
            }
        }

        // Only add a DER extra from the available ones when the booking has none yet
        if (!derFound && isInsuranceSelected) {
            Extra extra = null;
            // Only the first DER among the session's available extras is used. If none exists,
            // nothing is added and only the total is recalculated.
            if (getSessionData().extrasAvailable != null) {
                for (final Extra ex : getSessionData().extrasAvailable) {
                    if (ex.getmIsDER()) {
                        extra = ex;
                        break;
                    }
                }
            }
            if (extra != null) {
                extra.setmNumber(1);
                getSessionData().booking.getmExtras().add(extra);
                getSessionData().booking.setInsurancePurchased(extra);
                getSessionData().booking.setInsuranceAvailableForPurchase(null);
            }
        }
        // The total is recalculated on every call, even when no DER was found or changed.
        getSessionData().booking.addTotalPrice(mCurrency);
    }

    public final BookingSessionData getSessionData() {
        return AppState.get(this);
    }

    /**
     * If the navigator resolves no intent for the full-protection step, nothing starts and this
     * activity stays open.
     */
    public final void openFullProtectionScreen() {
        Intent intent = mNavigator.resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * In the CDW flow, cover counts as bought when a contract exists and the helper reports CDW
     * taken. Otherwise it counts when any pay-now extra has a count of 1. In both cases an added
     * cover policy also counts.
     */
    public final boolean isCoverAlreadyPurchased() {
        if (NetworkChecker.isCdwFlow(getSessionData())) {
            if ((getSessionData().booking.getContract() != null) && (RentalCoverHelper.getHasRentalCoverCdwBeenTaken(getSessionData().booking))) {
                return true;
            }
        } else {
            if (getSessionData().booking.getmExtras() != null)
                for (Extra extra : getSessionData().booking.getmExtras()) {
                    // Only a count of exactly 1 counts, matching the 0 or 1 values that
                    // setInsuranceSelected writes.
                    if (extra.ismPayNow() && extra.getmNumber() == 1)
                        return true;
                }
        }
        return ChangedFlagsKt.hasCoverPolicy(getSessionData()) && getSessionData().booking.isRentalCoverPolicyAdded();
    }

    /**
     * Request and result codes are ignored. Whenever cover is found already bought on return, the
     * screen is rebuilt through showInsuranceFragment.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (isCoverAlreadyPurchased()) {
            mNeedGoBack = true;
            showInsuranceFragment();
        }
    }

    /**
     * The disposable container is created in showInsuranceFragment, which onCreate always runs, so
     * it is set by the time this is called.
     */
    @Override
    public final void onDestroy() {
        mLifecycleHelper.clear();
        super.onDestroy();
    }

    /**
     * Replies are ignored once the activity is finishing or destroyed, and only request code 70 is
     * handled.
     */
    @Override
    public final void handleResponse(int requestCode, int responseStatus, Object responseObject) {
        if (!isDestroyed() && !isFinishing()) {
            if (requestCode == 70) {
                // A non-zero status shows an error and keeps the screen open. Zero means the
                // response object is the updated AppAmend.
                if (responseStatus != 0) {
                    ErrorMessages.showError(this, responseStatus, responseObject);
                } else {
                    mAppAmend = (AppAmend) responseObject;

                    Intent intent = new Intent();
                    // The updated amendment goes back to the caller as JSON under extra.app_amend,
                    // with result code 1.
                    intent.putExtra("extra.app_amend", new Gson().toJson(mAppAmend));
                    setResult(DEFAULT_RESULT_CODE + 1, intent);
                    finish();
                }
            }
        }
    }
}
