/*
 * Drives the final booking step: once initialize runs, it uses flags on the shared AppState to
 * decide whether to book at once, get or re-authorize a card vault token first, or run the 3DS
 * card payment flow. It then sends the booking, amend, convert-quote, re-enter-payment or
 * post-booking cover request that fits the current flow. Replies come back through indexed
 * consumer objects, handleResponse and onRequestDone. The last two update AppState, save the
 * booking through the view model, or swap the content for an error fragment or confirmation
 * screen. bookingErrorCode is the state shared between a failed result and onBackPressed, and
 * onDestroy disposes the Rx subscriptions held here and in the payment flow's presenter.
 */
package com.syralor.handset.bookingProcess.booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.syralor.cardvaultservice.CardVaultHelper;
import com.syralor.datepickernew.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.other.PostBookingCoverPolicyContent;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.CoverPolicyType;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.TripList;
import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.AmendedSearch;
import com.syralor.handset.model.response.gson.AppAddCoverPolicyRS;
import com.syralor.handset.model.response.gson.AppReEnterPaymentDetailsRS;
import com.syralor.handset.model.response.gson.DriverInfo;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails;
import com.syralor.handset.model.response.gson.AppAmendRS;
import com.syralor.handset.searchresults.SearchResultsActivity;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.network.controller.RequestController;
import com.syralor.network.requests.gson.MicroConversionEvent;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.ScreenEventHandler;
import unnamed.AnalyticsHelper;
import unnamed.AnalyticsLogger;
import unnamed.ApiContext;
import unnamed.ApiHeaderProvider;
import unnamed.AppAmendRequest;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppDatabase;
import unnamed.AppTripAccountRepository;
import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.BaseRequest;
import unnamed.BillingAddressCaptureFragment;
import unnamed.BillingAddressFragment;
import unnamed.BillingAddressFragmentNavigator;
import unnamed.BookingScreen;
import unnamed.BookingErrorConsumer;
import unnamed.BookingResultConsumer;
import unnamed.BookingViewModel;
import unnamed.BookingViewModelFactory;
import unnamed.CallIntents;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import unnamed.CardRequestFactory;
import unnamed.ClickActionListener;
import unnamed.ClickDispatcher;
import unnamed.CommonHelper;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import unnamed.Event;
import unnamed.EventObserver;
import unnamed.CountryRepository;
import unnamed.HandsetUtils;
import unnamed.KeyEncoder;
import unnamed.Logger3;
import unnamed.MessageFragment;
import unnamed.NetworkChecker;
import unnamed.NoConnectionFragment;
import unnamed.PaymentDetailsRules;
import unnamed.PaymentFlow;
import unnamed.PhoneCallHelper;
import unnamed.PlacesRepository;
import unnamed.PostBookingCoverPolicyRequest;
import unnamed.ReEnterPaymentRequest;
import unnamed.RequestParams;
import unnamed.RequestBuilder;
import unnamed.SealedHolder;
import unnamed.SessionCookieManager;
import unnamed.TextAppender;
import com.adyen.threeds2.ThreeDS2Service;
import unnamed.ThreeDsChallengeFragment;
import unnamed.ThreeDsChallengeHandler;
import unnamed.ThreeDsChallengeLauncher;
import unnamed.ThreeDsEventLogger;
import unnamed.ThreeDsPreCheckHandler;
import unnamed.ThreeDsPreCheckStep;
import unnamed.ThreeDsPresenter;
import unnamed.ThreeDsRequestService;
import unnamed.TripBookingMapper;
import unnamed.UiSchedulers;

/**
 * Outcomes reach this screen through numbered request ids handled in handleResponse and
 * onRequestDone, and through consumer objects created with indexes 0, 1 and 2.
 */
public class BookingActivity extends BaseBookingActivity implements NoConnectionFragment.Listener, BookingScreen
{
    /**
     * Static, so the count of failed post-booking cover payments survives this activity being
     * finished and recreated; this class only ever increments it, and shows the retry fragment
     * while it is below 3.
     */
    public static int paymentFailureCount;
    /**
     * Static; in this class it is assigned only in the amend branch of initialize, with the amend
     * basket's email and the booking reference, and submitAmendBooking passes it into the amend
     * request.
     */
    public static BookingStore bookingStore;
    /**
     * Created in initialize only when the device is connected and no controller exists yet;
     * onDestroy cancels its requests if it was created.
     */
    public RequestController requestController;
    /**
     * Whether insurance was offered; computed once in initialize and sent with both variants of
     * the booking request.
     */
    public boolean insuranceShown;
    /**
     * Holds the card vault and amend subscriptions so onDestroy can dispose them together.
     */
    public CompositeDisposable disposables;
    /**
     * Set by startPaymentProcess so cancelPendingRequests can reach the 3DS presenter; it is not
     * cleared after cancelling.
     */
    public PaymentFlow paymentFlow;
    public BookingViewModel bookingViewModel;
    /**
     * Integer.MIN_VALUE means no failed booking result yet, and onBackPressed then shows a wait
     * message. A failure stores the parsed error code or Integer.MAX_VALUE, and onBackPressed
     * stores 1001 while a billing address fragment is showing.
     */
    public int bookingErrorCode = Integer.MIN_VALUE;

