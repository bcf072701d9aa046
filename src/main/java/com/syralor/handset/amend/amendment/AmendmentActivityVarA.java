/*
 * Lets the user amend an existing car booking: it reads the trip and the current amend state as
 * JSON from the launching intent and binds each amendable part (car, supplier, dates and
 * locations, protection, flight, driver, extras) into a cell, marking the parts that have changed.
 * Tapping a cell opens an editor activity, and the amend state that editor returns replaces
 * appAmend and rebinds the cells. The next button, and also reset_btn, send an amend request,
 * first showing a one-way fee warning and fetching fees when needed. Responses with request id 70
 * are routed by the static pendingAction, which each branch sets back to 1234 once handled.
 * loadAmend must run before any click, because it sets trip, requestController and bookingStore.
 */
package com.syralor.handset.amend.amendment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.amend.AmendBaseActivity;
import com.syralor.handset.amend.AmendDriverDetailsActivity;
import com.syralor.handset.amend.AmendExtrasActivity;
import com.syralor.handset.amend.AmendFlightDetailsActivity;
import com.syralor.handset.amend.AmendPickupDropoffActivity;
import com.syralor.handset.amend.AmendProtectionActivity;
import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.amend.AmendSupplierActivity;
import com.syralor.handset.amend.AmendVehicleActivity;
import com.syralor.handset.amend.summary.ui.view.AmendSummaryActivityVarB;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppAdditionalFeeRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.AmendChanges;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiExtraNew;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.ChangeDriverDetails;
import com.syralor.handset.model.response.gson.ChangeFlightDetails;
import com.syralor.handset.model.response.gson.ExtraInfoNew;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.ui.AmendCell;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Single;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.BaseLoginActivity;
import unnamed.BaseRequest;
import unnamed.BooleanHolder;
import unnamed.BooleanHolderConsumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import androidx.core.content.ContextCompat;
import unnamed.CommonHelper;
import unnamed.ComposableHelpers;
import unnamed.ConfirmDialogFragment;
import unnamed.CurrencyHelper;
import unnamed.DerCellPresenter;
import unnamed.DerIntents;
import unnamed.ErrorMessages;
import unnamed.Freebies;
import unnamed.HandsetUtils;
import unnamed.HelloRequester;
import unnamed.IconDrawable;
import unnamed.LoadingDialogFragment;
import unnamed.MainScheduler;
import unnamed.NetworkChecker;
import unnamed.SchedulerHolder;
import unnamed.SearchTextFormatter;
import unnamed.TripBookingMapper;
import unnamed.TripStatusMapper;

/**
 * Shows the amendable parts of a booking and starts the amend requests for them.
 */
