/*
 * Shows the summary of a booking amendment and sends it for confirmation. The trip and amend
 * options arrive in the intent as JSON. onCreate renders the original and amended price
 * breakdowns, the amount refundable or payable today, any additional fees, the terms links and,
 * when needed, an insurance postcode field. A confirm click builds mDriverInfo and runs a driver
 * check, which may detour through WatchdogActivity before continueAmendFlow. That method either
 * hands a Booking to the payment step or calls confirmAmend, whose reply comes back through
 * handleResponse. Every step reads and mutates the same basket inside mAppAmend.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.AdditionalFeesView;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppAdditionalFeeRS;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.ApiExtraNew;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.BasketPrices;
import com.syralor.handset.model.response.gson.DriverInfo;
import com.syralor.handset.model.response.gson.DriverName;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.trips.captureInsurance.customView.view.CaptureInsuranceView;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;

import java.util.Calendar;

import org.joda.time.DateTime;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity;

import unnamed.AmendCheckNeedsWatchdog;
import unnamed.AmendCheckPassed;
import unnamed.AmendCheckResult;
import unnamed.AmendCheckSkipped;
import unnamed.Logger3;
import unnamed.ExtraResourceProvider;
import unnamed.SchedulerHolder;
import unnamed.CommonHelper;
import unnamed.TripEventStore;
import unnamed.MainScheduler;
import unnamed.TripStatusMapper;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CurrencyHelper;
import unnamed.AppDatabase;
import unnamed.ResultObserver;
import unnamed.CalendarHelper;
import unnamed.ApiHeaderProvider;
import androidx.core.content.ContextCompat;
import unnamed.BaseLoginActivity;
import unnamed.AppComponentHolder;
import unnamed.HandsetUtils;
import unnamed.DisposableBag;
import unnamed.IntentFactory;
import unnamed.BookingIntentResolver;
import unnamed.TripBookingMapper;
import unnamed.VehicleConverter;
import unnamed.DriverInfoRepository;
import unnamed.AppState;
import unnamed.NetworkChecker;
import unnamed.AmendTermsLinkSpan;
import unnamed.SecondTermsLinkSpan;
import unnamed.ConfirmDialogFragment;
import unnamed.StringUtils;
import unnamed.AssetTextLoader;
import unnamed.AmendRequestBuilder;
import unnamed.BookingValidator;

/**
 * Serves as the click listener for the confirm and reset buttons. It is also the listener passed
 * to the reset ConfirmDialogFragment, whose buttons arrive through onLeftClicked and
 * onRightClicked.
 */
