/*
 * Runs the Android Pay confirmation step of a booking. It reads a masked wallet, cart and
 * Braintree client token from the launching intent, shows the vehicle, supplier and price summary,
 * and embeds a Wallet fragment that displays the chosen payment details. Tapping the confirmation
 * button asks for the full wallet through the GoogleApiClient built in onStart. The full wallet
 * arrives in onActivityResult and is tokenized by Braintree. The nonce comes back through
 * onPaymentMethodNonceCreated, is stored on the booking session, and starts the make-booking step.
 * Connection failures are resolved, retried with growing delays, or end on a shared failure
 * screen.
 */
package com.syralor.handset.bookingProcess;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braintreepayments.api.AndroidPay;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.AndroidPayCardNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentMode;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;
import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.ui.BookingSummaryPriceBreakdownView;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.handset.model.response.GooglePayData;
import com.syralor.handset.model.response.Vehicle;

import unnamed.AppComponentHolder;
import unnamed.AnalyticsHelper;
import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.BookingUtils;
import androidx.core.content.ContextCompat;
import unnamed.HandsetUtils;
import unnamed.ErrorDialogListener;
import unnamed.ImageLoader;
import unnamed.IntentFactory;
import unnamed.RetryHandler;

/**
 * The activity is itself the click listener for the confirmation button, the failure listener for
 * the auto-managed GoogleApiClient, and the nonce listener for the Braintree fragment created in
 * onActivityResult.
 */