public class AmendmentActivityVarA extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Request codes for the child activities, also stored in pendingAction. handleResponse only
     * branches on the car, flight, driver and summary codes plus DO_AMEND_RESPONSE.
     */
    private static final int REQ_CHANGE_PICKUP_DROPOFF_LOCATION = 53;
    private static final int REQ_CHANGE_SUPPLIER = 54;
    private static final int REQ_SELECT_AMEND_CAR = 55;
    private static final int REQ_ADD_EDIT_DER = 56;
    private static final int REQ_VIEW_EDIT_EXTRAS = 57;
    private static final int REQ_AMEND_SUMMARY = 58;

    private static final int REQ_EDIT_DRIVER_DETAILS = 51;
    private static final int REQ_EDIT_FLIGHT_DETAILS = 52;
    /**
     * Marks a pending reset-to-original request; its response replaces appAmend and rebinds the
     * cells.
     */
    private static final int DO_AMEND_RESPONSE = 59;
    /**
     * Endpoint key passed to every doAppAmendRequest call in this class.
     */
    private static final String ENDPOINT_KEY = "amendOptions";

    /**
     * Static, so the value is shared by every instance of this activity. It is set just before a
     * request or launch and read in handleResponse; 1234 matches none of its branches, so a
     * handled response is not acted on twice.
     */
    public static int pendingAction;

    /**
     * Parsed in loadAmend; supplies the booking reference and email, and the original booking
     * values used by the reset request.
     */
    public Trip trip;
    /**
     * Current amend state; replaced by results from child activities and by the reset response,
     * and rebound each time.
     */
    public AppAmend appAmend;
    public AmendCell driverCell;
    public AmendCell flightCell;
    public AmendCell extrasCell;
    public AmendCell supplierCell;
    public AmendCell pickUpDropOffCell;
    public AmendCell vehicleCell;
    /**
     * Only assigned in the flight and driver branches of handleResponse.
     */
    public Intent changeIntent;
    public RequestController requestController;
    public BookingStore bookingStore;
    public ConfirmDialogFragment confirmDialog;
    /**
     * Set from the fee response (request 81) and forwarded to the summary screen; it stays null
     * until such a response arrives without an error.
     */
    public AppAdditionalFeeRS additionalFees;
    /**
     * Kept so handleResponse can dismiss the dialog that showLoading opened.
     */
    public LoadingDialogFragment loadingDialog;

    /**
     * True only when the changes object exists and at least one of the seven change flags is set;
     * a null changes object gives false. appAmend and its amend options must be non-null, since
     * getAmendOptions is called without a check.
     */
    public static boolean hasAnyChanges(final AppAmend appAmend) {
        AmendChanges changes = appAmend.getAmendOptions().getChanges();
        return changes != null &&
                (changes.isVehicleChanged() || changes.isDerChanged() || changes.isLocalExtrasChanged() ||
                        changes.isSupplierChanged() || changes.isDriverDetailsChanged() ||
                        changes.isPickUpAndDropOffChanged()
                        || changes.isFlightDetailsChanged());

    }

    /**
     * Builds an upper-case section title, with the label in dim grey and an optional green
     * "updated" suffix. For a label of 8 characters, completeLabel is the label, a space and the
     * suffix; green covers index 9 to the end and grey covers 0 to 8, so the space between them
     * stays uncoloured.
     */
    public final SpannableString buildLabel(final String label, boolean hasBeenUpdated) {

        SpannableString titleSpannableString;
        if (hasBeenUpdated) {
            String completeLabel = label + " " + getString(R.string.androidp_preload_updated).toUpperCase();
            titleSpannableString = new SpannableString(completeLabel.toUpperCase());
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.rc_vibrant_green));
            titleSpannableString.setSpan(foregroundSpan, label.length() + 1, completeLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            titleSpannableString = new SpannableString(label.toUpperCase());
        }
        int colour = ContextCompat.getColor(this, R.color.rc_dim_grey);
        titleSpannableString.setSpan(new ForegroundColorSpan(colour), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return titleSpannableString;

    }

    /**
     * Both extras hold JSON: the amend state is parsed with Gson and the trip with
     * TripBookingMapper. The cells are bound only when the amend state parsed to a non-null value.
     */
    public final void loadAmend() {
        Intent intent = getIntent();
        String amendState = intent.getStringExtra("extra.app_amend");
        Gson gson = new Gson();
        trip = TripBookingMapper.parseTrip(intent.getStringExtra("extra.trip"));
        appAmend = gson.fromJson(amendState, AppAmend.class);

        if (appAmend != null) {
            bindCells(appAmend);
        }

        // The controller and booking store are created here so that later requests can reuse them;
        // requestAmend replaces the controller on each call.
        requestController = new RequestController(this, ApiHeaderProvider.getHeaders(this));
        bookingStore = new BookingStore();
        bookingStore.setBookingRef(trip.getBooking().getReference());
        bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());

        // The freshly loaded state starts as unchanged; onActivityResult sets it to true when an
        // editor returns a new state.
        appAmend.setChangesMade(false);
    }

    /**
     * Sends the amend request built from the basket (the amended search), not from the original
     * trip. Setting pendingAction first makes the id-70 response open the summary screen, or show
     * a no-changes snackbar.
     */
    public final void requestAmend(VehicleInfo driversVehicle) {
        Location pickupLoc;
        Location dropoffLoc;
        Extra activeProtection = null;
        pendingAction = REQ_AMEND_SUMMARY;


        AmendedSearch amendedSearch = appAmend.getAmendOptions().getBasket();

        // The basket's pick-up and drop-off dates are copied onto its location objects, so these
        // same objects now carry the amended times when they are sent.
        pickupLoc = amendedSearch.getPickUpLocation();
        pickupLoc.setTimeDate(amendedSearch.getPickUpDate());
        dropoffLoc = amendedSearch.getDropOffLocation();
        dropoffLoc.setTimeDate(amendedSearch.getDropOffDate());

        // The protection extra is only built when the amend state has a current DER; otherwise
        // null is sent.
        if (CommonHelper.getCurrentDer(appAmend) != null) {
            activeProtection = TripStatusMapper.toExtra(CommonHelper.getCurrentDer(appAmend), this,
                    bookingStore.getBookingRef());
        }

        requestController = new RequestController(this, ApiHeaderProvider.getHeaders(this));
        requestController.doAppAmendRequest(this,
                pickupLoc,
                dropoffLoc, driversVehicle,
                TripBookingMapper.getAllAmendExtras(appAmend), activeProtection,
                TripBookingMapper.mapDriverInfo(amendedSearch),
                amendedSearch.getFlightNumber(), bookingStore,
                ENDPOINT_KEY,
                true, appAmend.getAmendOptions().isRebookRequired(),
                mRCApplication.getExperiments());
    }

    /**
     * When the amend state or its changes object is missing, a fresh AmendChanges is used, so
     * change markers in the labels come from its flags rather than from the response. Each cell
     * gets this activity as its click listener, which onClick dispatches on by view id.
     */
    public final void bindCells(AppAmend appAmend) {
        AmendChanges changes;
        if (appAmend == null || appAmend.getAmendOptions() == null || appAmend.getAmendOptions().getChanges() == null) {
            changes = new AmendChanges();
        } else {
            changes = appAmend.getAmendOptions().getChanges();
        }

        vehicleCell = findViewById(R.id.cell_car);
        vehicleCell.setOnClickListener(this);
        String label = getString(R.string.androidp_preload_yourcar);
        // Car value is the vehicle name followed by the localised "or similar" text.
        String value = appAmend.getAmendOptions().getVehicleInfo().getVehicle().getName() + " " +
                getResources().getString(R.string.androidp_preload_orSimilar);
        vehicleCell.bind(getString(R.string.rcicons_outlined_car),
                buildLabel(label, changes.isVehicleChanged()),
                value);

        supplierCell = findViewById(R.id.cell_supplier);
        supplierCell.setOnClickListener(this);
        label = getString(R.string.androidp_preload_your_supplier);
        // The supplier name keeps a trailing space and the rating adds another, so a score of 8
        // gives "Name  8 / 10". Without a rating or a score only the name and one space are shown.
        value = appAmend.getAmendOptions().getVehicleInfo().getSupplier().getName() + " ";
        Review supplierRating = appAmend.getAmendOptions().getAdditionalInfo().getSupplierRating();
        if (supplierRating != null && supplierRating.getRatingsScore() != null) {
            value = value + " " + supplierRating.getRatingsScore() + " / 10";
        }
        supplierCell.bind(getString(R.string.rcicons_outlined_rental_desk),
                buildLabel(label, changes.isSupplierChanged()),
                value);


        pickUpDropOffCell = findViewById(R.id.cell_pickup_dropoff);
        pickUpDropOffCell.setOnClickListener(this);
        label = getString(R.string.androidp_preload_amend_pickup_and_dropoff);
        // Two lines, pick-up then drop-off, each as a date with abbreviated month and year, a
        // comma, and the location name from the basket.
        Date pickupJavaDate = appAmend.getAmendOptions().getBasket().getPickUpDate().getJavaDate();
        Date dropoffJavaDate = appAmend.getAmendOptions().getBasket().getDropOffDate().getJavaDate();
        value = DateUtils.formatDateTime(this, pickupJavaDate.getTime(), DateUtils.FORMAT_SHOW_DATE |
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH
        ) + ", " + appAmend.getAmendOptions().getBasket().getPickUpLocation().getName() + "\n" +
                DateUtils.formatDateTime(this, dropoffJavaDate.getTime(),
                        DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH) + ", "
                + appAmend.getAmendOptions().getBasket().getDropOffLocation().getName();
        pickUpDropOffCell.bind(getString(R.string.rcicons_outlined_drop_off),
                buildLabel(label, changes.isPickUpAndDropOffChanged()),
                value);


        boolean showChange = changes.isDerChanged();
        // The protection cell uses a different AmendCell type from the view package and is bound
        // through DerCellPresenter rather than through bind.
        com.syralor.handset.amend.view.AmendCell derCell = findViewById(R.id.cell_der);
        derCell.setOnClickListener(this);
        // The hello data and the trip go through Freebies.checkHelloTrip; the holder's value is
        // read right after the call and passed as the presenter's last argument.
        Hello hello = AppComponentHolder.INSTANCE.get(this).helloComponent().helloHolder.get();
        BooleanHolder helloTripResult = new BooleanHolder();
        // the result of the check is delivered through the consumer into the holder
        Freebies.checkHelloTrip(hello, trip, new BooleanHolderConsumer(helloTripResult));
        new DerCellPresenter(this,
                CommonHelper.getCurrentDer(appAmend),
                appAmend.getAmendOptions().getDerOptions().isAvailableOnCurrent(),
                appAmend.getAmendOptions().getDerOptions().isCurrentlyTaken(),
                showChange,
                helloTripResult.value).bind(derCell);

        flightCell = findViewById(R.id.cell_flight);
        flightCell.setOnClickListener(this);
        label = getString(R.string.androidp_preload_flightnumbercaps);
        // "na" is shown when the basket has no flight number or it is empty.
        value = "na";
        if (appAmend.getAmendOptions().getBasket().getFlightNumber() != null && appAmend.getAmendOptions().getBasket().getFlightNumber().length() > 0) {
            value = appAmend.getAmendOptions().getBasket().getFlightNumber();
        }
        flightCell.bind(getString(R.string.rcicons_outlined_aeroplane),
                buildLabel(label, changes.isFlightDetailsChanged()),
                value);
        // The flight cell and its spacer are shown by default and hidden together unless the
        // vehicle info exists and the supplier's location type contains "Airport".
        flightCell.setVisibility(View.VISIBLE);
        findViewById(R.id.space_flight).setVisibility(View.VISIBLE);
        if (appAmend.getAmendOptions().getVehicleInfo() == null || appAmend.getAmendOptions().getVehicleInfo().getSupplier().getLocType().length() <= 0 ||
                !appAmend.getAmendOptions().getVehicleInfo().getSupplier().getLocType().contains("Airport")) {
            flightCell.setVisibility(View.GONE);
            findViewById(R.id.space_flight).setVisibility(View.GONE);
        }

        driverCell = findViewById(R.id.cell_driver);
        driverCell.setOnClickListener(this);
        label = getString(R.string.androidp_preload_leaddriver_updated);
        // Shows the driver label followed by the basket's first and last names, for example
        // "Driver - Ann Lee".
        value = getString(R.string.androidp_preload_driver) + " - "
                + appAmend.getAmendOptions().getBasket().getFirstname() + " " + appAmend.getAmendOptions().getBasket().getLastname();
        driverCell.bind(getString(R.string.rcicons_outlined_steering_wheel),
                buildLabel(label, changes.isDriverDetailsChanged()),
                value);

        // The extras still available on the amended booking are collected through their new extra
        // info, and the text is built from these.
        List<ApiExtraNew> selectedExtras = new ArrayList<>();
        for (ExtraInfoNew extraInfo : appAmend.getAmendOptions().getLocalExtraOptions().getExtrasStillAvailable()) {
            selectedExtras.add(extraInfo.getNewExtraInfo());
        }


        extrasCell = findViewById(R.id.cell_extras);
        extrasCell.setOnClickListener(this);
        label = getString(R.string.androidp_preload_trip_feedback_header_extras);
        value = getString(R.string.androidp_preload_select_your_extras);
        // With no extras the prompt text stays; otherwise the value starts empty and each extra
        // appends "amount X name", with ", " between items but not after the last. Two extras of
        // amounts 1 and 2 give "1 X A, 2 X B".
        if (selectedExtras.size() > 0) {
            value = "";
        }
        for (int i = 0; i < selectedExtras.size(); i++) {
            ApiExtraNew info = selectedExtras.get(i);
            String delimitter = "";
            if (i == selectedExtras.size() - 1 || selectedExtras.size() <= 1) {
                delimitter = "";
            } else {
                delimitter = ", ";
            }
            value = ComposableHelpers.newBuilder(value).append(info.getExtra().getAmount()).append(" X ").append(info.getExtra().getName()).append(delimitter).toString();
        }

        extrasCell.bind(getString(R.string.rcicons_outlined_plus_in_circle),
                buildLabel(label, changes.isLocalExtrasChanged()),
                value);
        // The extras cell is hidden only when there are neither other available extras nor
        // still-available ones.
        if (appAmend.getAmendOptions().getLocalExtraOptions().getOtherAvailableExtras().length == 0 && appAmend.getAmendOptions().getLocalExtraOptions().getExtrasStillAvailable().length == 0) {
            extrasCell.setVisibility(View.GONE);
        }

        Currency currency = appAmend.getAmendOptions().getBookingCurrencyFormat();
        String total;
        String totalLabel;
        // A refundable amount greater than zero wins; otherwise the payable-today amount and label
        // are shown, including when both are zero.
        if (appAmend.getAmendOptions().getBasketPrices().getTotalRefundableToday() > 0d) {
            total = appAmend.getAmendOptions().getBasketPrices().getFormattedTotalRefundableToday();
            totalLabel = getString(R.string.androidp_preload_amend_refundable_today);
        } else {
            total = appAmend.getAmendOptions().getBasketPrices().getFormattedTotalPayableToday();
            totalLabel = getString(R.string.androidp_preload_amend_payable_today);
        }
        // When a display currency is set, its rate-based Currency is looked up off the main thread
        // and the total is shown on the main thread. A failed lookup falls back to the booking
        // currency. The observer is added to the inherited disposable container.
        if (appAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency() != null) {
            Single<Currency> currencySingle = CurrencyHelper.getCurrencyFromRates(this, appAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency())
                    .subscribeOn(SchedulerHolder.io)
                    .observeOn(MainScheduler.get());
            ConsumerSingleObserver<Currency> observer = new ConsumerSingleObserver<>(displayCurrency -> showTotal(total, totalLabel, displayCurrency),
                    throwable -> showTotal(total, totalLabel, currency));
            currencySingle.subscribe(observer);
            disposable.add(observer);
        } else {
            showTotal(total, totalLabel, currency);

        }

        // Both buttons share this activity as their click listener; in onClick, btn_next and
        // reset_btn both reach the amend-submission block.
        View btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        View resetBookBtn = findViewById(R.id.reset_btn);
        resetBookBtn.setOnClickListener(this);
    }

    /**
     * Formats the amount in the given currency and joins it with a space and the label. Only the
     * formatted amount is bold and enlarged 1.2 times; for "€12.00 payable today" the spans cover
     * the first 6 characters.
     */
    public final void showTotal(String total, String totalLabel, Currency currency) {
        String formattedTotal = CurrencyFormatter.formatPrice(total, currency);
        SpannableString totalString = new SpannableString(CommonHelper.concat3(formattedTotal, " ", totalLabel));
        totalString.setSpan(new StyleSpan(Typeface.BOLD), 0, formattedTotal.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        totalString.setSpan(new RelativeSizeSpan(1.2F), 0, formattedTotal.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        TextView totalView = findViewById(R.id.txt_total);
        totalView.setText(totalString);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_amend_main;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_amendMyBooking;
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripAmend";
    }

    @Override
    public final void handleResponse(int requestId, int responseCode, Object responseObject) {

        // Acts only while the activity is alive and only for request id 70; responseCode 0 means
        // success and the branch is chosen by pendingAction. The loading dialog is dismissed after
        // any id-70 response, whether it succeeded or failed.
        if (!isDestroyed() && !isFinishing() && requestId == 70) {
            if (responseCode == 0 && pendingAction == REQ_SELECT_AMEND_CAR) {
                // Reset before launching, so a repeated response cannot open the editor twice.
                pendingAction = 1234;
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendVehicleActivity.class, trip, (AppAmend) responseObject),
                        REQ_SELECT_AMEND_CAR);
            } else if (responseCode == 0 && pendingAction == REQ_EDIT_FLIGHT_DETAILS) {
                pendingAction = 1234;
                AppAmend appAmend = (AppAmend) responseObject;
                Gson gson = new Gson();

                // The result is passed to the next screen as JSON under the "AppAmend" key.
                changeIntent = new Intent(this, ChangeFlightDetails.class);
                changeIntent.putExtra("AppAmend", gson.toJson(appAmend));

                startActivityForResult(changeIntent, REQ_EDIT_FLIGHT_DETAILS);
            } else if (responseCode == 0 && pendingAction == REQ_EDIT_DRIVER_DETAILS) {
                pendingAction = 1234;
                AppAmend appAmend = (AppAmend) responseObject;
                Gson gson = new Gson();

                changeIntent = new Intent(this, ChangeDriverDetails.class);
                changeIntent.putExtra("AppAmend", gson.toJson(appAmend));

                startActivityForResult(changeIntent, REQ_EDIT_DRIVER_DETAILS);
            } else if (responseCode == 0 && pendingAction == REQ_AMEND_SUMMARY) {
                pendingAction = 1234;
                AppAmend appAmend = (AppAmend) responseObject;
                // Without any change flag set, a snackbar is shown instead of the summary.
                if (hasAnyChanges(appAmend)) {
                    // The experiment flag chooses the variant B summary, which receives the trip
                    // and amend state as JSON plus the fees when present; the other summary is
                    // built through AmendSummaryActivity.createIntent.
                    if (AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments().isAmendSummaryVarBEnabled()) {
                        Intent summaryIntent = new Intent(this, AmendSummaryActivityVarB.class);
                        if (trip != null) {
                            summaryIntent.putExtra("extra.trip", new Gson().toJson(trip));
                        }
                        summaryIntent.putExtra("extra.app_amend", new Gson().toJson(appAmend));
                        if (additionalFees != null) {
                            summaryIntent.putExtra("extra.fee", additionalFees);
                        }
                        startActivityForResult(summaryIntent, REQ_AMEND_SUMMARY);
                    } else {
                        startActivityForResult(AmendSummaryActivity.createIntent(this, trip, appAmend, additionalFees), REQ_AMEND_SUMMARY);
                    }

                } else {
                    String message = getString(R.string.androidp_preload_amend_no_changes_yet);
                    runOnUiThread(() -> showErrorSnackbar(message));
                }
            } else if (responseCode == 0 && pendingAction == DO_AMEND_RESPONSE) {
                pendingAction = 1234;
                // Response to the reset request started from onRightClicked(200): the original
                // booking state replaces the amend state and all cells are rebound.
                appAmend = (AppAmend) responseObject;

                bindCells(appAmend);

            } else if (responseCode != 0) {
                HandsetUtils.showUnknownErrorSnackbar(this, responseCode);
            }
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

    @Override
    public final void onBackPressed() {
        // Any in-flight request is cancelled before deciding, so a late response cannot launch a
        // screen after the user leaves.
        if (requestController != null) requestController.cancelRequestNew(this);
        // With pending changes a discard dialog (id 200's sibling, 201) is shown, and its right
        // button calls super.onBackPressed through onRightClicked. Without changes the screen
        // closes at once.
        if (appAmend != null && hasAnyChanges(appAmend)) {
            String confirmBackMessage = getString(R.string.androidp_preload_discard_changes_desc);
            String proceed = getString(R.string.androidp_preload_discard);
            String cancel = getString(R.string.androidp_preload_cancel);
            String title = "";
            HandsetUtils.runOnHandler(this,
                    ConfirmDialogFragment.newInstance(title, confirmBackMessage, cancel, proceed,
                            201, this),
                    getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Stale hello data is refreshed first, and loadAmend then runs from
        // onHelloFinishedAfterTimeout; otherwise the amend state loads immediately.
        if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).helloComponent().helloHolder.get())) handleHelloTimeout();
        else loadAmend();
    }

    @Override
    public final void onHelloFinishedAfterTimeout(boolean isSuccess) {
        super.onHelloFinishedAfterTimeout(isSuccess);
        // Runs whether or not the refresh succeeded, so the screen is always populated.
        loadAmend();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The summary screen's result code 581 starts the same reset flow as confirming the reset
        // dialog; any other summary result is ignored.
        if (requestCode == REQ_AMEND_SUMMARY) {
            if (resultCode == 581) {
                onRightClicked(200);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // A returned "extra.app_amend" JSON replaces the amend state and marks it as changed.
            // The cells are rebound even when no data came back.
            if (data != null && data.hasExtra("extra.app_amend")) {
                String amendState = data.getStringExtra("extra.app_amend");
                Gson gson = new Gson();

                appAmend = gson.fromJson(amendState, AppAmend.class);
                appAmend.setChangesMade(true);
            }
            if (appAmend != null) {
                bindCells(appAmend);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.amend_reset, menu);

        MenuItem reset = menu.findItem(R.id.menu_reset);
        reset.setVisible(true);

        // The reset icon is a glyph from the bundled icon font, drawn white at the button text
        // size.
        Typeface rcIcons = Typeface.createFromAsset(getAssets(), "fonts/rc-icons-outlined.ttf");
        IconDrawable resetDrawable = new IconDrawable(this, getString(R.string.rcicons_outlined_refresh), rcIcons);
        resetDrawable.setColorResource(R.color.white);
        resetDrawable.setTextSizeResource(R.dimen.textButton);

        reset.setIcon(resetDrawable);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_reset) {
            String confirmResetPositive = getResources().getString(R.string.androidp_preload_amend_reset);
            String confirmResetDescription = getResources().getString(R.string.androidp_preload_amend_reset_question);
            String confirmResetNegative = getResources().getString(R.string.androidp_preload_cancel);
            // Dialog id 200 is the reset confirmation; the positive text is used both as the title
            // and as the confirm button.
            HandsetUtils.runOnHandler(this,
                    ConfirmDialogFragment.newInstance(
                            confirmResetPositive,
                            confirmResetDescription,
                            confirmResetNegative,
                            confirmResetPositive,
                            200,
                            this),
                    getSupportFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // reset_btn skips straight to the submission block below. The car cell launches its editor
        // and returns. Every other id except btn_next is dispatched to its editor and returns, so
        // btn_next also reaches the submission block.
        if (id != R.id.reset_btn) {
            if (id == R.id.cell_car) {
                pendingAction = REQ_SELECT_AMEND_CAR;
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendVehicleActivity.class, trip, appAmend),
                        REQ_SELECT_AMEND_CAR);
                return;
            }
            if (id != R.id.btn_next) {
                if (id == R.id.cell_driver) {
                    pendingAction = REQ_EDIT_DRIVER_DETAILS;
                    startActivityForResult(AmendBaseActivity.createIntent(this, AmendDriverDetailsActivity.class, trip, appAmend),
                            REQ_EDIT_DRIVER_DETAILS);
                } else if (id == R.id.cell_extras) {
                    pendingAction = REQ_VIEW_EDIT_EXTRAS;
                    startActivityForResult(AmendBaseActivity.createIntent(this, AmendExtrasActivity.class, trip, appAmend),
                            REQ_ADD_EDIT_DER);
                } else if (id == R.id.cell_flight) {
                    pendingAction = REQ_EDIT_FLIGHT_DETAILS;
                    startActivityForResult(AmendBaseActivity.createIntent(this, AmendFlightDetailsActivity.class, trip, appAmend),
                            REQ_EDIT_FLIGHT_DETAILS);
                } else if (id == R.id.cell_pickup_dropoff) {
                    pendingAction = REQ_CHANGE_PICKUP_DROPOFF_LOCATION;
                    startActivityForResult(AmendBaseActivity.createIntent(this, AmendPickupDropoffActivity.class, trip, appAmend),
                            REQ_CHANGE_PICKUP_DROPOFF_LOCATION);
                } else if (id == R.id.cell_der) {
                    // Protection either goes through the DER flow or through
                    // AmendProtectionActivity, depending on the hello/trip check.
                    pendingAction = REQ_ADD_EDIT_DER;

                    Hello hello = AppComponentHolder.INSTANCE.get(this).helloComponent().helloHolder.get();
                    BooleanHolder helloTripResult = new BooleanHolder();
                    Freebies.checkHelloTrip(hello, trip, new BooleanHolderConsumer(helloTripResult));
                    // When the check passes, a booking session built from the trip and amend state
                    // is stored first, if a trip exists, and the DER screen gets the amend state
                    // as JSON.
                    if (helloTripResult.value) {
                        if (trip != null) {
                            BookingSessionData sessionData = TripBookingMapper.createBookingSession(trip, this, appAmend, true, false);
                            AppState.setBookingSession(this, sessionData);
                        }
                        startActivityForResult(DerIntents.createDerIntent(this, true, new Gson().toJson(appAmend)), REQ_ADD_EDIT_DER);
                        return;
                    }
                    startActivityForResult(AmendBaseActivity.createIntent(this, AmendProtectionActivity.class, trip, appAmend),
                            REQ_ADD_EDIT_DER);
                } else if (id == R.id.cell_supplier) {
                    pendingAction = REQ_CHANGE_SUPPLIER;
                    startActivityForResult(AmendBaseActivity.createIntent(this, AmendSupplierActivity.class, trip, appAmend),
                            REQ_CHANGE_SUPPLIER);
                }
                return;
            }
        }

        // Submission without a warning happens when the vehicle is payable locally, or when
        // pick-up and drop-off have the same name and country (ignoring case) and either the same
        // city or no pick-up/drop-off or supplier change. For example, different location names on
        // a vehicle not payable locally lead to the one-way fee dialog, id 100.
        AmendedSearch amendedSearch = appAmend.getAmendOptions().getBasket();
        Location pickupLoc = amendedSearch.getPickUpLocation();
        Location dropoffLoc = amendedSearch.getDropOffLocation();
        if (appAmend.getAmendOptions().getVehicleInfo().isPayableLocally() || (pickupLoc.getName().equalsIgnoreCase(dropoffLoc.getName()) &&
                pickupLoc.getCountry().equalsIgnoreCase(dropoffLoc.getCountry())
                && (pickupLoc.getCity().equalsIgnoreCase(dropoffLoc.getCity()) ||
                (!appAmend.getAmendOptions().getChanges().isPickUpAndDropOffChanged() && !appAmend.getAmendOptions().getChanges().isSupplierChanged())
        )) ) {
            showLoading();
            requestAmend(appAmend.getAmendOptions().getVehicleInfo());
        } else {
            String message = getString(R.string.androidp_preload_additionalfeesmayapplywarning_updated);
            String title = getString(R.string.androidp_preload_additionfeeHeader_oneWayRental);
            String positive = getString(R.string.androidp_preload_overlay_continue);
            String negative = getString(R.string.androidp_preload_cancel);

            confirmDialog = ConfirmDialogFragment.newInstance(
                    title,
                    message,
                    negative,
                    positive,
                    100,
                    this);
            HandsetUtils.runOnHandler(this, confirmDialog, getSupportFragmentManager());
        }
    }

    /**
     * Stores the dialog so that handleResponse can dismiss it when the response arrives.
     */
    public final void showLoading() {
        String loadingString = getResources().getString(R.string.androidp_preload_loading);
        loadingDialog = LoadingDialogFragment.newInstance(loadingString);
        HandsetUtils.runOnHandler(this, loadingDialog, getSupportFragmentManager());
    }

    /**
     * No dialog needs an action on its left (cancel) button; the dialog just closes.
     */
    @Override
    public final void onLeftClicked(int dialogIdentifier) {

    }

    @Override
    public final void onRightClicked(int dialogIdentifier) {
        // Reset: a fresh booking store is built from the trip, and the request is sent with the
        // original booking's locations, vehicle, extras, insurance, driver and flight, with both
        // flags false. Its id-70 response goes to the DO_AMEND_RESPONSE branch. Without a
        // connection only a fallback error snackbar is shown.
        if (dialogIdentifier == 200) {
            if (NetworkChecker.isConnected(this)) {
                pendingAction = DO_AMEND_RESPONSE;
                showLoading();
                BookingStore bookingStore = new BookingStore();
                bookingStore.setBookingRef(trip.getBooking().getReference());
                bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());
                requestController.doAppAmendRequest(this,
                        trip.getBooking().getPickUpLoc(),
                        trip.getBooking().getDropOffLoc(), trip.getVehicleInfo(),
                        TripBookingMapper.getTripExtras(trip), TripBookingMapper.getInsuranceExtra(trip),
                        trip.getBooking().getDriverInfo(), trip.getBooking().getAirline().getFlightNo(),
                        bookingStore, ENDPOINT_KEY, false, false,
                        mRCApplication.getExperiments()
                );
            } else {
                String message = ErrorMessages.getFallbackMessage(this, 0, getString(R.string.androidp_preload_generic_error_message));
                runOnUiThread(() -> showErrorSnackbar(message));
            }
        } else if (dialogIdentifier == 100) {
            if (confirmDialog != null) confirmDialog.dismiss();
            showLoading();
            if (appAmend.getAmendOptions().isPaymentDetailsRequired()) {
                requestAmend(appAmend.getAmendOptions().getVehicleInfo());
            } else {
                requestController.doRequest(this, new BaseRequest(SearchTextFormatter.amendToSearchParams(appAmend), ApiHeaderProvider.getHeaders(this), RequestController.getTrackingCode(this),
                        RequestController.getCRMLoginSecure(this), 81), this);
            }
        } else if (dialogIdentifier == 201) {
            super.onBackPressed();
        }
    }

    @Override
    public final void handleResponse(int response, BaseResponse responseObject) {
        // Handles only the fee request (81) while the activity is alive. The fees are stored only
        // from a response without an error, but requestAmend runs either way, so the summary may
        // open with earlier or null fees.
        boolean isAttached = (!isDestroyed() && !isFinishing()) ? true : false;
        if (isAttached && response == 81) {
            if (!responseObject.hasError()) {
                additionalFees = (AppAdditionalFeeRS) responseObject;
            }

            requestAmend(appAmend.getAmendOptions().getVehicleInfo());
        }
    }

}