    /**
     * Sets up state, then picks the first step. It books at once when the booking's
     * isGooglePayAvailable flag is set, refreshes or creates a card vault token when card data is
     * present, and otherwise calls proceedToPayment. With no connection only the no-connection
     * fragment is shown and nothing is sent.
     */
    @Override
    public final void initialize()
    {
        // Created before any subscription below is added to it.
        this.disposables = new CompositeDisposable();
        AppTripAccountRepository repository = new AppTripAccountRepository(this);
        BookingViewModelFactory factory = new BookingViewModelFactory(repository);
        // ViewModelProvider returns the same view model for this activity across configuration
        // changes; the factory supplies the repository.
        this.bookingViewModel = new ViewModelProvider(this, factory).get(BookingViewModel.class);
        MutableLiveData<Event<BookingNavigationEvent>> flow = this.bookingViewModel.getBookingState();
        ScreenEventHandler stateHandler = new ScreenEventHandler(0, this);
        // Observed with this activity as lifecycle owner, so LiveData stops delivering booking
        // navigation events once the activity is destroyed.
        flow.observe(this, new EventObserver<>(stateHandler));

        Hello hello = AppComponentHolder.INSTANCE.get(this).userManager().hello();
        // The amend flow starts a fresh bookingStore from the amend basket and the current booking
        // reference, and takes insuranceShown from shouldCaptureInsurance instead of the
        // hello-based check.
        if(AppState.get(this).isAmendBooking)
        {
            bookingStore = new BookingStore();
            bookingStore.setEmail(AppState.get(BookingActivity.this).appAmend.getAmendOptions().getBasket()
                    .getEmailAddress());
            bookingStore.setBookingRef(AppState.get(BookingActivity.this).booking.getmReferenceNumber());
            insuranceShown = shouldCaptureInsurance();
        }
        else
        {
            // True only when every link from AppState down to the cover policy is non-null and its
            // type is CDW; the chain stops at the first missing object.
            boolean isInsuranceBooked = AppState.get(this) != null && AppState.get(this).booking != null &&
                    AppState.get(this).booking.getCoverPolicy() != null && AppState.get(this).booking.getCoverPolicy().getType() == CoverPolicyType.CDW;
            // AppState's booking is dereferenced here without a null check, so this branch
            // requires AppState to hold a booking.
            insuranceShown = KeyEncoder.isInsuranceEnabled(hello,
                    AppComponentHolder.INSTANCE.get(this).experimentsModule().getExperiments(), AppState.get(this).booking.isInsuranceAdded(),
                    AppState.get(this).booking.isRentalCoverPolicyAdded(), isInsuranceBooked);
        }

        // Without a connection no controller is created and no request is made;
        // HandsetUtils.runOnHandler adds the fragment.
        if(!NetworkChecker.isConnected(this))
        {
            HandsetUtils.runOnHandler(this, new NoConnectionFragment(), getSupportFragmentManager());
        }
        else
        {
            // An existing controller is kept, so a repeated initialize reuses it.
            if(requestController == null)
            {
                RequestParams params = ApiHeaderProvider.buildParams(this);
                requestController = new RequestController(this, params);
            }

            // With no booking in AppState nothing is started.
            if(AppState.get(this).booking != null)
            {
                // This branch skips all card handling and sends the booking request directly.
                if(AppState.get(this).booking.isGooglePayAvailable())
                {
                    requestBooking();
                }
                else
                {
                    CreditCard card = AppState.get(this).booking.getmCard();

                    // Decides whether card vault work is needed. With the CommonHelper flag on, a
                    // non-blank token or a non-empty card number is enough; with it off, only a
                    // non-empty number counts. Example: a card with token " " and no number gives
                    // false in both modes, so the flow goes to proceedToPayment.
                    boolean showPayment = CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(this)) ?
                            (card != null && card.getToken() != null &&
                                    card.getToken().trim().length() > 0) || ((card != null) && (card.getmNumber() != null &&
                            card.getmNumber().length() > 0)) :
                            (card != null) && (card.getmNumber() != null && card.getmNumber().length() > 0);

                    if(showPayment)
                    {
                        // An existing token is re-authorized only when the flag is on; otherwise
                        // the card details are sent to obtain a new token.
                        boolean paymentInitiated = CommonHelper.checkFlag(AppComponentHolder.INSTANCE.get(this)) && this.hasCardToken();
                        if(paymentInitiated)
                        {
                            String cardToken = AppState.get(this).booking.getmCard().getToken();
                            String cvv = AppState.get(this).booking.getmCard().getmCCV();

                            // Re-authorization sends the stored token together with the card's
                            // CVV.
                            Completable reAuth = CardVaultHelper.INSTANCE.reAuthCardToken(cardToken, cvv);
                            // CallbackCompletableObserver takes the error callback first and the
                            // completion action second, the reverse of ConsumerSingleObserver
                            // below. Both consumers get index 0; the token-creation path uses 1
                            // and the amend request uses 2.
                            CallbackCompletableObserver observer = new CallbackCompletableObserver(new BookingErrorConsumer(this, 0),
                                    new BookingResultConsumer(this, 0));
                            reAuth.subscribe(observer);
                            // Added to disposables so onDestroy cancels the call if the screen
                            // goes away first.
                            this.disposables.add(observer);
                        }
                        else
                        {
                            CreditCard creditCard = AppState.get(this).booking.getmCard();
                            // The save-card request is serialized to a string and sent to the card
                            // vault; results are observed on the main thread before reaching the
                            // index-1 consumers.
                            Single tokenRequest = CardVaultHelper.INSTANCE
                                    .generateCardToken(CardRequestFactory.getSaveCardProxyRQ(creditCard).toString())
                                    .observeOn(UiSchedulers.mainThread());
                            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BookingResultConsumer(this, 1),
                                    new BookingErrorConsumer(this, 1));
                            tokenRequest.subscribe(observer);
                            this.disposables.add(observer);
                        }
                    }
                    else
                    {
                        // No usable card data: the flow-specific routing runs, which may still
                        // start the payment process.
                        proceedToPayment();
                    }
                }
            }
        }
    }

    @Override
    public final AppState.BookingFlowStep getPageType()
    {
        return AppState.BookingFlowStep.MAKE_BOOKING;
    }

    /**
     * Leaves the booking screen; goes to the search results when the car is unavailable or its price was not found
     */
    public final void handleBackNavigation()
    {
        // Only 49 and 56 lead back to search results; in handleBookingResult their dialogs use the
        // car-unavailable and vehicle-price messages.
        int errorCode = this.bookingErrorCode;
        if(errorCode == 49 || errorCode == 56)
        {
            final int SEARCH_REQUEST_CODE = 120;
            String title = null;

            // Code 56 passes a null title, so only 49 carries the select-different-car title.
            if(errorCode == 49)
            {
                title = this.getString(R.string.androidp_preload_select_different_car);
            }

            Intent intent = new Intent(this, SearchResultsActivity.class);
            intent.putExtra("extra.title", title);

            // CLEAR_TOP reuses an existing search results activity in the task and finishes the
            // activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivityForResult(intent, SEARCH_REQUEST_CODE);
        }
        else
        {
            // Every other code returns result 1001 to the caller and closes the screen. That
            // includes 1001 set by onBackPressed and Integer.MAX_VALUE from an unparseable error.
            this.setResult(1001);
            this.finish();
        }
    }

    /**
     * Disposes the subscriptions of the running payment flow
     */
    public final void cancelPendingRequests()
    {
        // Does nothing until startPaymentProcess has created a flow.
        PaymentFlow flow = this.paymentFlow;
        if(flow != null)
        {
            ThreeDsPresenter presenter = flow.presenter;
            // These two are disposed without null checks, so the presenter must have them set;
            // only compositeDisposable is null-checked.
            presenter.setupDisposable.dispose();
            presenter.challengeDisposable.dispose();
            CompositeDisposable subscriptions = presenter.compositeDisposable;
            if(subscriptions != null)
            {
                subscriptions.dispose();
            }
            // Nulled so a repeated call skips it; startPaymentProcess assigns a fresh set before
            // subscribing.
            presenter.compositeDisposable = null;
        }
    }

    /**
     * Continues the amend booking flow with <3DS> authentication details
     *
     * @param details the 3DS authentication details, or null
     */
    public final void submitAmendBooking(ThreeDsAuthenticationDetails details)
    {
        // Every value comes from AppState's amend options and booking, so appAmend, its amend
        // options and the booking must be set before this is called.
        AmendedSearch basket = AppState.get(this).appAmend.getAmendOptions().getBasket();
        Location dropOff = basket.getDropOffLocation();
        Location pickUp = basket.getPickUpLocation();

        // Each location gets its date from the basket before both go into the request.
        pickUp.setTimeDate(basket.getPickUpDate());
        dropOff.setTimeDate(basket.getDropOffDate());

        // Stays null when the amend has no current DER entry; otherwise it is mapped to an Extra.
        Extra currentDer = null;
        if(CommonHelper.getCurrentDer(AppState.get(this).appAmend) != null)
        {
            currentDer = TripBookingMapper.mapExtraNew(CommonHelper.getCurrentDer(AppState.get(this).appAmend));
        }

        RequestParams params = ApiHeaderProvider.buildParams(BookingActivity.this);
        VehicleInfo vehicle = AppState.get(this).appAmend.getAmendOptions().getVehicleInfo();
        ArrayList<Extra> submittedExtras = TripBookingMapper.getAllAmendExtras(AppState.get(this).appAmend);
        DriverInfo driverInfo = TripBookingMapper.mapDriverInfo(basket);
        String flightNumber = basket.getFlightNumber();
        BookingStore store = bookingStore;
        CreditCard card = AppState.get(BookingActivity.this).booking.getmCard();
        boolean rebookElligible = AppState.get(BookingActivity.this).appAmend.getAmendOptions().isRebookRequired();

        String oneWayFeeId = AppState.get(BookingActivity.this).booking.getOneWayFeeId();
        String younger = AppState.get(BookingActivity.this).booking.getYoungDriverFeeId();
        String senior = AppState.get(BookingActivity.this).booking.getSeniorDriverFeeId();
        // Only non-null fee ids are put into this object; an empty object is sent when there are
        // none.
        JSONObject ids = new JSONObject();

        try
        {
            if(oneWayFeeId != null)
            {
                ids.put("AcceptedOneWayFeeId", oneWayFeeId);
            }
            if(younger != null)
            {
                ids.put("AcceptedAgeRelatedFeeId", younger);
            }
            if(senior != null)
            {
                ids.put("AcceptedAgeRelatedFeeId", senior);
            }
        }
        catch(JSONException e)
        {
            // A JSON failure is only logged; the request still goes out with whatever ids were
            // added before it.
            Logger3.logError("JSON Exception at fee ids " + e);
        }

        // Computed again from the current AppState rather than taken from insuranceShown.
        boolean insuranceAdded = shouldCaptureInsurance();
        ArrayList<ABExperiment> experiments = mRCApplication.getExperiments();

        AppAmendRequest request = new AppAmendRequest(params, pickUp, dropOff, vehicle, submittedExtras,
                currentDer, driverInfo, flightNumber, store, card, rebookElligible, ids, insuranceAdded,
                experiments, details);

        // Sent through the app's request component and parsed as AppAmendRS; details is null when
        // continueBooking calls this.
        Single amendRequest = AppComponentHolder.INSTANCE.get(this).getRequestComponent()
                .send(request, AppAmendRS.class);
        // The index-2 consumers handle the amend reply, and the observer joins disposables so
        // onDestroy disposes it.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new BookingResultConsumer(this, 2),
                new BookingErrorConsumer(this, 2));
        amendRequest.subscribe(observer);
        this.disposables.add(observer);
    }

    /**
     * Sends the standard booking request for AppState's booking. The second argument comes from
     * TextAppender.isGooglePayBooking, not from the booking's isGooglePayAvailable flag. It needs
     * requestController, which initialize creates only when connected, and a non-null hello.
     */
    public final void requestBooking()
    {
        Booking booking = AppState.get(this).booking;
        boolean isGooglePayAvailable = TextAppender.isGooglePayBooking(AppState.get(this).booking);

        Hello hello = AppComponentHolder.INSTANCE.get(this).userManager().hello();
        this.requestController.doBookingRequest(this, booking, isGooglePayAvailable,
                hello.isShowSyralorRecommendsEnabled(),
                hello.isShowBestPriceEnabled(), mRCApplication.getExperiments(),
                this.insuranceShown);
    }


    /**
     * Handles a booking response: shows an error for a failure, otherwise updates the booking data model
     * and saves the booking.
     * @param resultCode  indicates success or failure
     * @param booking     a booking data object
     */
    public final void handleBookingResult(int resultCode, Booking booking)
    {
        // Any non-zero resultCode is a failure; zero is success and then needs a non-null booking.
        if(resultCode != 0)
        {
            // Set the global bookingErrorCode, used in onBackPressed
            this.bookingErrorCode = Integer.MAX_VALUE;
            // A numeric error code replaces Integer.MAX_VALUE; a missing or non-numeric one leaves
            // it, which then selects the default message. Example: "49" gives 49, while "E49"
            // stays Integer.MAX_VALUE.
            if(booking != null && !TextUtils.isEmpty(booking.getmErrorCode()))
            {
                try
                {
                    this.bookingErrorCode = Integer.parseInt(booking.getmErrorCode());
                }
                catch(NumberFormatException ex)
                {
                    Logger3.logError("BookingActivity", ex.toString(), true);
                }
            }

            // Every failure is tracked as the BookingFailed screen, code 72 included.
            AppDatabase.Companion.getInstance(this).dao().trackScreen("BookingFailed");

            // Code 72 opens home and closes this screen without a dialog.
            if (this.bookingErrorCode == 72)
            {
                // send user to home screen
                Intent homeIntent = HomeActivity.createFragmentIntent(this, 0, true);
                startActivity(homeIntent);
                finish();
            }
            else
            {
                // Setup default dialog parameters
                Resources resources = this.getResources();
                String title = resources.getString(R.string.androidp_preload_unable_to_process_this_booking_updated);
                String backText = resources.getString(R.string.androidp_preload_backtopayment);
                String callUs = resources.getString(R.string.androidp_preload_callus);
                // Defaults for cases that only set message: the unable-to-process title, the
                // back-to-payment button and a visible call option.
                boolean showCall = true;

                String message;
                // Custom dialog parameters for specific booking error codes.
                switch(this.bookingErrorCode)
                {
                    // Every case sets message; any case that does not set the other fields keeps
                    // the defaults above.
                    case 136:
                        message = resources.getString(R.string.androidp_preload_errorBookingFailed);
                        break;

                    // These nine codes share one dialog: the booking-failed title, the
                    // showquotetitle message, a back-to-search button and no call option.
                    case 58:
                    case 59:
                    case 61:
                    case 62:
                    case 63:
                    case 68:
                    case 71:
                    case 73:
                    case 93:
                        message = resources.getString(R.string.androidp_preload_showquotetitle);
                        title = resources.getString(R.string.androidp_preload_errorBookingFailed);
                        backText = resources.getString(R.string.androidp_preload_backtosearch);
                        showCall = false;
                        break;

                    case 64:
                        message = resources.getString(R.string.androidp_preload_errorNoDepositAllowed);
                        break;

                    // Sets its own title and button, and showCall stays true; after this dialog,
                    // Back goes to search results through handleBackNavigation.
                    case 49:
                        title = resources.getString(R.string.androidp_preload_failedbookingtitle);
                        message = resources.getString(R.string.androidp_preload_car_unavailable_message);
                        backText = resources.getString(R.string.androidp_preload_select_different_car);
                        showCall = true;
                        break;

                    case 45:
                        message = resources.getString(R.string.androidp_preload_errorBookingDriverName);
                        break;

                    // Only the button text changes besides the message; Back also leads to search
                    // results for this code.
                    case 56:
                        backText = resources.getString(R.string.androidp_preload_search);
                        message = resources.getString(R.string.androidp_preload_errorVehiclePrice);
                        break;

                    case 57:
                        message = resources.getString(R.string.androidp_preload_errorExtrasNotFound);
                        break;

                    case 128:
                        message = resources.getString(R.string.androidp_preload_errorRateRef);
                        break;

                    case 132:
                        message = resources.getString(R.string.androidp_preload_errorInvalidExtras);
                        break;

                    case 134:
                        title = resources.getString(R.string.androidp_preload_failedpaymenttitle);
                        message = resources.getString(R.string.androidp_preload_failedpaymentmessage);
                        backText = resources.getString(R.string.androidp_preload_backtopayment);
                        break;

                    // The age-range message is formatted with 18 and 99 as its two arguments.
                    case 44:
                        message = resources.getString(R.string.androidp_preload_driver_age_range,
                                Integer.valueOf(18), Integer.valueOf(99));
                        break;

                    default:
                        message = resources.getString(R.string.androidp_preload_errorBookingFailed);
                        break;
                }
                // shouldCommitNow is false here, so the fragment is added with commit().
                this.showErrorDialog(title, message, backText, callUs, showCall, false);
            }
        }
        else
        {
            // Update the booking data model
            if(this.bookingViewModel != null)
            {
                // Runs only when the view model exists. Email and reference are copied from the
                // reply into AppState's booking first, because saveBookingDetails reads AppState.
                AppState.get(this).booking.setEmail(booking.getEmail());
                AppState.get(this).booking.setmReferenceNumber(booking.getmReferenceNumber());
                this.saveBookingDetails();
            }
        }
    }

    /**
     * Sends the request that fits the current booking flow, or starts the payment flow.
     */
    public final void proceedToPayment()
    {
        // Checks run in this order and the first match wins: amend, post-booking cover, convert
        // quote, re-enter payment or pay balance, skippable payment details, then the default
        // payment process. Example: an amend with isConvertQuote also set still takes the amend
        // branch.
        if(AppState.get(this).isAmendBooking)
        {
            startPaymentProcess();
        }
        else if(AppState.get(this).isAddCoverPolicyPostBooking())
        {
            PostBookingCoverPolicyContent postBookingContent = AppState.get(this).getPostBookingCoverPolicyContent();
            // Without saved cover content nothing is sent and the screen stays as it is.
            if(postBookingContent != null)
            {
                PostBookingCoverPolicyRequest request = PostBookingCoverPolicyRequest.create(postBookingContent,
                        AppState.get(this).booking, mRCApplication.getExperiments());

                RequestParams params = ApiHeaderProvider.buildParams(this);
                String trackingCode = RequestController.getTrackingCode(this);
                AppComponent component = AppComponentHolder.INSTANCE.get(this);
                // The login's Secure object is attached when a login exists; otherwise null is
                // passed.
                Secure cardSecure = component.loginModule().getLoginStore().getLogin() != null
                        ? component.loginModule().getLoginStore().getLogin().getSecure() : null;

                // Tagged with 100, the id whose onRequestDone branch reads an AppAddCoverPolicyRS.
                this.requestController.doRequest(this,
                        new BaseRequest(request, params, trackingCode, cardSecure, 100), this);
            }
        }
        else if(AppState.get(this).isConvertQuote)
        {
            startPaymentProcess();
        }
        else if(AppState.get(this).isReEnterPayment || AppState.get(this).isPayBalance)
        {
            // Re-entering payment needs a vault token on the card.
            boolean cardSuccess = this.hasCardToken();
            if(cardSuccess)
            {
                Booking booking = AppState.get(this).booking;
                ReEnterPaymentRequest request = new ReEnterPaymentRequest(booking);

                RequestParams params = ApiHeaderProvider.buildParams(this);
                String trackingCode = RequestController.getTrackingCode(this);
                AppComponent component = AppComponentHolder.INSTANCE.get(this);
                Secure cardSecure = component.loginModule().getLoginStore().getLogin() != null
                        ? component.loginModule().getLoginStore().getLogin().getSecure() : null;

                this.requestController.doRequest(this,
                        new BaseRequest(request, params, trackingCode, cardSecure, 92), this);
            }
            else
            {
                // Without a token, a locally built response with code 99 goes to the same
                // onRequestDone branch that handles id 92 replies.
                this.onRequestDone(92, new BaseResponse(99, "Card Vault Failed"));
            }
        }
        else if(PaymentDetailsRules.shouldSkipPaymentDetails(AppState.get(this)))
        {
            // When payment details can be skipped, the booking is sent at once without the 3DS
            // flow.
            requestBooking();
        }
        else
        {
            this.startPaymentProcess();
        }
    }

    /**
     * @return true if the booking's card has a token, otherwise false
     */
    public final boolean hasCardToken()
    {
        CreditCard card = AppState.get(this).booking.getmCard();
        // A token of only whitespace counts as missing; AppState's booking must be non-null.
        return card != null && card.getToken() != null && card.getToken().trim().length() > 0;
    }

    /**
     * Displays a generic payment failure message
     */
    public final void showUnknownErrorDialog()
    {
        // Stops any running 3DS work before the dialog replaces the content.
        this.cancelPendingRequests();

        String title = this.getString(R.string.androidp_preload_failedpaymenttitle);

        AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
        // The support phone number is placed on its own line inside the unknown-error text.
        String text = HandsetUtils.formatString(
                this,
                R.string.androidp_preload_amend_text_unknownError,
                new String[]{"\n" + appComponent.userManager().hello().getDirectDialPhoneNumber()});

        String backText = getString(R.string.androidp_preload_backtopayment);
        String callUs = getResources().getString(R.string.androidp_preload_callus);
        // Passing the call-us text as cancelText makes showErrorDialog attach the dial listener.
        // shouldCommitNow is true, so the fragment is committed with commitAllowingStateLoss.
        this.showErrorDialog(title, text, backText, callUs, true, true);
    }

    /**
     * Continues the booking flow without <3DS> authentication details
     */
    public final void continueBooking()
    {
        // Disposes the 3DS presenter's subscriptions first, so no later 3DS result acts on this
        // flow.
        this.cancelPendingRequests();

        // Convert quote is checked before amend, as in continueBookingWithThreeDs; the final
        // branch is a plain booking request.
        if(AppState.get(this).isConvertQuote)
        {
            this.requestController.doConvertQuoteRequest(this, AppState.get(this).booking,
                    mRCApplication.getExperiments());
        }
        else if(AppState.get(this).isAmendBooking)
        {
            this.submitAmendBooking(null);
        }
        else
        {
            this.requestBooking();
        }
    }

    /**
     * Continues the booking flow with <3DS> authentication details
     *
     * @param details the 3DS authentication details
     */
    public final void continueBookingWithThreeDs(ThreeDsAuthenticationDetails details)
    {
        // Mirrors continueBooking branch for branch, passing details to each request.
        this.cancelPendingRequests();

        if(AppState.get(this).isConvertQuote)
        {

            this.requestController.doConvertQuoteRequestWithThreeDs(this, AppState.get(this).booking,
                    mRCApplication.getExperiments(), details);
        }
        else if(AppState.get(this).isAmendBooking)
        {
            this.submitAmendBooking(details);
        }
        else
        {
            // Same arguments as requestBooking, plus the 3DS details.
            Booking booking = AppState.get(this).booking;
            boolean isGooglePayAvailable = TextAppender.isGooglePayBooking(AppState.get(this).booking);

            Hello hello = AppComponentHolder.INSTANCE.get(this).userManager().hello();
            this.requestController.doBookingRequestWithThreeDs(this, booking, isGooglePayAvailable,
                    hello.isShowSyralorRecommendsEnabled(),
                    hello.isShowBestPriceEnabled(), mRCApplication.getExperiments(),
                    this.insuranceShown, details);
        }
    }

    /**
     * Launches the handling of the successful booking in the view model's scope
     */
    public final void saveBookingDetails()
    {
        // The booking reference is taken when this is called, so replacing AppState.booking
        // afterwards does not change which object the coroutine receives.
        BookingViewModel r = this.bookingViewModel;
        Booking booking = AppState.get(this).booking;

        // Launched in viewModelScope, so the work is tied to the view model, not the activity, and
        // is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(r), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new HandleSuccessfulBookingCoroutine(scope, r, booking).run(continuation));
    }

    /**
     * Because && binds tighter than ||, the result is true when the trip's booking captures the
     * insurance postcode and DER is currently taken, or when DER was taken on booking. The
     * right-hand side alone can make it true, and it reads appAmend whenever the left side is
     * false.
     */
    public final boolean shouldCaptureInsurance()
    {
        Trip trip = AppState.get(this).trip;
        APIBooking booking;
        return trip != null && (booking = trip.getBooking()) != null && booking.isCaptureInsurancePostcode()
                && AppState.get(this).appAmend.getAmendOptions().getDerOptions().isCurrentlyTaken()
                || AppState.get(this).appAmend.getAmendOptions().getDerOptions().isTakenOnBooking();
    }

    /**
     * Shows the error fragment in place of the booking content
     *
     * @param title      indicates the reason for the error
     * @param text       explains details of the error encountered
     * @param acTxt      text for the action button.
     * @param cancelText text for the secondary button
     */
    public final void showErrorDialog(final String title, final String text, final String acTxt, final String cancelText,
                                 boolean showCall, boolean shouldCommitNow)
    {
        // The home intent is built first so the same instance serves the fragment and, for code
        // 93, the primary button.
        final Intent homeIntent = HomeActivity.createFragmentIntent(getApplicationContext(), 0, false);
        MessageFragment fragment =
                MessageFragment.newInstance(
                        R.string.rcicons_outlined_cross_in_circle, title, R.color.rc_bright_red, text,
                        acTxt, R.drawable.button_bg_rounded_blue, R.color.white,
                        null, true, R.string.rcicons_outlined_cross, homeIntent,
                        null, false, cancelText, showCall, null);
        // Reads bookingErrorCode at display time. Code 93 gives the primary button the home
        // intent; every other value uses ClickDispatcher with id 10.
        if (this.bookingErrorCode == 93)
        {
            fragment.primaryClickListener = new ClickActionListener(1, this, homeIntent);
        }
        else
        {
            fragment.primaryClickListener = new ClickDispatcher(10, this);
        }

        // The dial listener is set only when cancelText matches the call-us string, so callers
        // choose this behaviour by the text they pass; cancelText must not be null.
        if(cancelText.equals(this.getResources().getString(R.string.androidp_preload_callus)))
        {
            fragment.secondaryClickListener = v -> PhoneCallHelper.dial(this, AppComponentHolder.INSTANCE.get(getApplicationContext()).userManager().hello().getDirectDialPhoneNumber());
        }

        // The main content is hidden and the fragment holder shown before the fragment goes in.
        this.findViewById(R.id.bookingActivityContent).setVisibility(View.GONE);
        this.findViewById(R.id.bookingActivityFragmentHolder).setVisibility(View.VISIBLE);

        // commitAllowingStateLoss lets the transaction run even after state was saved; in that
        // case plain commit() would throw.
        if(shouldCommitNow)
        {
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bookingActivityFragmentHolder, fragment)
                    .commitAllowingStateLoss();
        }
        else
        {
            this.getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bookingActivityFragmentHolder, fragment)
                    .commit();
        }
    }

    /**
     * Starts the card payment flow
     */
    public final void startPaymentProcess()
    {
        // Needs a booking in AppState with a card, a vehicle package price and a pickup time,
        // because all of them are read below.
        AppComponent component = AppComponentHolder.INSTANCE.get(this);
        boolean gpEnabled = component.experimentsModule().getExperiments().isGooglePlacesEnabled();

        // Places lookup is used only when the experiment is on and the booking's
        // isGooglePayAvailable flag is off.
        boolean useGooglePlaces = gpEnabled && !AppState.get(this).booking.isGooglePayAvailable();

        double priceToPay = PaymentDetailsRules.getPriceToPay(AppState.get(this));

        // A zero price stops here with the unknown-error dialog, before any 3DS object is built.
        if(priceToPay == 0.0)
        {
            this.showUnknownErrorDialog();
            return;
        }

        Hello hello = component.userManager().hello();
        RequestBuilder headerBuilder;

        // Without hello config the builder gets only the API context. Otherwise country, language
        // and base currency are added, with a null IP address and isStandardDevice false.
        if(hello == null)
        {
            ApiContext apiContext = new ApiContext(this);
            headerBuilder = new RequestBuilder(apiContext);
        }
        else
        {
            ApiContext apiContext = new ApiContext(this);
            String cor = hello.getCOR();
            String language = hello.getLanguage();
            String currency = hello.getBaseCurrency().getCode();
            String ipAddress = null;
            boolean isStandardDevice = false;

            headerBuilder = new RequestBuilder(apiContext, cor, language, currency, ipAddress,
                    isStandardDevice);
        }

        AnalyticsLogger analytics = AppDatabase.Companion.getInstance(this).dao();
        CountryRepository countryRepository = component.getCountryRepository();
        PlacesRepository placesRepository = component.getPlacesRepository();
        boolean isUnbranded = component.experimentsModule().getExperiments().isUnbrandedEnabled();
        boolean enable3DS = component.experimentsModule().getExperiments().isThreeDsEnabled();
        boolean isAutocompleteEnabled = component.experimentsModule().getExperiments().isAutocompleteEnabled();
        // Card type and token are read from the booking's card, so the card must be non-null.
        Integer cardType = AppState.get(this).booking.getmCard().getmType();
        String cardToken = AppState.get(this).booking.getmCard().getToken();
        String corCurrencyCode = AppState.get(this).booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency();
        Calendar bookingPickupTime = AppState.get(this).booking.getmPickupDateTime();

        PaymentFlow flow = new PaymentFlow();
        Context applicationContext = getApplicationContext();
        SessionCookieManager deviceData = new SessionCookieManager(applicationContext);
        ThreeDsRequestService requestService = new ThreeDsRequestService(headerBuilder, deviceData);
        BillingAddressFragmentNavigator billingNavigator = new BillingAddressFragmentNavigator(this, isUnbranded,
                cardType, analytics, countryRepository, placesRepository, useGooglePlaces, isAutocompleteEnabled);
        // The same analytics logger is shared by the billing navigator, the challenge launcher and
        // the event logger.
        ThreeDsChallengeLauncher preCheckHandler = new ThreeDsChallengeLauncher(this, analytics);
        ThreeDsPreCheckStep preCheckStep = new ThreeDsPreCheckStep(preCheckHandler);
        Context applicationContext1 = getApplicationContext();
        ThreeDS2Service challengeLauncher = ThreeDS2Service.INSTANCE;
        // The challenge handler wraps the shared ThreeDS2Service.INSTANCE singleton.
        ThreeDsChallengeHandler challengeHandler = new ThreeDsChallengeHandler(this, challengeLauncher);
        ThreeDsEventLogger eventLogger = new ThreeDsEventLogger(analytics);
        ThreeDsPresenter presenter = new ThreeDsPresenter(requestService, this, preCheckStep, challengeHandler,
                billingNavigator, eventLogger, cardToken, priceToPay, corCurrencyCode, bookingPickupTime, enable3DS);
        // Stored before subscribing so cancelPendingRequests can reach the presenter while the
        // pre-check runs.
        flow.presenter = presenter;
        this.paymentFlow = flow;

        // A new set is assigned to the presenter and kept locally; cancelPendingRequests disposes
        // it and nulls the field.
        CompositeDisposable subscriptions = presenter.compositeDisposable = new CompositeDisposable();
        Single setupRequest = requestService.preCheck(cardToken);
        ThreeDsPreCheckHandler setupHandler = new ThreeDsPreCheckHandler(presenter);
        // The pre-check result is handed as a SealedHolder to ThreeDsPreCheckHandler, which was
        // built with the presenter.
        subscriptions.add(setupRequest.subscribe(result -> setupHandler.invoke((SealedHolder) result)));
    }

    /**
     * Routes replies by request id. Ids 10 and 58 carry a Booking into handleBookingResult, 18 is
     * the save-for-later quote, and other ids are ignored.
     */
    @Override
    public final void handleResponse(int requestId, int responseCode, Object responseObject)
    {
        // Replies that arrive while the screen is finishing or after it is destroyed are dropped.
        if(isDestroyed() || isFinishing())
        {
            return;
        }

        if(requestId == 10)
        {
            // A reply that is not a Booking becomes null, which handleBookingResult accepts on
            // failure.
            Booking booking = responseObject instanceof Booking ? (Booking) responseObject : null;
            if(booking != null)
            {
                // The email comes from the driver on AppState's booking, not from the reply.
                booking.setEmail(AppState.get(this).booking.getmDriver().getmEmail());
            }

            this.handleBookingResult(responseCode, booking);
        }
        else if(requestId == 18) // Save for later
        {
            String message;
            int dialogType;
            if(responseCode == 0)
            {
                // On success the reply must be a Quote. Its reference is saved with the driver's
                // email as a BookingStore through SPManager and inserted into the saved-details
                // message.
                Quote quote = (Quote) responseObject;
                BookingStore bookingStore = new BookingStore();
                bookingStore.setBookingRef(quote.getQuoteRef());
                bookingStore.setEmail(AppState.get(this).booking.getmDriver().getmEmail());

                AppComponent component = AppComponentHolder.INSTANCE.get(this);
                new SPManager(this).putBooking(bookingStore);

                message = HandsetUtils.formatString(this,
                        R.string.androidp_preload_details_of_booking_saved_updated,
                        new String[]{quote.getQuoteRef()});
                // dialogType 12 on success and 0 on failure is passed on to
                // HomeActivity.createFragmentIntent.
                dialogType = 12;
            }
            else
            {
                AppDatabase.Companion.getInstance(this).dao().trackScreen("QuoteFailed");
                message = getString(R.string.androidp_preload_failedquotemessage);
                dialogType = 0;
            }

            // The home intent fills two of the confirmation screen's targets, and the call intent
            // the third.
            final Intent homeIntent = HomeActivity.createFragmentIntent(this.getApplicationContext(), dialogType, false);

            // Add call us intent
            AppComponent component = AppComponentHolder.INSTANCE.get(this);
            String phoneNumber = component.userManager().hello().getDirectDialPhoneNumber();
            Intent callIntent = CallIntents.createCallIntent(this, null,
                    MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE,
                    phoneNumber);

            Intent genericConfirmationIntent = GenericConfirmationActivity.buildIntent(BookingActivity.this, R.string.rcicons_outlined_cross_in_circle,
                    getString(R.string.androidp_preload_unable_to_process_this_booking_updated),
                    R.color.rc_bright_red, message,
                    getString(R.string.androidp_preload_callus), true,
                    homeIntent, callIntent, homeIntent, false);

            // NEW_TASK with CLEAR_TASK clears the existing task so the confirmation screen starts
            // in a fresh one; finish() then closes this activity.
            genericConfirmationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(genericConfirmationIntent);
            this.finish();
        }
        else if (requestId == 58) {
            Booking b = responseObject instanceof Booking ? (Booking) responseObject : null;
            if(responseCode == 0){
                AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance(this);
                // Logged only for responseCode 0; b is dereferenced here, so a successful reply
                // must be a Booking.
                analyticsHelper.logEvent(
                        "ConversionType",
                        "CQ",
                        b.getmReferenceNumber(),
                        "1");

                AppDatabase.Companion.getInstance(this).dao().trackScreen("BookingConfirmation");
            }

            // From here the same handling as request 10 follows, for success and failure alike.
            if(b != null)
            {
                b.setEmail(AppState.get(this).booking.getmDriver().getmEmail());
            }
            this.handleBookingResult(responseCode, b);
        }
    }

    @Override
    public final int getLayoutResource()
    {
        return R.layout.activity_booking;
    }

    @Override
    public final String getAnalyticsKey()
    {
        return null;
    }

    /**
     * Back is ignored during a 3DS challenge and becomes a 1001 result while a billing address
     * fragment is shown. It goes through handleBackNavigation after any failed result, and
     * otherwise only shows a wait message.
     */
    @Override
    public final void onBackPressed()
    {
        FragmentManager m = this.getSupportFragmentManager();
        if(m.findFragmentByTag("threeDsChallengeFragmentTag") instanceof ThreeDsChallengeFragment)
        {
            // Back is ignored during the challenge
            return;
        }
        else if(m.findFragmentByTag("threeDsBillingAddressCaptureTag") instanceof BillingAddressFragment ||
                m.findFragmentByTag("threeDsBillingAddressCaptureTag") instanceof BillingAddressCaptureFragment)
        {
            // 1001 is neither 49 nor 56, so handleBackNavigation returns result 1001 and finishes.
            bookingErrorCode = 1001;
        }

        if(this.bookingErrorCode != Integer.MIN_VALUE)
        {
            this.handleBackNavigation();
        }
        else
        {
            // While no result has arrived (MIN_VALUE), the screen stays and a snackbar asks the
            // user to wait.
            this.showInfoSnackbar(R.string.androidp_preload_wait_booking_being_confirmed);
        }
    }

    @Override
    public final void onDestroy()
    {
        // Cancels controller requests, then 3DS work, then the Rx subscriptions, before the base
        // class tears down.
        RequestController requestController = this.requestController;
        if(requestController != null)
        {
            requestController.cancelRequestNew(this);
        }

        this.cancelPendingRequests();
        if(this.disposables != null)
        {
            this.disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Handles doRequest replies by id: 92 for re-entered payment and 100 for post-booking cover.
     * Any other id goes to the base class, and 100 also reaches it by falling through.
     */
    @Override
    public final void onRequestDone(int responseId, BaseResponse response)
    {
        switch(responseId)
        {
            case 92:
            {
                // A failed reply and a non-OK status end the same way: the payment error text is
                // put on this activity's intent and returned with RESULT_OK.
                if(response.hasError())
                {
                    Intent intent = this.getIntent();
                    intent.putExtra("extra.booking_error",
                            this.getResources().getString(R.string.androidp_preload_weresorrybutpayment));
                    this.setResult(Activity.RESULT_OK, intent);
                    this.finish();
                }
                else
                {
                    AppReEnterPaymentDetailsRS data = (AppReEnterPaymentDetailsRS) response;
                    // The status is compared ignoring case, so "ok" also counts as success.
                    if("OK".equalsIgnoreCase(data.getStatus()))
                    {
                        if(this.bookingViewModel != null)
                        {
                            this.saveBookingDetails();
                        }
                    }
                    else
                    {
                        Intent intent = this.getIntent();
                        intent.putExtra("extra.booking_error",
                                this.getResources().getString(R.string.androidp_preload_weresorrybutpayment));
                        this.setResult(Activity.RESULT_OK, intent);
                        this.finish();
                    }
                }
                break;
            }

            case 100:
            {
                if(response.hasError())
                {
                    // Counts 0, 1 and 2 show the retry fragment, so the first three failures allow
                    // another attempt; the fourth and later go to the confirmation screen.
                    if(paymentFailureCount < 3)
                    {
                        AppComponent component = AppComponentHolder.INSTANCE.get(this);
                        String phoneNumber = component.userManager().hello().getDirectDialPhoneNumber();

                        Intent callIntent = CallIntents.createCallIntent(this, null,
                                MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE,
                                phoneNumber);

                        String title = this.getResources().getString(R.string.androidp_preload_paymentfailed);
                        String text = this.getString(R.string.androidp_preload_weresorrybutpayment);
                        String acTxt = this.getString(R.string.androidp_preload_backtopayment);
                        int resourceId = R.drawable.button_bg_rounded_blue;
                        int color = R.color.white;
                        int textResId = R.string.rcicons_outlined_cross;
                        String btnText = this.getString(R.string.androidp_preload_callnow);

                        // The call intent is passed to the fragment directly rather than through a
                        // click listener.
                        final MessageFragment fragment =
                                MessageFragment.newInstance(R.string.rcicons_outlined_cross_in_circle, title,
                                        R.color.rc_bright_red, text, acTxt, resourceId, color,
                                        null, true, textResId,
                                        null, null, false, btnText, true, callIntent);

                        this.findViewById(R.id.bookingActivityContent).setVisibility(View.GONE);
                        this.findViewById(R.id.bookingActivityFragmentHolder).setVisibility(View.VISIBLE);

                        // Replaces the holder content after the main content is hidden, as in
                        // showErrorDialog.
                        this.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.bookingActivityFragmentHolder, fragment)
                                .commit();

                        // Incremented after the fragment is committed; the static counter keeps
                        // counting across new instances of this screen.
                        paymentFailureCount++;
                    }
                    else
                    {

                        // The trip is serialized with Gson for the trip details screen, which
                        // serves as two targets of the confirmation screen.
                        String tripJson = new Gson().toJson(AppState.get(this).trip);
                        Intent intent = BookingDetailsActivity.createTripDetailsIntent(this, tripJson, false);

                        AppComponent component = AppComponentHolder.INSTANCE.get(this);
                        String phoneNumber = component.userManager().hello().getDirectDialPhoneNumber();

                        // The message includes the trip's booking reference, so AppState.trip and
                        // its booking must be set.
                        String title = this.getString(R.string.androidp_preload_unable_to_process_this_booking_updated);
                        String text = HandsetUtils.formatString(this,
                                R.string.androidp_preload_details_of_booking_saved_updated,
                                new String[]{AppState.get(this).trip.getBooking().getReference()});
                        Intent callIntent = CallIntents.createCallIntent(this, null,
                                MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE,
                                phoneNumber);
                        int errorIcon = R.string.rcicons_outlined_cross_in_circle;
                        int bookingErrorColour = R.color.rc_bright_red;
                        String acTextForCross = this.getString(R.string.androidp_preload_callnow);
                        boolean finishOnRight = true;
                        boolean removeFromStack = false;

                        Intent genericConfirmationIntent =
                                GenericConfirmationActivity.buildIntent(this, errorIcon, title, bookingErrorColour,
                                        text, acTextForCross, finishOnRight, intent, callIntent, intent, removeFromStack);

                        genericConfirmationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        this.startActivity(genericConfirmationIntent);
                        this.finish();
                    }
                }
                else
                {
                    // On success the reply is read as AppAddCoverPolicyRS, and the trip held in
                    // AppState is updated in place.
                    AppAddCoverPolicyRS aresponse = (AppAddCoverPolicyRS) response;

                    Trip trip = AppState.get(this).trip;
                    Trip[] trips = new Trip[]{trip};

                    APIBooking apiBooking = trip.getBooking();
                    // The cover policies that were available become the booked ones, and the
                    // available list is cleared.
                    apiBooking.setCoverPolicies(apiBooking.getAvailableCoverPolicies());
                    apiBooking.setAvailableCoverPolicies(null);

                    // The trip's displayed total is replaced with the reply's total that includes
                    // the cover policy.
                    trip.getAdditionalAppInfo().getFormattedPrices().setFormattedTotalPriceWithExtraCover
                            (aresponse.getFormattedTotalPriceWithCoverPolicy());

                    final TripList tripList = new TripList();
                    tripList.setTrips(trips);
                    AppComponent component = AppComponentHolder.INSTANCE.get(this);
                    // The trip is saved in a one-element TripList under the booking contact's
                    // email.
                    new SPManager(this).saveNonCrmBooking(tripList,
                            apiBooking.getContact().getEmail());

                    String tripJson = new Gson().toJson(trip);
                    Intent intent = BookingDetailsActivity.createTripDetailsIntent(this, tripJson, true);
                    // Trip details opens with the flag set to true and CLEAR_TASK, and this screen
                    // finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.startActivity(intent);
                    this.finish();
                }
                // falls through: the base class also handles this response
            }
            default:
            {
                super.onRequestDone(responseId, response);
                break;
            }
        }
    }

    @Override
    public final void onRightClicked(int buttonId)
    {
        // Button 100 dials the direct support number from the hello config; every other button
        // goes to the base class.
        if(buttonId != 100)
        {
            super.onRightClicked(buttonId);
        }
        else
        {
            Parcelable.Creator<MicroConversionEvent.ContactPointEventType> creator = MicroConversionEvent.ContactPointEventType.CREATOR;
            AppComponent component = AppComponentHolder.INSTANCE.get(this);
            PhoneCallHelper.dial(this, component.userManager().hello().getDirectDialPhoneNumber());
        }
    }
}