public class AndroidPayConfirmationActivity extends BaseBookingActivity implements
        View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, PaymentMethodNonceCreatedListener {

    /**
     * These codes tell results apart in onActivityResult. REQUEST_CODE_RESOLVE_ERR has no case
     * there, so results sent under it go to super.
     */
    public static final int REQUEST_CODE_MASKED_WALLET = 1212;
    public static final int REQUEST_CODE_FULL_WALLET = 1213;
    public static final int REQUEST_CODE_RESOLVE_ERR = 1003;

    // Request code whose result carries a wallet error code
    private static final int REQUEST_CODE_WALLET_ERROR = 1;

    /**
     * These keys must match between createIntent, which writes the extras, and readIntentExtras,
     * which reads them back.
     */
    private static final String EXTRA_MASKED_WALLET = "extra.masked_wallet";
    private static final String EXTRA_CART = "extra.cart";
    private static final String EXTRA_CLIENT_TOKEN = "extra.clientToken";

    /**
     * Works with INITIAL_BACKOFF_MILLIS in scheduleRetry: retries wait 3000, 6000 and 12000 ms,
     * and the fourth request ends the flow with an error.
     */
    private static final int MAX_RETRIES = 3;

    private static final int ERROR_USER_ATTEMPTED_PAY_AS_GUEST = 406;

    private static final long INITIAL_BACKOFF_MILLIS = 3000;

    /**
     * The message code that scheduleRetry posts to retryHandler.
     */
    private static final int MSG_RETRY_CREATE_FULL_WALLET = 1010;

    /**
     * Created lazily in initClients and kept for the activity's lifetime; onClick needs it to load
     * the full wallet.
     */
    public GoogleApiClient apiClient;

    /**
     * Starts as the intent extra and is replaced when the masked-wallet result returns OK. Its
     * transaction ids feed the full wallet request, so onClick needs it to be non-null.
     */
    public MaskedWallet maskedWallet;
    public SupportWalletFragment walletFragment;
    public Cart cart;
    public String clientToken;
    public BookingSummaryPriceBreakdownView priceBreakdownView;
    public Handler retryHandler;
    /**
     * Incremented once per scheduled retry. It is both the limit counter and the backoff exponent.
     */
    public int retryCount = 0;

    // Intent Factory
    public IntentFactory intentFactory;

    /**
     * Returns null until onStart has run initClients on that activity.
     */
    public static GoogleApiClient getApiClient(AndroidPayConfirmationActivity activity) {
        return activity.apiClient;
    }

    @Override
    public void initViews() {

        // Must run first, because maskedWallet is passed to the wallet fragment's init params
        // further down.
        readIntentExtras(getIntent());

        intentFactory = new IntentFactory(this);

        ImageView supplImage = (ImageView) findViewById(R.id.supplImage);

        ImageView carImage = (ImageView) findViewById(R.id.img_car);
        TextView txtCar = (TextView) findViewById(R.id.txt_car_name);

        // The vehicle package supplies the name and both images, so the booking session must
        // already hold a vehicle.
        Vehicle.Package pvrs = getBookingSession().booking.getmVehicle().getmPackage();

        txtCar.setText(pvrs.getmName());

        ImageLoader.get().load(pvrs.getCarImageNewLarge()).into(carImage, null);
        ImageLoader.get().load(pvrs.getSupplierImage400()).into(supplImage, null);

        LinearLayout priceBreakdownLayout = (LinearLayout) findViewById(R.id.view_booking_summary_price_breakdown);
        priceBreakdownView = new BookingSummaryPriceBreakdownView(this);
        priceBreakdownView.hideVoucherPriceBreakdown();
        priceBreakdownLayout.addView(priceBreakdownView);

        // The divider switch is applied to a container inside the price breakdown view, so that
        // view must be inflated and added before this lookup.
        LinearLayout summaryContainer = (LinearLayout) priceBreakdownView.findViewById(R.id.pickup_summary_price_holder);
        summaryContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        priceBreakdownView.bindSummary(getBookingSession(), this);

        String toAcceptTermsText = getResources().getString(R.string.androidp_preload_confirmToAcceptTerms_updated);
        // The bracket positions come from the raw string but are applied to the formatted one.
        // endSpan is clamped to the formatted length, and the colour is applied only if '[' exists
        // and the range is non-empty. For example, '[' at 7 and ']' at 13 colour 7 to 12. A
        // missing ']' gives endSpan -2, so no colour is applied.
        int startSpan = TextUtils.indexOf(toAcceptTermsText, "[");
        int endSpan = TextUtils.indexOf(toAcceptTermsText, "]") - 1;

        Spannable spannableTermsString = new SpannableString(HandsetUtils.formatMarkup(toAcceptTermsText));
        if (endSpan > spannableTermsString.length()) endSpan = spannableTermsString.length();
        if (startSpan != -1 && endSpan > startSpan) {
            spannableTermsString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rc_blue)), startSpan, endSpan, 0);
        }

        TextView txtTerms = (TextView) findViewById(R.id.txt_booking_t_and_cs);
        txtTerms.setText(spannableTermsString);

        // The whole terms line is clickable, not only the coloured part, and opens the terms for
        // the current booking.
        txtTerms.setOnClickListener(v -> startActivity(TermsAndConditionsActivity.intentFromBooking(this, getBookingSession().booking)));

        /* set dynamic layout */
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle().setMaskedWalletDetailsTextAppearance(R.style.RC_Text_Body_Regular)
                .setMaskedWalletDetailsHeaderTextAppearance(R.style.RC_Text_Body_Secondary_Semibold_Blue)
                .setMaskedWalletDetailsBackgroundColor(ContextCompat.getColor(this, R.color.rc_white))
                .setMaskedWalletDetailsButtonTextAppearance(R.style.RC_Text_Body_Semibold_Blue)
                .setMaskedWalletDetailsButtonBackgroundResource(R.drawable.button_bg_rounded_transparent);

        // The environment comes from the application build mode, the same value initClients gives
        // the Wallet API. SELECTION_DETAILS mode shows the selected payment details rather than a
        // buy button.
        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder()
                .setEnvironment(mRCApplication.getBuildMode())
                .setFragmentStyle(walletFragmentStyle)
                .setTheme(WalletConstants.THEME_LIGHT)
                .setMode(WalletFragmentMode.SELECTION_DETAILS)
                .build();
        walletFragment = SupportWalletFragment.newInstance(walletFragmentOptions);

        BookingUtils.newBuilder("%%%%%%%%%%%%%%%% walletFragmentOptions environment ").append(walletFragmentOptions.getEnvironment()).toString();

        // Now initialize the Wallet Fragment
        String accountName = SyraLorApp.getAppName();
        // Passing the current maskedWallet makes the fragment show the selection already made.
        // When the user changes it, the result returns under REQUEST_CODE_MASKED_WALLET.
        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWallet(maskedWallet)
                .setMaskedWalletRequestCode(REQUEST_CODE_MASKED_WALLET)
                .setAccountName(accountName);
        walletFragment.initialize(startParamsBuilder.build());

        // attach it to the View
        getSupportFragmentManager().beginTransaction().add(R.id.dynamic_wallet_masked_wallet_fragment, walletFragment, null).commit();


        TextView fullWalletButton = (TextView) findViewById(R.id.full_wallet_confirmation_button);

        // The experiment flag changes only the button label; the click behaviour is the same
        // either way.
        if (AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments().isConsistentCtaForProgressionEnabled()) {
            fullWalletButton.setText(R.string.androidp_preload_go_to_pay);
        } else {
            fullWalletButton.setText(R.string.androidp_preload_booknow);
        }

        // Clicks land in onClick, which switches on this view's id.
        findViewById(R.id.full_wallet_confirmation_button).setOnClickListener(this);
    }

    @Override
    public AppState.BookingFlowStep getBookingStep() {
        return AppState.BookingFlowStep.ANDROID_PAY_CONFIRMATION;
    }

    /**
     * Only AndroidPayCardNonce is handled; any other nonce type is ignored, with no error and no
     * navigation. The nonce string is packed into GooglePayData with two fixed leading values, and
     * then the make-booking step starts.
     */
    public void handleNonce(final PaymentMethodNonce paymentMethodNonce) {
        if (paymentMethodNonce instanceof AndroidPayCardNonce) {
            AndroidPayCardNonce androidPayCardNonce = (AndroidPayCardNonce) paymentMethodNonce;
            getBookingSession().booking.isGooglePayAvailable(true);
            GooglePayData androidPayData = new GooglePayData("1", "braintree_android", androidPayCardNonce.getNonce());
            getBookingSession().booking.setGooglePayData(androidPayData);
            startActivity(intentFactory.intentFor(AppState.BookingFlowStep.MAKE_BOOKING));
        }
    }

    /* Initialise Android Pay */
    public void initClients() {
        // Check for existing client
        if (apiClient == null) {
            // Built only once per activity. enableAutoManage ties connecting and disconnecting to
            // this activity's lifecycle and sends failures to onConnectionFailed.
            apiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
                    .addApi(Wallet.API, new Wallet.WalletOptions.Builder().setEnvironment(mRCApplication.getBuildMode()).setTheme(WalletConstants.THEME_LIGHT).build())
                    .build();
        }
        // A new handler on the main looper is created on every onStart call, so scheduleRetry must
        // not run before onStart.
        retryHandler = new RetryHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Failures are handled in order: start a resolution intent if one exists; show the
        // user-resolvable dialog; retry on internal or network errors; otherwise give up.
        if (result.hasResolution()) {
            try {
                // If the resolution intent cannot be sent, the failure is treated like a transient
                // error and goes through the same limited retry path.
                result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                // Try connecting again
                scheduleRetry();
            }
        } else {
            int errorCode = result.getErrorCode();
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            if (googleApiAvailability.isUserResolvableError(errorCode)) {
                googleApiAvailability.getErrorDialog(this, errorCode, REQUEST_CODE_RESOLVE_ERR, new ErrorDialogListener(this)).show();
            } else if (errorCode == ConnectionResult.INTERNAL_ERROR || errorCode == ConnectionResult.NETWORK_ERROR) {
                scheduleRetry();
            } else {
                // Nothing can be done about the unresolvable error
                finishWithError(errorCode);
            }
        }
    }

    /**
     * The delay is INITIAL_BACKOFF_MILLIS times 2 to the power of retryCount, which gives 3000 ms,
     * then 6000, then 12000. After MAX_RETRIES calls, the next call finishes with an error instead
     * of posting.
     */
    public final void scheduleRetry() {
        if (retryCount < MAX_RETRIES) {
            Message msg = retryHandler.obtainMessage(MSG_RETRY_CREATE_FULL_WALLET);
            long retryDelay = (long) (INITIAL_BACKOFF_MILLIS * Math.pow(2, retryCount));
            retryHandler.sendMessageDelayed(msg, retryDelay);
            retryCount++;
        } else {
            finishWithError(402);
        }
    }

    /**
     * The error code changes only logging, and ERROR_USER_ATTEMPTED_PAY_AS_GUEST skips it. Every
     * code shows the same failure confirmation screen and closes this activity.
     */
    public final void finishWithError(int errorCode) {

        switch (errorCode) {
            case ERROR_USER_ATTEMPTED_PAY_AS_GUEST:
                break;

            default:
                BookingUtils.logError("some other error", errorCode);
                break;
        }
        startActivity(GenericConfirmationActivity.buildIntent(this,
                R.string.rcicons_outlined_cross_in_circle,
                getString(R.string.androidp_preload_something_went_wrong),
                R.color.rc_bright_red,
                getString(R.string.androidp_preload_payment_failed_error_try_alt),
                getString(R.string.androidp_preload_backtopayment),
                true,
                null,
                null,
                null,
                false));
        // Finishing means that going back from the failure screen does not return to this
        // confirmation step.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_WALLET_ERROR:
                // If the intent has no error code, getIntExtra returns 0, which is then sent to
                // finishWithError.
                finishWithError(data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, 0));
                break;
            case REQUEST_CODE_MASKED_WALLET:
                if (resultCode == WalletConstants.RESULT_ERROR) {
                    finishWithError(data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, 0));
                } else if (resultCode == RESULT_OK && data.hasExtra(WalletConstants.EXTRA_MASKED_WALLET)) {
                    maskedWallet = data.getParcelableExtra(WalletConstants.EXTRA_MASKED_WALLET);
                }
                break;
            case REQUEST_CODE_FULL_WALLET:
                // Tokenizing is asynchronous: the nonce reaches onPaymentMethodNonceCreated later,
                // and that callback then continues the booking.
                if (resultCode == RESULT_OK) {
                    // create braintreeHelper here and hand the nonce over
                    FullWallet mFullWallet = data.getParcelableExtra(WalletConstants.EXTRA_FULL_WALLET);
                    BookingUtils.newBuilder("FULL WALLET google transaction id IS ***** ").append(mFullWallet.getGoogleTransactionId()).toString();
                    BookingUtils.newBuilder("FULL WALLET IS ***** ").append(new Gson().toJson(mFullWallet)).toString();
                    BraintreeFragment braintreeHelper;
                    try {
                        // If creating the helper throws InvalidArgumentException, no nonce is
                        // produced and the flow ends with an error.
                        braintreeHelper = BraintreeFragment.newInstance(this, clientToken);
                        // The nonce is posted to this screen (onPaymentMethodNonceCreated).
                        AndroidPay.tokenize(braintreeHelper, mFullWallet);
                        // Tracked as soon as tokenize returns without an exception, before any
                        // nonce has arrived.
                        AnalyticsHelper.getInstance(this).trackEvent("Payment", "AndroidPayUsed", null, "1");
                    } catch (InvalidArgumentException exception) {
                        finishWithError(WalletConstants.ERROR_CODE_UNKNOWN);
                    }
                } else {
                    // Any result other than OK, including a user cancel, ends on the failure
                    // screen.
                    finishWithError(1234);
                }
                break;

            default:
                // Unknown codes, including the REQUEST_CODE_RESOLVE_ERR results, fall through to
                // the base activity.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.full_wallet_confirmation_button:
                // The full wallet request reuses the masked wallet's Google and merchant
                // transaction ids and the cart from the intent. The response arrives under
                // REQUEST_CODE_FULL_WALLET.
                FullWalletRequest request = FullWalletRequest.newBuilder()
                        .setGoogleTransactionId(maskedWallet.getGoogleTransactionId())
                        .setMerchantTransactionId(maskedWallet.getMerchantTransactionId())
                        .setCart(cart)
                        .build();
                BookingUtils.newBuilder("full wallet request is .......").append(new Gson().toJson(request)).toString();
                Wallet.Payments.loadFullWallet(apiClient, request, REQUEST_CODE_FULL_WALLET);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. The API client is built only the first time, but the retry handler
        // is replaced each time.
        initClients();
    }

    /**
     * The counterpart of readIntentExtras; the three values travel as intent extras under the
     * private keys.
     */
    public static Intent createIntent(Context context, MaskedWallet maskedWallet, Cart cart, String clientToken) {
        Intent intent = new Intent(context, AndroidPayConfirmationActivity.class);
        intent.putExtra(EXTRA_MASKED_WALLET, maskedWallet);
        intent.putExtra(EXTRA_CART, cart);
        intent.putExtra(EXTRA_CLIENT_TOKEN, clientToken);
        return intent;
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce nonce) {
        BookingUtils.newBuilder("Braintree payment nonce is ***** ").append(new Gson().toJson(nonce)).toString();

        handleNonce(nonce);
    }

    /**
     * A missing extra leaves its field null. The cart and client token are only read later, in
     * onClick and onActivityResult.
     */
    public void readIntentExtras(Intent intent) {
        maskedWallet = intent.getParcelableExtra(EXTRA_MASKED_WALLET);
        cart = intent.getParcelableExtra(EXTRA_CART);
        clientToken = intent.getStringExtra(EXTRA_CLIENT_TOKEN);
    }

    @Override
    public String getAnalyticsKey() {
        return "AndroidPayConfirmation";
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        // The layout must contain every view id that initViews looks up, including the wallet
        // fragment container and the confirmation button.
        return R.layout.androidpay_confirmation_activity;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_paymentdetails;
    }
}
