/*
 * Runs the security-details step of booking. It shows the saved card, takes the CVV and, where
 * needed, the address, insurance postcode and extra fees, then writes them into the shared session
 * booking and opens the next step. initialize loads the session and services and puts an empty
 * card on the booking. It then builds the screen through setupViews, or for post-booking flows
 * first shows a loader while a display currency is fetched off the main thread. setupViews may
 * send the fee request that handleResponse answers. submitBooking checks each input in turn and
 * only then calls fillCardDetails and navigates.
 */
package com.syralor.handset.bookingProcess;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.components.PayableTodayViewImpl;
import com.syralor.handset.hub.ui.HubDiscountsView;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppAdditionalFeeRS;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.trips.captureInsurance.customView.view.CaptureInsuranceView;
import com.syralor.handset.ui.AddressView;
import com.syralor.network.controller.RequestController;
import com.syralor.handset.session.SPManager;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import unnamed.AnalyticsHelper;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.Logger;
import unnamed.AppState;
import unnamed.AppState.BookingFlowStep;
import unnamed.AssetTextLoader;
import unnamed.BaseBookingActivity;
import unnamed.BaseRequest;
import unnamed.BookingIntentResolver;
import unnamed.BooleanHolder;
import unnamed.CardTypeMapper;
import unnamed.CurrencyHelper;
import unnamed.DeviceCheck;
import unnamed.ExperimentsProvider;
import unnamed.FocusChangeListener;
import unnamed.HandsetUtils;
import unnamed.InsuranceCheckFunction;
import unnamed.KeyEncoder;
import unnamed.LoadingFragmentFactory.LoadingType;
import unnamed.UiSchedulers;
import unnamed.PaymentSummaryPresenter;
import unnamed.ValueFormatter;
import unnamed.PriceSummaryPresenter;
import unnamed.PrivacyLinkSpan;
import unnamed.RentalCoverHelper;
import unnamed.SearchTextFormatter;
import unnamed.BackgroundSchedulers;
import unnamed.SecurityDetailsActionListener;
import unnamed.SecurityDetailsHandler;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.PricePresenter;
import unnamed.TermsLinkSpan;
import unnamed.TextAppender;

public class SecurityDetailsActivity extends BaseBookingActivity implements View.OnClickListener, HubDiscountsView.DiscountSelectionListener {
    /**
     * Card type that getCardName falls back to when the type code is not an integer.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Holds the currency subscription made in initialize so that onDestroy can dispose of it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public CardTypeMapper cardTypeMapper;
    public RequestController requestController;
    public BookingSessionData sessionData;
    public BookingIntentResolver navigator;
    public CreditCard creditCard;
    public ExperimentsProvider configuration;
    public ScrollView scrollView;
    public AddressView addressView;
    public Button bookNowButton;
    public PayableTodayViewImpl payableTodayView;
    public MaterialEditText cvvInput;
    public View termsPanel;
    /**
     * Null until handleResponse binds a successful fee response; submitBooking checks fees only
     * when this is set.
     */
    public AdditionalFeesView feesView;
    /**
     * True when the CCV step applies to this session; it gates the hub discounts, the fee request
     * and the fee check.
     */
    public boolean ccvRequired;
    /**
     * Set in setupViews from the insurance check; when true, submitBooking needs a valid postcode
     * from the capture view and fillCardDetails copies postcode into the driver.
     */
    public boolean insuranceCaptureRequired;
    /**
     * Filled by requiresPostcode from the amend basket or by submitBooking from the insurance
     * view; empty until then.
     */
    public String postcode = "";
    public Hello hello;
    /**
     * Both the input length limit and the minimum CVV length; it stays 4 unless getCardName finds
     * a matching card type and replaces it with that card's CCV length.
     */
    public int cvvLength = 4;
    /**
     * Cleared by setupViews when the CVV field is hidden for supplier-guarantee bookings, so
     * submitBooking then skips the CVV check.
     */
    public boolean cvvValidationRequired = true;
    /**
     * Created in setupViews, and rebound after activity results and after a hub discount is
     * chosen.
     */
    public PricePresenter summaryController;
    public CaptureInsuranceView captureInsuranceView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 100 returning 1001 reloads the booking's card and clears any CVV already typed,
        // so a CVV entered for the earlier card is not reused.
        if (requestCode == 100 && resultCode == 1001) {
            creditCard = sessionData.booking.getmCard();
            cvvInput.setText("");
        } else if (requestCode == 200 && resultCode == 2001) {
            setupViews();
            submitBooking();
        }