public class AmendSummaryActivity extends BaseLoginActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    public AdditionalFeesView mAdditionalFeesView;
    /**
     * Parcelable fee response from the intent. When it is null or hasFees() is false, the fees
     * card is hidden, fee validation is skipped and the confirm request carries no fee object.
     */
    public AppAdditionalFeeRS mAdditionalFees;
    /**
     * createIntent must be given a non-null AppAmend, because onCreate chains getters on its amend
     * options without a null check. Its basket gains the postcode, birth details and assure flags
     * before it is sent.
     */
    public AppAmend mAppAmend;
    /**
     * Built only when a trip was supplied, from the original booking reference and driver email.
     * confirmAmend passes it to the request and takes the booking reference from it for the DER
     * extra.
     */
    public BookingStore mBookingStore;
    /**
     * Computed once in onCreate. It decides whether a valid postcode is required on confirm, and
     * it is also sent with the confirm request.
     */
    public boolean mCaptureInsurance;
    public CaptureInsuranceView mCaptureInsuranceView;
    /**
     * mContent and mLoadingView are swapped while the confirm request is in flight. handleResponse
     * swaps them back.
     */
    public View mContent;
    /**
     * Created by each confirm click, or restored from saved state. It carries the assure and
     * sanction flags that continueAmendFlow copies into the basket.
     */
    public DriverInfo mDriverInfo;
    public View mLoadingView;
    public ExtraResourceProvider mPresenter;
    /**
     * Starts empty and is replaced only by a postcode that passed validation, so an invalid entry
     * never overwrites it.
     */
    public String mTripPostcode = "";
    /**
     * Parsed by TripBookingMapper rather than Gson. The price methods, the terms intent and
     * handleResponse dereference it, so those paths need a trip in the intent.
     */
    public Trip mTrip;

    /**
     * Trip and amend are serialised to JSON strings and the fee object is stored as a Parcelable.
     * A null argument simply leaves its extra out, so onCreate keeps the matching field null.
     */
    public static Intent createIntent(Context context, Trip trip, AppAmend appAmend, AppAdditionalFeeRS appAdditionalFeeRS) {
        Intent intent = new Intent(context, AmendSummaryActivity.class);
        Gson gson = new Gson();
        if (trip != null) {
            intent.putExtra("extra.trip", gson.toJson(trip));
        }
        if (appAmend != null) {
            intent.putExtra("extra.app_amend", gson.toJson(appAmend));
        }
        if (appAdditionalFeeRS != null) {
            intent.putExtra("extra.fee", appAdditionalFeeRS);
        }
        return intent;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_amend_summary;
    }

    @Override
    public final String getAnalyticsKey() {
        // The same key is written by trackScreen in handleResponse after a successful confirm.
        return "AmendConfirm";
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_amend_confirm_changes;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Extras are read first, because everything below depends on mTrip, mAppAmend and
        // mAdditionalFees.
        super.onCreate(bundle);
        Intent callingIntent = getIntent();
        Gson gson = new Gson();
        if (callingIntent.hasExtra("extra.trip")) {
            this.mTrip = TripBookingMapper.parseTrip(callingIntent.getStringExtra("extra.trip"));
        }
        if (callingIntent.hasExtra("extra.app_amend")) {
            this.mAppAmend = (AppAmend) gson.fromJson(callingIntent.getStringExtra("extra.app_amend"), AppAmend.class);
        }
        if (callingIntent.hasExtra("extra.fee")) {
            this.mAdditionalFees = (AppAdditionalFeeRS) callingIntent.getParcelableExtra("extra.fee");
        }
        // Restoring the driver info lets continueAmendFlow run after the activity is recreated,
        // for example while WatchdogActivity was in front.
        if (bundle != null && bundle.containsKey("state.driver_info")) {
            this.mDriverInfo = gson.fromJson(bundle.getString("state.driver_info"), DriverInfo.class);
        }
        if (this.mTrip != null) {
            this.mBookingStore = new BookingStore();
            // The original booking's reference and email are used here. The new reference from a
            // confirmed amend goes into a separate BookingStore in handleResponse.
            this.mBookingStore.setBookingRef(this.mTrip.getBooking().getReference());
            this.mBookingStore.setEmail(this.mTrip.getBooking().getDriverInfo().getEmail());
        }
        ApiExtraNew currentDer = CommonHelper.getCurrentDer(this.mAppAmend);
        Extra mapExtra = currentDer != null ? TripBookingMapper.mapExtra(currentDer.getExtra()) : null;
        // Without a current DER the protection rows take the default protection title.
        this.mPresenter = new ExtraResourceProvider(this, mapExtra != null ? mapExtra : new Extra(), true);
        this.mLoadingView = findViewById(R.id.layout_loading);
        this.mContent = findViewById(R.id.content);
        // The content is shown at once. The loading view is only used while a confirm request is
        // pending.
        this.mLoadingView.setVisibility(View.GONE);
        this.mContent.setVisibility(View.VISIBLE);
        findViewById(R.id.button_amend_summary_confirm).setOnClickListener(this);
        findViewById(R.id.button_amend_summary_reset).setOnClickListener(this);
        // A single BasketPrices instance feeds the original, amended and today blocks below.
        BasketPrices mapBasketPrices = this.mAppAmend.getAmendOptions().getBasketPrices();
        String displayCurrency = this.mAppAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency();
        // Errors from the currency lookups are not shown in the UI. They go to RxJava's default
        // handler for a missing onError.
        Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
        // Without a display currency, the original breakdown is filled synchronously in the
        // booking currency format. Otherwise it is filled once the rate lookup emits on the main
        // thread, and the observer is kept in the activity's disposable bag.
        if (displayCurrency == null) {
            showOriginalPrices(this.mAppAmend.getAmendOptions().getBookingCurrencyFormat(), mapBasketPrices);
        } else {
            DisposableBag compositeDisposable = this.disposable;
            Single<Currency> observable = CurrencyHelper.getCurrencyFromRates(this, this.mAppAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency()).observeOn(MainScheduler.get());
            // A null currency shows the prices in the booking currency.
            ResultObserver<Currency> observer = new ResultObserver<>((Consumer<Currency>) currency -> showOriginalPrices(currency != null ? currency : this.mAppAmend.getAmendOptions().getBookingCurrencyFormat(), mapBasketPrices), onError);
            observable.subscribe(observer);
            compositeDisposable.add(observer);
        }
        // The amended breakdown follows the same rule as the original one, with its own lookup and
        // observer.
        if (this.mAppAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency() == null) {
            showAmendedPrices(this.mAppAmend.getAmendOptions().getBookingCurrencyFormat(), mapBasketPrices);
        } else {
            DisposableBag compositeDisposable2 = this.disposable;
            Single<Currency> observable2 = CurrencyHelper.getCurrencyFromRates(this, this.mAppAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency()).observeOn(MainScheduler.get());
            ResultObserver<Currency> observer2 = new ResultObserver<>((Consumer<Currency>) currency -> showAmendedPrices(currency != null ? currency : this.mAppAmend.getAmendOptions().getBookingCurrencyFormat(), mapBasketPrices), onError);
            observable2.subscribe(observer2);
            compositeDisposable2.add(observer2);
        }
        TextView textView = (TextView) findViewById(R.id.tv_refund_or_payable_today);
        // A positive refundable amount wins over the payable one. For example, refundable 12.5
        // shows the refund label and amount. Refundable 0 with payable 30 shows the payable label,
        // and so does payable 0. If refundable is at most 0 and payable is negative, neither the
        // text nor the label is set.
        if (mapBasketPrices.getTotalRefundableToday() > 0.0d) {
            DisposableBag compositeDisposable3 = this.disposable;
            // This lookup subscribes on the io scheduler and updates the TextView on the main
            // thread, falling back to the booking currency format when the currency is null.
            Single<Currency> observable3 = CurrencyHelper.getCurrencyFromRates(this, this.mAppAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency()).subscribeOn(SchedulerHolder.io).observeOn(MainScheduler.get());
            ResultObserver<Currency> observer3 = new ResultObserver<>((Consumer<Currency>) currency -> textView.setText(CurrencyFormatter.formatPrice(mapBasketPrices.getFormattedTotalRefundableToday(), currency != null ? currency : this.mAppAmend.getAmendOptions().getBookingCurrencyFormat())), onError);
            observable3.subscribe(observer3);
            compositeDisposable3.add(observer3);
            ((TextView) findViewById(R.id.tv_total_charged_today_label)).setText(getString(R.string.androidp_preload_amend_refundable_today));
        } else if (mapBasketPrices.getTotalPayableToday() >= 0.0d) {
            DisposableBag compositeDisposable4 = this.disposable;
            Single<Currency> observable4 = CurrencyHelper.getCurrencyFromRates(this, this.mAppAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency()).subscribeOn(SchedulerHolder.io).observeOn(MainScheduler.get());
            ResultObserver<Currency> observer4 = new ResultObserver<>((Consumer<Currency>) currency -> textView.setText(CurrencyFormatter.formatPrice(mapBasketPrices.getFormattedTotalPayableToday(), currency != null ? currency : this.mAppAmend.getAmendOptions().getBookingCurrencyFormat())), onError);
            observable4.subscribe(observer4);
            compositeDisposable4.add(observer4);
            ((TextView) findViewById(R.id.tv_total_charged_today_label)).setText(getString(R.string.androidp_preload_amend_payable_today));
        }
        // With no fees only the card is hidden. With fees, the enclosing layout is made visible
        // and the card is bound to the one-way, young-driver and senior-driver fee ids.
        if (this.mAdditionalFees == null || !this.mAdditionalFees.hasFees()) {
            findViewById(R.id.card_additional_fees_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_additional_fees).setVisibility(View.VISIBLE);
            this.mAdditionalFeesView = (AdditionalFeesView) findViewById(R.id.card_additional_fees_view);
            // continueAmendFlow later validates the same three fee ids through this view, so the
            // view must be bound whenever fees exist.
            this.mAdditionalFeesView.bindFees(this, this.mAdditionalFees.getOneWayFeeId(), this.mAdditionalFees.getYoungDriverFeeId(), this.mAdditionalFees.getSeniorDriverFeeId(), this.mAdditionalFees);
        }
        TextView textView2 = (TextView) findViewById(R.id.textview_amend_summary_terms);
        String termsText = getResources().getString(R.string.androidp_preload_accept_terms_confirm_update_booking);
        // The resource text marks two links with square brackets. The first link runs from the
        // first '[' to the first ']', and the second from the last '[' to the last ']'. For
        // "Accept [terms] and [policy]" the links are "terms" and "policy" and the shown text is
        // "Accept terms and policy". With a single pair, both links get the same text. The string
        // must contain brackets, since an index of -1 makes substring throw.
        String firstLinkText = termsText.substring(termsText.indexOf('[') + 1, termsText.indexOf(']'));
        String secondLinkText = termsText.substring(termsText.lastIndexOf('[') + 1, termsText.lastIndexOf(']'));
        String replace = termsText.replace("[", "").replace("]", "");
        AmendTermsLinkSpan amendTermsLinkSpan = new AmendTermsLinkSpan(this);
        SecondTermsLinkSpan secondTermsLinkSpan = new SecondTermsLinkSpan(this);
        String replaceAll = replace.replaceAll("[\\[\\]]", "");
        String[] strArr = {firstLinkText, secondLinkText};
        ClickableSpan[] clickableSpanArr = {amendTermsLinkSpan, secondTermsLinkSpan};
        // Each link text is paired by position with its span: the first with AmendTermsLinkSpan,
        // the second with SecondTermsLinkSpan.
        SpannableString buildSpannable = AssetTextLoader.buildSpannable(this, replaceAll, strArr, clickableSpanArr);
        // LinkMovementMethod is required for taps to reach the ClickableSpans inside the TextView.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setText(buildSpannable, TextView.BufferType.SPANNABLE);
        APIBooking booking;
        // Capture needs a trip whose booking asks for the insurance postcode. It also needs a
        // rental cover policy on the trip, or DER currently taken, or DER taken at booking. A
        // missing trip or booking gives false.
        boolean captureInsurance = this.mTrip != null && (booking = this.mTrip.getBooking()) != null && booking.isCaptureInsurancePostcode() && (TripBookingMapper.getRentalCoverPolicy(this.mTrip) != null || this.mAppAmend.getAmendOptions().getDerOptions().isCurrentlyTaken() || this.mAppAmend.getAmendOptions().getDerOptions().isTakenOnBooking());
        this.mCaptureInsurance = captureInsurance;
        this.mCaptureInsuranceView = (CaptureInsuranceView) findViewById(R.id.view_insurance_postcode_capture);
        // The capture view is shown and initialised only when capture is on. Otherwise onClick
        // never reads it.
        if (this.mCaptureInsurance) {
            this.mCaptureInsuranceView.setVisibility(View.VISIBLE);
            this.mCaptureInsuranceView.initPresenter(AppComponentHolder.INSTANCE.get(this).userManager().hello());
        }
    }

    /**
     * Fills the "current total" breakdown. The card charge is the trip's preformatted string, so
     * it ignores the currency argument.
     */
    public final void showOriginalPrices(Currency currency, BasketPrices basketPrices) {
        AmendPriceBreakdownView amendPriceBreakdownView = (AmendPriceBreakdownView) findViewById(R.id.layout_amend_summary_original_breakdown);
        amendPriceBreakdownView.setCarHireChargePrice(CurrencyFormatter.formatPrice(basketPrices.getFormattedOriginalCarHireCharge(), currency));
        amendPriceBreakdownView.setCardChargePrice(this.mTrip.getAdditionalAppInfo().getFormattedPrices().getFormattedCCCharge());
        // The protection row appears only when DER was taken on the original booking; otherwise
        // dividerOne is hidden. The other three dividers are always hidden in this breakdown.
        if (this.mAppAmend.getAmendOptions().getDerOptions().isTakenOnBooking()) {
            amendPriceBreakdownView.setProtectionChargeTitle(this.mPresenter.title());
            amendPriceBreakdownView.setDerChargePrice(CurrencyFormatter.formatPrice(basketPrices.getFormattedOriginalDerCharge(), currency));
        } else {
            amendPriceBreakdownView.dividerOne.setVisibility(View.GONE);
        }
        amendPriceBreakdownView.setTotalChargePrice(CurrencyFormatter.formatPrice(basketPrices.getFormattedOriginalTotalPrice(), currency));
        amendPriceBreakdownView.setTotalChargeTitle(R.string.androidp_preload_amend_summary_current_total);
        amendPriceBreakdownView.dividerThree.setVisibility(View.GONE);
        amendPriceBreakdownView.dividerTwo.setVisibility(View.GONE);
        amendPriceBreakdownView.dividerFour.setVisibility(View.GONE);
    }

    /**
     * Fills the "amended total" breakdown from the new basket prices. It also reads the trip's
     * formatted prices, so mTrip must be set.
     */
    public final void showAmendedPrices(Currency currency, BasketPrices basketPrices) {
        AmendPriceBreakdownView amendPriceBreakdownView = (AmendPriceBreakdownView) findViewById(R.id.layout_amend_summary_amended_breakdown);
        amendPriceBreakdownView.setCarHireChargePrice(CurrencyFormatter.formatPrice(basketPrices.getFormattedNewCarHireCharge(), currency));
        amendPriceBreakdownView.setCardChargePrice(this.mTrip.getAdditionalAppInfo().getFormattedPrices().getFormattedCCCharge());
        String formattedCancelFee = this.mTrip.getAdditionalAppInfo().getFormattedPrices().getFormattedCancelFee();
        // A cancellation fee row is shown only for a non-empty string other than the literal
        // "£0.00". For example, "£15.00" shows the row, while "" or "£0.00" hides dividerFour
        // instead.
        if (formattedCancelFee != null && !"".equals(formattedCancelFee) && !"\u00a30.00".equals(formattedCancelFee)) {
            amendPriceBreakdownView.setCancellationFee(formattedCancelFee);
        } else {
            amendPriceBreakdownView.dividerFour.setVisibility(View.GONE);
        }
        // When DER is available on the amended booking, its row is always shown. It carries the
        // new DER charge if DER is currently taken, and a formatted zero otherwise.
        if (this.mAppAmend.getAmendOptions().getDerOptions().isAvailableOnCurrent()) {
            amendPriceBreakdownView.setProtectionChargeTitle(this.mPresenter.title());
            if (this.mAppAmend.getAmendOptions().getDerOptions().isCurrentlyTaken()) {
                amendPriceBreakdownView.setDerChargePrice(CurrencyFormatter.formatPrice(basketPrices.getFormattedNewDerCharge(), currency));
            } else {
                amendPriceBreakdownView.setDerChargePrice(CurrencyFormatter.formatPrice(0.0d, currency));
            }
        } else {
            amendPriceBreakdownView.dividerOne.setVisibility(View.GONE);
        }
        // A changed flight fills the flight row with a formatted zero amount. An unchanged flight
        // hides dividerThree. dividerTwo is hidden in every case.
        if (this.mAppAmend.getAmendOptions().getChanges().isFlightDetailsChanged()) {
            amendPriceBreakdownView.setFlightNumber(CurrencyFormatter.formatPrice(0.0d, currency));
        } else {
            amendPriceBreakdownView.dividerThree.setVisibility(View.GONE);
        }
        amendPriceBreakdownView.dividerTwo.setVisibility(View.GONE);
        amendPriceBreakdownView.setTotalChargePrice(CurrencyFormatter.formatPrice(basketPrices.getFormattedNewTotalPrice(), currency));
        amendPriceBreakdownView.setTotalChargeTitle(R.string.androidp_preload_amend_summary_amended_total);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_amend_summary_confirm) {
            // canConfirm holds when capture is off or the entered postcode is valid. The postcode goes into
            // the basket before canConfirm is tested, even when validation fails. After an invalid entry
            // the basket keeps the last valid postcode, or "" if there was none.
            boolean canConfirm = !this.mCaptureInsurance || this.mCaptureInsuranceView.isPostcodeValid();
            if (this.mCaptureInsurance && this.mCaptureInsuranceView.isPostcodeValid()) {
                this.mTripPostcode = this.mCaptureInsuranceView.getPostcode();
            }
            this.mAppAmend.getAmendOptions().getBasket().setPostcode(this.mTripPostcode);
            if (canConfirm) {
                // The driver check needs the network. Offline, only a snackbar appears and nothing
                // else changes.
                if (NetworkChecker.isConnected(this)) {
                    // Each confirm click replaces any restored mDriverInfo with one built from the
                    // current basket.
                    this.mDriverInfo = new DriverInfo();
                    try {
                        // The basket stores age as a string. A null, empty or non-numeric value
                        // such as "25+" makes parseInt throw, and the original booking's driver
                        // age is used instead.
                        this.mDriverInfo.setDriverAge(Integer.parseInt(this.mAppAmend.getAmendOptions().getBasket().getDriverAge()));
                    } catch (NumberFormatException e) {
                        this.mDriverInfo.setDriverAge(this.mTrip.getBooking().getDriverAge());
                    }
                    DriverName driverName = new DriverName();
                    driverName.setFirstName(this.mAppAmend.getAmendOptions().getBasket().getFirstname());
                    driverName.setLastName(this.mAppAmend.getAmendOptions().getBasket().getLastname());
                    driverName.setTitle(this.mAppAmend.getAmendOptions().getBasket().getTitle());
                    this.mDriverInfo.setDriverName(driverName);
                    this.mDriverInfo.setEmail(this.mAppAmend.getAmendOptions().getBasket().getEmailAddress());
                    this.mDriverInfo.setTelephone(this.mAppAmend.getAmendOptions().getBasket().getPhoneNumber());
                    DisposableBag compositeDisposable = this.disposable;
                    // The check's result is delivered on the main thread. The observer is kept in
                    // the disposable bag with the other subscriptions.
                    Single<AmendCheckResult> single = new DriverInfoRepository(this).check(this.mDriverInfo).observeOn(MainScheduler.get());
                    // Passed and skipped checks continue the amend; a watchdog check first asks
                    // for the driver's birth details (WatchdogActivity, request code 548).
                    ConsumerSingleObserver<AmendCheckResult> callbackObserver = new ConsumerSingleObserver<>(result -> {
                        if (result instanceof AmendCheckPassed || result instanceof AmendCheckSkipped) {
                            continueAmendFlow();
                        } else if (result instanceof AmendCheckNeedsWatchdog) {
                            startActivityForResult(new Intent(this, WatchdogActivity.class), 548);
                            Logger3.log("Watchdog - Users details being collected for further check - collect in onActivityResult");
                        }
                    }, error -> showErrorSnackbar(R.string.androidp_preload_generic_error_message));
                    single.subscribe(callbackObserver);
                    compositeDisposable.add(callbackObserver);
                } else {
                    showErrorSnackbar(R.string.androidp_preload_no_internet_connection);
                }
            }
        } else if (id == R.id.button_amend_summary_reset) {
            String title = getResources().getString(R.string.androidp_preload_amend_reset);
            // Request id 200 ties this dialog to onRightClicked. The right button is labelled with
            // the same reset title.
            HandsetUtils.runOnHandler(this, ConfirmDialogFragment.newInstance(title, getResources().getString(R.string.androidp_preload_amend_reset_question), getResources().getString(R.string.androidp_preload_cancel), title, 200, this), getSupportFragmentManager());
        } else if (id == R.id.textview_amend_summary_terms) {
            // The basket dates are wrapped in Joda DateTime. The booking reference, driver age and
            // unfiltered fee terms come from the original trip booking, while the location,
            // vehicle, rate and supplier come from the amend options.
            startActivity(TermsAndConditionsActivity.buildIntent(this, this.mAppAmend.getAmendOptions().getBasket().getPickUpLocation().getId(), this.mAppAmend.getAmendOptions().getBasket().getDropOffLocation().getId(), new DateTime(this.mAppAmend.getAmendOptions().getBasket().getPickUpDate().getCalendar()), new DateTime(this.mAppAmend.getAmendOptions().getBasket().getDropOffDate().getCalendar()), this.mAppAmend.getAmendOptions().getVehicleInfo().getVehicle().getId(), this.mAppAmend.getAmendOptions().getBasket().getPickUpLocation().getId(), this.mAppAmend.getAmendOptions().getVehicleInfo().getPrice().getRateReference(), this.mAppAmend.getAmendOptions().getVehicleInfo().getSupplier().getName(), this.mTrip.getBooking().getReference(), TripBookingMapper.isBpOrRrCode(this.mAppAmend.getAmendOptions().getVehicleInfo().getVehicle().getPropositionType()), this.mTrip.getBooking().getDriverAge(), this.mTrip.getBooking().getVehicleInfo().getUnfilteredFeesTC()));
        }
    }

    @Override
    public final void onLeftClicked(int i) {
    }

    @Override
    public final void onRightClicked(int i) {
        switch (i) {
            // The reset dialog's id. Confirming returns result code 581 to the activity that
            // started this one and closes this screen. Any other id is ignored.
            case 200:
                setResult(581);
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void handleResponse(int requestId, int responseCode, Object response) {
        // The views are restored before the destroyed or finishing check, so the loading view
        // never stays up after a reply.
        this.mLoadingView.setVisibility(View.GONE);
        this.mContent.setVisibility(View.VISIBLE);
        if (!isDestroyed() && !isFinishing()) {
            switch (requestId) {
                // Only request id 70 is handled, and response code 0 counts as success. Any other
                // code shows the unknown-error snackbar.
                case 70:
                    if (responseCode == 0) {
                        AppAmend appAmend = (AppAmend) response;
                        // A reply without a confirm block or a reference counts as a failure, even
                        // with code 0.
                        if (appAmend == null || appAmend.getConfirm() == null || appAmend.getConfirm().getReference() == null) {
                            HandsetUtils.showUnknownErrorSnackbar(this, responseCode);
                            return;
                        }
                        TripEventStore tripEventStore = new TripEventStore(this);
                        // Calendar events are looked up by the original booking reference. They
                        // are updated with the new confirmation reference only when some exist.
                        if (tripEventStore.hasEvents(this.mTrip.getBooking().getReference())) {
                            CalendarHelper.updateCalendarEvents(this, tripEventStore, this.mTrip, this.mAppAmend, appAmend.getConfirm().getReference());
                        }
                        BookingStore bookingStore = new BookingStore();
                        bookingStore.setBookingRef(appAmend.getConfirm().getReference());
                        // The new booking is stored in the session only when the basket has a
                        // non-empty email.
                        if (StringUtils.isNotEmpty(this.mAppAmend.getAmendOptions().getBasket().getEmailAddress())) {
                            bookingStore.setEmail(this.mAppAmend.getAmendOptions().getBasket().getEmailAddress());
                            AppComponentHolder.INSTANCE.get(this).getSessionManager().putBooking(bookingStore);
                        }
                        AppDatabase.Companion.getInstance(this).dao().trackScreen("AmendConfirm");
                        // This starts the confirmation screen. The method returns right after, so
                        // the error snackbar below is reached only on a non-zero code.
                        showConfirmation(this, appAmend);
                        return;
                    }
                    HandsetUtils.showUnknownErrorSnackbar(this, responseCode);
            }
        }
    }

    public static void showConfirmation(Context context, AppAmend appAmend) {
        // This home intent (fragment 10) is used for all three navigation targets of the
        // confirmation screen.
        Intent createFragmentIntent = HomeActivity.createFragmentIntent(context, 10, true);
        String quoteReference = context.getString(R.string.androidp_preload_yourQuoteReference) + " " + appAmend.getConfirm().getReference();
        String pleaseNote = context.getString(R.string.androidp_preload_pleaseNote) + " " + context.getString(R.string.androidp_preload_changes_take_time);
        // The message has two blocks: "reference label, space, reference" and "note label, space,
        // delay text", joined by a blank line.
        SpannableString spannableString = new SpannableString(CommonHelper.concat3(quoteReference, "\n\n", pleaseNote));
        // Worked offsets: with a reference label of length 3 and the line "Ref ABC" (length 7),
        // the span runs from 4 to 7 and covers only "ABC". The +1 skips the joining space. The
        // span does not grow over text inserted at its edges.
        spannableString.setSpan(new TextAppearanceSpan(context, R.attr.textBody), context.getString(R.string.androidp_preload_yourQuoteReference).length() + 1, quoteReference.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rc_dark_grey)), context.getString(R.string.androidp_preload_yourQuoteReference).length() + 1, quoteReference.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second block starts at quoteReference.length() + 2, after the two newlines. With quoteReference
        // length 7 and a "please note" label of length 4, this span runs from 8 to 13. That covers
        // the second newline plus the label and ends before the space that follows it.
        spannableString.setSpan(new TextAppearanceSpan(context, R.attr.textBody), quoteReference.length() + 1, context.getString(R.string.androidp_preload_pleaseNote).length() + quoteReference.length() + 1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rc_blue)), quoteReference.length() + 1, context.getString(R.string.androidp_preload_pleaseNote).length() + quoteReference.length() + 1 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // GenericConfirmationActivity gets a tick icon, the thank-you title in blue, the styled
        // message and a done button.
        Intent buildIntent = GenericConfirmationActivity.buildIntent(context, R.string.rcicons_outlined_tick_in_circle, context.getString(R.string.androidp_preload_thankyou_1), R.color.rc_blue, spannableString, context.getString(R.string.androidp_preload_done), true, createFragmentIntent, createFragmentIntent, createFragmentIntent, false);
        // Android honours FLAG_ACTIVITY_CLEAR_TASK only together with FLAG_ACTIVITY_NEW_TASK, so
        // clearing the back stack depends on the flags buildIntent sets.
        buildIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(buildIntent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only driver info is saved. The trip, amend and fees are read again from the intent in
        // onCreate.
        super.onSaveInstanceState(outState);
        if (this.mDriverInfo != null) {
            outState.putString("state.driver_info", new Gson().toJson(this.mDriverInfo));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code, not the request code, is checked against 548. A null intent or any
        // other code does nothing, so the amend flow stops there.
        if (intent != null && resultCode == 548) {
            this.mAppAmend.getAmendOptions().getBasket().setCountryOfBirth(intent.getStringExtra("extra.cob"));
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so
            // 14 March 1990 gives 1990, 2 and 14, stored as they are.
            this.mAppAmend.getAmendOptions().getBasket().setYearOfBirth(((Calendar) intent.getSerializableExtra("extra.dob")).get(1));
            this.mAppAmend.getAmendOptions().getBasket().setMonthOfBirth(((Calendar) intent.getSerializableExtra("extra.dob")).get(2));
            this.mAppAmend.getAmendOptions().getBasket().setDayOfBirth(((Calendar) intent.getSerializableExtra("extra.dob")).get(5));
            continueAmendFlow();
        }
    }

    /**
     * The assure and sanction flags come from mDriverInfo, which only the confirm click creates and
     * saved instance state restores. Before that click it is null.
     */
    public final void continueAmendFlow() {
        // The assure and sanction flags must be in the basket before either branch below reads it.
        this.mAppAmend.getAmendOptions().getBasket().setUseAssure(this.mDriverInfo.isUseAssure());
        this.mAppAmend.getAmendOptions().getBasket().setSanctionScreened(this.mDriverInfo.isSanctionScreened());
        // When payment details are required, a Booking is assembled and the payment step takes
        // over. Otherwise the amend is confirmed here directly.
        if (this.mAppAmend.getAmendOptions().isPaymentDetailsRequired()) {
            Trip trip2 = this.mTrip;
            Booking booking = new Booking();
            booking.setmVehicle(VehicleConverter.convertApiVehicleToSearchVehicle(this.mAppAmend.getAmendOptions().getVehicleInfo(), this.mAppAmend.getAmendOptions().getAdditionalInfo()));
            booking.setmDriver(TripBookingMapper.mapDriver(this.mAppAmend.getAmendOptions().getBasket()));
            // The mapped driver is also stored in the session manager, apart from the Booking that
            // holds its own copy.
            AppComponentHolder.INSTANCE.get(this).getSessionManager().putDriver(TripBookingMapper.mapDriver(this.mAppAmend.getAmendOptions().getBasket()));
            booking.setmAllExtras(TripBookingMapper.getAmendableExtras(this.mAppAmend));
            booking.setmExtras(TripBookingMapper.getAvailableAmendExtras(this.mAppAmend));
            // The new prices are formatted with the booking currency format, not the display
            // currency used on screen.
            booking.setFormattedCarHireCharge(CurrencyFormatter.formatPrice(this.mAppAmend.getAmendOptions().getBasketPrices().getFormattedNewCarHireCharge(), this.mAppAmend.getAmendOptions().getBookingCurrencyFormat()));
            booking.setmFormattedDerPrice(CurrencyFormatter.formatPrice(this.mAppAmend.getAmendOptions().getBasketPrices().getFormattedNewDerCharge(), this.mAppAmend.getAmendOptions().getBookingCurrencyFormat()));
            booking.setmFormattedTotalPrice(CurrencyFormatter.formatPrice(this.mAppAmend.getAmendOptions().getBasketPrices().getFormattedNewTotalPrice(), this.mAppAmend.getAmendOptions().getBookingCurrencyFormat()));
            booking.setmFormattedCreditCardCharge(this.mTrip.getAdditionalAppInfo().getFormattedPrices().getFormattedCCCharge());
            booking.setFormattedBaseCreditCardCharge(this.mTrip.getAdditionalAppInfo().getFormattedPrices().getFormattedBaseCCCharge());
            booking.setEmail(this.mAppAmend.getAmendOptions().getBasket().getEmailAddress());
            booking.setPickupDate(TripBookingMapper.mapFormattedDate(this.mAppAmend.getAmendOptions().getBasket().getPickUpDate().getCalendar()));
            booking.setDropoffDate(TripBookingMapper.mapFormattedDate(this.mAppAmend.getAmendOptions().getBasket().getDropOffDate().getCalendar()));
            booking.setmPickupDateTime(this.mAppAmend.getAmendOptions().getBasket().getPickUpDate().getCalendar());
            booking.setmDropoffDateTime(this.mAppAmend.getAmendOptions().getBasket().getDropOffDate().getCalendar());
            booking.setmPickupPlace(TripBookingMapper.mapPlace(this.mAppAmend.getAmendOptions().getBasket().getPickUpLocation()));
            booking.setTopLevelPickupLocation(TripBookingMapper.mapPlace(this.mAppAmend.getAmendOptions().getBasket().getPickUpLocation()));
            booking.setmDropoffPlace(TripBookingMapper.mapPlace(this.mAppAmend.getAmendOptions().getBasket().getDropOffLocation()));
            booking.setTopLevelDropOffLocation(TripBookingMapper.mapPlace(this.mAppAmend.getAmendOptions().getBasket().getDropOffLocation()));
            // The package location ids are set after setmVehicle, because they are written through
            // the converted vehicle's package.
            booking.getmVehicle().getmPackage().setmPickupLocationId(this.mAppAmend.getAmendOptions().getBasket().getPickUpLocation().getId());
            booking.getmVehicle().getmPackage().setmDropoffLocationId(this.mAppAmend.getAmendOptions().getBasket().getDropOffLocation().getId());
            booking.setmReferenceNumber(this.mTrip.getBooking().getReference());
            booking.setmFlightNumber(this.mAppAmend.getAmendOptions().getBasket().getFlightNumber());
            booking.setInsurancePurchased(TripBookingMapper.getInsuranceExtra(this.mTrip));
            if (this.mTrip.getAdditionalAppInfo().getFormattedPrepayableExtrasPrices() != null) {
                for (FormattedPrepayableExtra mapPrepayableExtra : this.mTrip.getAdditionalAppInfo().getFormattedPrepayableExtrasPrices()) {
                    booking.setInsuranceAvailableForPurchase(TripBookingMapper.mapPrepayableExtra(mapPrepayableExtra));
                }
            }
            // The session is saved and then loaded back. When isBookingProcess is set, it is
            // validated against the AMEND step before the PAYMENT step is opened. An invalid
            // booking gets the resolver's intent instead.
            BookingSessionData bookingSessionData = new BookingSessionData(trip2, booking, this.mAppAmend, null);
            AppState.saveSession(this, bookingSessionData);
            IntentFactory intentFactory = new IntentFactory(this);
            AppState.BookingFlowStep bookingFlowStep = AppState.BookingFlowStep.AMEND;
            AppState.BookingFlowStep bookingFlowStep2 = AppState.BookingFlowStep.PAYMENT;
            BookingSessionData sessionData = AppState.loadSession(this);
            Intent intent;
            if (sessionData.isBookingProcess) {
                if (BookingValidator.isBookingValid(this, bookingFlowStep, sessionData)) {
                    AppState.saveSession(this, sessionData);
                    intent = intentFactory.intentFor(bookingFlowStep2);
                } else {
                    intent = BookingIntentResolver.buildInvalidBookingIntent(this, bookingFlowStep, sessionData);
                }
            } else {
                intent = intentFactory.intentFor(bookingFlowStep2);
            }
            startActivity(intent);
        } else if (this.mAdditionalFees == null || !this.mAdditionalFees.hasFees() || this.mAdditionalFeesView.validateFees(this.mAdditionalFees.getOneWayFeeId(), this.mAdditionalFees.getYoungDriverFeeId(), this.mAdditionalFees.getSeniorDriverFeeId())) {
            // The loading view stays up until handleResponse receives the reply.
            this.mLoadingView.setVisibility(View.VISIBLE);
            this.mContent.setVisibility(View.GONE);
            confirmAmend();
        }
    }

    /**
     * Sends the confirm-amend request built from the basket.
     */
    public final void confirmAmend() {
        AmendedSearch basket = this.mAppAmend.getAmendOptions().getBasket();
        Location pickUpLocation = basket.getPickUpLocation();
        // The basket's pick-up and drop-off Location objects are given their dates in place, so
        // the basket itself carries them afterwards.
        pickUpLocation.setTimeDate(basket.getPickUpDate());
        Location dropOffLocation = basket.getDropOffLocation();
        dropOffLocation.setTimeDate(basket.getDropOffDate());
        // The DER extra is mapped only when a current DER exists. It uses the booking reference
        // from mBookingStore, which exists only when a trip was supplied.
        Extra extra = CommonHelper.getCurrentDer(this.mAppAmend) != null ? TripStatusMapper.toExtra(CommonHelper.getCurrentDer(this.mAppAmend), this, this.mBookingStore.getBookingRef()) : null;
        RequestController requestController = new RequestController(this, ApiHeaderProvider.provide(this));
        // The two calls differ only in the fee argument: null without fees, otherwise an object
        // built from the three fee ids.
        if (this.mAdditionalFees == null || !this.mAdditionalFees.hasFees()) {
            requestController.doConfirmAmendRequest(this, pickUpLocation, dropOffLocation, this.mAppAmend.getAmendOptions().getVehicleInfo(), TripBookingMapper.getAllAmendExtras(this.mAppAmend), extra, TripBookingMapper.mapDriverInfo(basket), basket.getFlightNumber(), this.mBookingStore, null, true, this.mAppAmend.getAmendOptions().isRebookRequired(), null, this.mCaptureInsurance, this.mRCApplication.getExperiments());
        } else {
            requestController.doConfirmAmendRequest(this, pickUpLocation, dropOffLocation, this.mAppAmend.getAmendOptions().getVehicleInfo(), TripBookingMapper.getAllAmendExtras(this.mAppAmend), extra, TripBookingMapper.mapDriverInfo(basket), basket.getFlightNumber(), this.mBookingStore, null, true, this.mAppAmend.getAmendOptions().isRebookRequired(), AmendRequestBuilder.getFeeReleatedObject(this.mAdditionalFees.getOneWayFeeId(), this.mAdditionalFees.getYoungDriverFeeId(), this.mAdditionalFees.getSeniorDriverFeeId()), this.mCaptureInsurance, this.mRCApplication.getExperiments());
        }
    }
}