        // The summary is rebound only when the presenter reports it is stale and a booking exists.
        if (summaryController.needsRefresh() && sessionData.booking != null) {
            summaryController.bind(sessionData);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == bookNowButton) {
            submitBooking();
        } else if (view.getId() == R.id.card_terms_bar) {
            // Tapping the terms bar hides the keyboard and then toggles the card terms panel
            // between shown and gone.
            HandsetUtils.hideKeyboard(this);

            if (termsPanel.getVisibility() == View.VISIBLE) {
                termsPanel.setVisibility(View.GONE);

            } else {
                termsPanel.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (requestController != null) {
            // Cancels the requests this activity started, such as the fee request.
            requestController.cancelRequestNew(this);
        }
        // Disposing here drops a pending currency load once the screen is destroyed.
        disposables.dispose();
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_security_details;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_security_details;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final void initialize() {
        hello = AppComponentHolder.INSTANCE.get(this).userManager().hello();
        configuration = AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments();

        sessionData = AppState.getSession(this);
        navigator = new BookingIntentResolver(this);
        requestController = new RequestController(this, ApiHeaderProvider.get(this));

        cardTypeMapper = new CardTypeMapper(hello);

        // Replaces any card on the session booking with an empty one; fillCardDetails later fills
        // this same object.
        CreditCard creditCard = new CreditCard();
        sessionData.booking.setmCard(creditCard);

        ccvRequired = AppState.isStepRequired(this, BookingFlowStep.CCV, sessionData);

        // Hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // Post-booking flows need a currency first, so a loader is shown and setupViews is not
        // called directly on this path.
        if (sessionData.isPostBooking()) {
            showLoadingFragment(LoadingType.GENERIC);
            String baseCurrency = sessionData.booking
                    .getmVehicle()
                    .getmPackage()
                    .getmPrice()
                    .getmCurrency();
            // An amend that carries a display currency uses that code; every other case uses the
            // package's price currency.
            Single<Currency> single = sessionData.isAmendBooking && sessionData.appAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency() != null ?
                    CurrencyHelper.getCurrencyFromRates(this, sessionData.appAmend.getAmendOptions().getAdditionalInfo().getDisplayPrices().getDisplayCurrency()) :
                    CurrencyHelper.getCurrencyFromRates(this, baseCurrency);
            // The rate lookup runs on the IO scheduler and its result is delivered on the main
            // thread.
            Single<Currency> scheduled = single.subscribeOn(BackgroundSchedulers.io)
                    .observeOn(UiSchedulers.mainThread());
            ConsumerSingleObserver<Currency> subscriber = new ConsumerSingleObserver<>(
                    new SecurityDetailsHandler(this),
                    new SecurityDetailsActionListener(this));
            scheduled.subscribe(subscriber);
            // Kept so the subscription is disposed in onDestroy.
            disposables.add(subscriber);
        } else {
            setupViews();
        }
    }

    @Override
    public final BookingFlowStep getPageType() {
        return BookingFlowStep.CCV;
    }

    /**
     * Builds every section of the screen from the session. It must run before submitBooking, which
     * reads the views and flags set here.
     */
    public final void setupViews() {
        scrollView = findViewById(R.id.scrollView);
        payableTodayView = findViewById(R.id.security_details_payable_today);
        payableTodayView.setOnBookingSummaryClickListener(new SecurityDetailsActionListener(this));
        payableTodayView.setOnPayablePriceClickListener(new SecurityDetailsHandler(this));

        // Unsupported devices and the amend, pay-balance and re-enter-payment flows use the
        // payment summary; all other flows use the price summary with the base-price currency and
        // the saved country.
        if(!DeviceCheck.isSupported(this) || sessionData.isAmendBooking || sessionData.isPayBalance || sessionData.isReEnterPayment) {
            summaryController = new PaymentSummaryPresenter(this, currency);
        } else {
            boolean isPostBooking = AppState.isStepAvailable(this, sessionData) || sessionData.isAmendBooking || sessionData.isAddCoverPolicyPostBooking();
            Single<Currency> priceItemsCurrencyObservable = CurrencyHelper.getCurrencyByCode(this, sessionData.booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency());
            Country selectedCountry = new SPManager(this).getCountry();
            summaryController = new PriceSummaryPresenter(selectedCountry,
                    currency,
                    priceItemsCurrencyObservable,
                    isPostBooking,
                    new ValueFormatter(7));
        }
        summaryController.attachView(payableTodayView);
        summaryController.bind(sessionData);


        TextView privacy_msg_jp = findViewById(R.id.privacy_message_jp);
        TextView privacy_msg_jp_after_booked = findViewById(R.id.privacy_message_jp_after_booked);

        // When the saved country is jp, the plain privacy message is shown, or the after-booked
        // one when insurance or rental cover is on the booking; other countries get the linked
        // terms text.
        if (new SPManager(this).getCountry() != null && new SPManager(this).getCountry().getmCode().equalsIgnoreCase("jp")) {
            if (sessionData.booking != null && (sessionData.booking.isInsuranceAdded() || sessionData.booking.isRentalCoverPolicyAdded())) {
                privacy_msg_jp_after_booked.setVisibility(View.VISIBLE);
            } else {
                privacy_msg_jp.setVisibility(View.VISIBLE);
            }
        } else {
            TermsLinkSpan terms = new TermsLinkSpan(this);
            PrivacyLinkSpan policy = new PrivacyLinkSpan(this);
            try {
                TextView termsAndConditions = findViewById(R.id.booking_terms_text);
                termsAndConditions.setVisibility(View.VISIBLE);
                final String[] keyWords = new String[2];
                final String textToFormat = getResources().getString(R.string.androidp_preload_confirm_to_accept_terms_security);
                // The first and last bracketed words become link keywords. For example, "Read
                // [Privacy] and [Terms]" gives Privacy and Terms and the text "Read Privacy and
                // Terms". The span array lists privacy before terms, matching that order. With no
                // ']', substring gets an end of -1 and throws into the catch below.
                keyWords[0] = textToFormat.substring(textToFormat.indexOf('[') + 1, textToFormat.indexOf(']'));
                keyWords[1] = textToFormat.substring(textToFormat.lastIndexOf('[') + 1, textToFormat.lastIndexOf(']'));
                final String text = textToFormat.replace("[", "").replace("[", "").replaceAll("[\\[\\]]", "");
                final SpannableString fullTnCsText = AssetTextLoader.loadLinkedText(this, text, keyWords, new ClickableSpan[]{policy, terms});
                termsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
                termsAndConditions.setText(fullTnCsText, TextView.BufferType.SPANNABLE);
            } catch (StringIndexOutOfBoundsException e) {
                // Without the bracketed link markers the terms text is left unset
            }
        }

        // Supplier-guarantee bookings show a card message: the CDI prompt when rental cover CDW
        // was taken, otherwise the guarantee text with the supplier's name.
        if (TextAppender.isSupplierGuarantee(sessionData.booking)) {
            findViewById(R.id.credit_card_msg).setVisibility(View.VISIBLE);
            TextView creditCardSupplierGuaranteeOrCDI = findViewById(R.id.tv_credit_card_msg);
            if (RentalCoverHelper.getHasRentalCoverCdwBeenTaken(sessionData.booking)) {
                creditCardSupplierGuaranteeOrCDI.setText(R.string.androidp_preload_crediCardCDIPromtInfo_updated);
            } else {
                creditCardSupplierGuaranteeOrCDI.setText(HandsetUtils.formatString(this, R.string
                                .androidp_preload_crediCardSupplierGuaranteeInfo_updated,
                        new String[]{sessionData.booking.getmVehicle()
                                .getmPackage()
                                .getmSupplier()
                                .getSupplierName()}));
            }
        } else {
            findViewById(R.id.credit_card_msg).setVisibility(View.GONE);
        }

        addressView = findViewById(R.id.address_view);
        boolean reqAddress = KeyEncoder.requiresAddress(sessionData);
        addressView.bindBooking(sessionData.booking, findViewById(R.id.app_root), reqAddress);
        addressView.setupScrolling(scrollView);

        cvvInput = findViewById(R.id.security_input);

        final View cvvHint = findViewById(R.id.security_why);

        Contract contract = sessionData.booking.getContract();
        // The CVV field and its hint are hidden only for a supplier guarantee with no rental cover
        // CDW whose contract does not need a guarantee.
        if (TextAppender.isSupplierGuarantee(sessionData.booking) && !RentalCoverHelper.getHasRentalCoverCdwBeenTaken(sessionData.booking) && !contract.isGuaranteeNecessary()) {
            cvvValidationRequired = false;
            cvvInput.setVisibility(View.GONE);
            cvvHint.setVisibility(View.GONE);
        } else {
            cvvInput.setVisibility(View.VISIBLE);
            cvvHint.setVisibility(View.VISIBLE);
        }

        cvvInput.setOnFocusChangeListener(new FocusChangeListener(this, cvvHint, 1));

        // With the BOOK_NOW_V2 experiment on, the v2 button is shown and the older one hidden; in
        // both cases bookNowButton is the button wired to onClick.
        if(configuration.isEnabled(ExperimentsProvider.BOOK_NOW_V2)) {
            bookNowButton = findViewById(R.id.v2_book_now);
            bookNowButton.setVisibility(View.VISIBLE);
            findViewById(com.google.android.gms.wallet.R.id.book_now).setVisibility(View.GONE);
        } else {
            bookNowButton = findViewById(com.google.android.gms.wallet.R.id.book_now);
        }
        termsPanel = findViewById(R.id.card_terms_panel);
        findViewById(R.id.card_terms_bar).setOnClickListener(this);

        TextView lastDigits = findViewById(R.id.card_number);
        TextView cardName = findViewById(R.id.card_name);
        TextView cardHolder = findViewById(R.id.card_holder_name);
        TextView cardExpiry = findViewById(R.id.card_expiry_date);
        lastDigits.setText(getString(R.string.payment_card_leading_dots, sessionData.cardInfoData.getLast_digits()));
        // getCardName runs before the length filter below because it updates cvvLength. For
        // example, a matched card with CCV length 3 limits input to 3 digits.
        cardName.setText(getCardName(hello, sessionData.cardInfoData.getCard_type()));
        cvvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
        cardHolder.setText(sessionData.cardInfoData.getCard_holder());
        cardExpiry.setText(sessionData.cardInfoData.getExpiry_date());

        bookNowButton.setText(getString(R.string.androidp_preload_booknow) + " - " + getString(R.string.androidp_preload_hundred_percent_secure));
        bookNowButton.setOnClickListener(this);


        // Hub discounts appear only in CCV flows that have a non-empty list of available
        // discounts; otherwise the view and its divider are hidden.
        if (ccvRequired && sessionData.hubPointsDiscounts != null && sessionData.hubPointsDiscounts.getAvailableDiscounts() != null && sessionData.hubPointsDiscounts.getAvailableDiscounts().size() > 0) {
            HubDiscountsView hubDiscountsView = findViewById(R.id.hub_discounts_view);
            // Uses the first name when a login is stored, otherwise an empty name.
            String name = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin() != null
                    ? AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getFirstName()
                    : "";
            hubDiscountsView.showDiscounts(name, currency, sessionData.hubPointsDiscounts, this);
        } else {
            findViewById(R.id.hub_discounts_view).setVisibility(View.GONE);
            findViewById(R.id.hub_discounts_divider).setVisibility(View.GONE);
        }

        if (ccvRequired) {
            // The fee request is sent only in CCV flows that isSameSiteEligible accepts, and its
            // loader is hidden in handleResponse; all other cases hide the fee section and its
            // divider.
            if (SearchTextFormatter.isSameSiteEligible(sessionData.booking)) {
                showLoadingFragment(LoadingType.GENERIC);
                // Request code 81 fetches the additional fees
                BaseRequest request = new BaseRequest(
                        SearchTextFormatter.bookingToSearchParams(sessionData.booking),
                        ApiHeaderProvider.get(this),
                        RequestController.getTrackingCode(this),
                        RequestController.getCRMLoginSecure(this),
                        81);
                requestController.doRequest(this, request, this);
            } else {
                findViewById(R.id.container_fees).setVisibility(View.GONE);
                findViewById(R.id.additional_fees_divider).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.container_fees).setVisibility(View.GONE);
            findViewById(R.id.additional_fees_divider).setVisibility(View.GONE);
        }


        BooleanHolder isInsuranceRequired = new BooleanHolder();
        // The check reports its answer through the holder, which is read right after.
        InsuranceCheckFunction function = new InsuranceCheckFunction(sessionData, isInsuranceRequired);
        if (sessionData != null && hello != null && configuration != null) {
            function.invoke(sessionData, hello, configuration);
        }

        insuranceCaptureRequired = isInsuranceRequired.value;
        captureInsuranceView = findViewById(R.id.insurance_driver_capture);
        captureInsuranceView.initPresenter(hello);

        if (insuranceCaptureRequired) {
            captureInsuranceView.setVisibility(View.VISIBLE);
        } else {
            captureInsuranceView.setVisibility(View.GONE);
        }

        // When requiresPostcode accepts the amend postcode, the insurance capture view is hidden
        // even if capture is required.
        if (requiresPostcode(hello)) {
            captureInsuranceView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the postcode of the amended booking and tells whether it is valid for the customer's country
     */
    public final boolean requiresPostcode(Hello hello) {
        // For example, country of residence us with a postcode that KeyEncoder accepts for the US
        // or Canada returns true. A missing amend or hello returns false and leaves postcode
        // unchanged.
        boolean postcodeValidate = false;
        if (sessionData.appAmend != null && hello != null) {
            postcode = sessionData.appAmend.getAmendOptions().getBasket().getPostcode();
            // US and CA check a zip code, ES a postcode
            boolean cityPoint =
                    ("us".equals(hello.getCOR()) ||
                            "ca".equals(hello.getCOR())) &&
                            KeyEncoder.isUsOrCanadaPostcode(postcode);

            boolean spanishCustomer = "es".equals(hello.getCOR()) &&
                    KeyEncoder.isSpanishPostcode(postcode);

            if (cityPoint || spanishCustomer)
                postcodeValidate = true;
        }
        return postcodeValidate;
    }

    /**
     * Saves the entered card details in the booking object
     */
    public final void fillCardDetails() {
        // Writes into the card object already on the booking, which is the empty one set in
        // initialize.
        creditCard = sessionData.booking.getmCard();
        // Needs a stored login, because this chain is read without null checks.
        Secure secure = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson().getSecure();
        String email = secure.getEmailAddress();
        String info = secure.getPass();
        String token = sessionData.cardInfoData.getToken();

        creditCard.setToken(token);
        sessionData.booking.setInfo(info);
        sessionData.booking.setEmailForPayment(email);

        String cardName = getCardName(hello, sessionData.cardInfoData.getCard_type());
        // The mapping is looked up by card name; with no mapping, the card type is left unset.
        CardTypeMapper.Mapping mapping = cardTypeMapper.findMapping(cardName);
        creditCard.setmName(cardName);
        creditCard.setmCardHolder(sessionData.cardInfoData.getCard_holder());
        creditCard.setmNumber(sessionData.cardInfoData.getLast_digits());
        creditCard.setmCCV(cvvInput.getText()
                .toString());

        if (mapping != null) {
            creditCard.setmType(mapping.type);
        }
        sessionData.booking.setmCard(creditCard);

        // Only insurance-capture flows copy the postcode into the driver.
        if (insuranceCaptureRequired) {
            sessionData.booking.getmDriver().setmPostCode(postcode);
        }
    }

    /**
     * Retrieves the card type name from the card type code
     */
    public final String getCardName(Hello hello, String type) {
        String cardName = "";
        int cardType = INITIAL_VALUE;
        // A code that does not parse is logged and leaves cardType at INITIAL_VALUE.
        try {
            cardType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            Logger.log("SecurityDetailsActivity", e.toString(), true);
        }
        // The first supported card with a matching type wins, and its CCV length also becomes
        // cvvLength. With no match, the name is empty and cvvLength is unchanged.
        for (CreditCard supportedCard : hello.getCreditCards()) {
            if ( supportedCard.getmType() == cardType) {
                cardName = supportedCard.getmName();
                cvvLength = supportedCard.getmCCVLength();
                break;
            }
        }

        return cardName;
    }

    /**
     * Validates the additional fees, the address, the CCV and the postcode, then saves the card details and moves on to making the booking
     */
    public final void submitBooking() {
        //validate additional fees
        boolean validCcv = true;
        // Invalid fees stop the submit early, with a 500 ms scroll to the fee section; nothing
        // else is checked in that case.
        if (ccvRequired && feesView != null) {
            boolean validFees = feesView
                    .validateFees(sessionData.booking.getOneWayFeeId(),
                            sessionData.booking.getYoungDriverFeeId(),
                            sessionData.booking.getSeniorDriverFeeId());
            if (!validFees) {
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", feesView.getTop());
                animator.setDuration(500);
                animator.start();
                return;
            }
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Check the address when the booking needs one
        boolean reqAddress = KeyEncoder.requiresAddress(sessionData);
        // A failed address check marks the form invalid, but checking carries on so that the CVV
        // error can show as well.
        if (reqAddress) {
            if (addressView.validate()) {
                sessionData.booking.getContract().setCountryCode(addressView.getCountry().getmCode());
                sessionData.booking.getContract().setStateCode(addressView.getState() == null ? null : addressView.getState().getmCode());
                sessionData.booking.getmDriver().setmCountry(addressView
                                .getCountry()
                                .getmCode());
                sessionData.booking.getmDriver().setmCity(addressView
                                .getCity());
                sessionData.booking.getmDriver().setmAddress(addressView
                                .getAddress());
                sessionData.booking.getmDriver().setmPostCode(addressView
                                .getZip());
            } else {
                validCcv = false;
            }
        }

        cvvInput.clearFocus();
        String cvv = cvvInput.getText()
                .toString();
        // A CVV shorter than cvvLength fails, for example 3 digits when cvvLength is 4. Focus
        // moves to the field only if the address did not already fail.
        if (cvvValidationRequired &&
                (TextUtils.isEmpty(cvv) || cvv.length() < cvvLength)) {
            if (validCcv) {
                cvvInput.requestFocus();
            }
            cvvInput.setError(getResources().getString(R.string.androidp_preload_validator_invalidCCV));
            validCcv = false;
        }

        boolean validPostCode = true;

        boolean postcodeValidate = requiresPostcode(hello);

        // A postcode that requiresPostcode accepts passes outright. Otherwise, when insurance
        // capture is required, the capture view's postcode must be valid and is then stored for
        // fillCardDetails.
        if(postcodeValidate) {
            validPostCode = true;
        } else if (insuranceCaptureRequired && !captureInsuranceView.isPostcodeValid()) {
            validPostCode = false;
        } else if(insuranceCaptureRequired && captureInsuranceView.isPostcodeValid()) {
            postcode = captureInsuranceView.getPostcode();
        }

        // The keyboard is hidden only when every check has passed.
        if (imm != null && validCcv && validPostCode) {
            imm.hideSoftInputFromWindow(cvvInput.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Decide what screen to go after book now
        if (validCcv && validPostCode) {
            // Card details are written only after all checks pass, and then the step after CCV,
            // MAKE_BOOKING, is opened.
            fillCardDetails();
            startActivity(navigator.resolveTwoStepIntent(BookingFlowStep.CCV, BookingFlowStep.MAKE_BOOKING));
        }
    }

    @Override
    public final String getAnalyticsKey() {
        return "SecurityDetails";
    }

    @Override
    public final void handleResponse(final int requestCode, BaseResponse response) {
        // The loader is hidden for every response; the response is then ignored once the activity
        // is finishing or destroyed.
        hideLoadingFragment();
        if (!isDestroyed() && !isFinishing()) {
            if (requestCode == 81)
            {
                if (!response.hasError())
                {
                    AppAdditionalFeeRS fees = (AppAdditionalFeeRS) response;
                    // When setFees returns false, no fee section is shown and feesView stays null,
                    // so submitBooking skips fee checks.
                    if (sessionData.booking.setFees(fees))
                    {
                        feesView = findViewById(R.id.container_fees);
                        Booking booking = sessionData.booking;
                        feesView.bindFees(this,
                                booking.getOneWayFeeId(),
                                booking.getYoungDriverFeeId(),
                                booking.getSeniorDriverFeeId(),
                                fees);

                        feesView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        findViewById(R.id.container_fees).setVisibility(View.GONE);
                    }

                } else {
                    findViewById(R.id.container_fees).setVisibility(View.GONE);
                }
            } else {
                // All other request codes go to the base class.
                super.handleResponse(requestCode, response);
            }
        }
    }

    @Override
    public final void onDiscountSelected(AppLoyaltyPointsAndDiscountsRS.HubDiscount discount) {
        // A null discount is still passed to setHubDiscount but is not logged.
        if(discount != null) {
            AnalyticsHelper.getInstance(this).logEvent("Hub", "BookingProcess", "" + discount.getAmount(), "1");
        }
        sessionData.booking.setHubDiscount(discount);

        // The total price is recomputed in the current currency before the summary is refreshed.
        sessionData.booking.addTotalPrice(currency);

        // Scrolls to the payable-today view and rebinds the summary only when the animation ends,
        // using the session re-read through the application context.
        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", payableTodayView.getTop());
        animator.setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Context applicationContext = SecurityDetailsActivity.this.getApplicationContext();
                summaryController.bind(AppState.getSession(applicationContext));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }
}
