/*
 * Runs the final submit step of a car booking flow and turns each server reply into the next
 * screen. beginBooking works out the CDW flag, checks connectivity and, when card details exist,
 * gets a card-vault token before calling submitBooking. submitBooking picks one request kind:
 * amend, post-booking cover, quote conversion, new booking (optionally through a 3DS flow held in
 * pendingTask) or a re-entered payment or balance payment. Replies come back through
 * handleResponse, keyed by request type, and onRequestDone, keyed by request id 92 or 100. These
 * either show an error screen or call onBookingConfirmed, which logs analytics, stores the
 * reference in preferences and starts the confirmation screen. resultCode stays at
 * Integer.MIN_VALUE until an outcome is known, and onBackPressed uses it to decide whether the
 * user may leave.
 */
package com.syralor.handset.bookingProcess;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syralor.cardvaultservice.CardVaultHelper;
import com.syralor.handset.R;
import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.analytics.AppEventTrackingService;
import com.syralor.handset.bookingProcess.bookingComplete.view.BookingCompleteActivity;
import com.syralor.handset.main.MainActivity;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.handset.utils.phoneCalls.CallEventShadowActivity;
import com.syralor.network.requests.gson.MicroConversionEvent;
import com.syralor.handset.model.response.Booking;
import com.syralor.network.response.BookingStore;
import com.syralor.network.response.CreditCard;
import com.syralor.network.response.Currency;
import com.syralor.network.response.Extra;
import com.syralor.network.response.gson.AppAddCoverPolicyRS;

import java.util.ArrayList;

import unnamed.AbTestFlags;
import unnamed.ActivityGuard;
import unnamed.ActivityReference;
import unnamed.AddCoverPolicyRequest;
import unnamed.AdditionalFeesRequest;
import unnamed.AgedDriverCalculator;
import unnamed.AmendRequestJsonBuilder;
import unnamed.Analytics3;
import unnamed.ApiResponse3;
import com.syralor.handset.model.response.gson.AppAmend;
import unnamed.AppUtils;
import unnamed.Basket;
import unnamed.Booking2;
import unnamed.BookingNavigator;
import unnamed.AppState;
import unnamed.BookingUtils;
import unnamed.CallCentreInfo;
import unnamed.CardProxyRequestBuilder;
import unnamed.CardVaultClient;
import unnamed.CardVaultRepository;
import unnamed.ComponentHolder;
import unnamed.ConfigHolder;
import unnamed.CookieHelper;
import unnamed.CoverType;
import unnamed.DialogHelper;
import unnamed.ErrorFragment;
import unnamed.FirebaseEventTracker;
import unnamed.FragmentTransactionRecord;
import unnamed.Location2;
import unnamed.LogConfig;
import unnamed.NoConnectionDialog;
import unnamed.PageCallbacks;
import unnamed.PostBookingContent;
import unnamed.QuoteResponse;
import unnamed.ReEnterPaymentDetailsRS;
import unnamed.ReEnterPaymentDetailsRequest;
import unnamed.RepositoryProvider;
import com.syralor.network.controller.RequestController;
import unnamed.ResponseListener;
import unnamed.Schedulers2;
import unnamed.SecureCredentials;
import unnamed.SessionMarker;
import unnamed.Settings2;
import unnamed.SharedPreferencesManager;
import unnamed.StringUtils;
import unnamed.ThreeDsAuthFlow;
import unnamed.ThreeDsChallengeFragment;
import unnamed.ThreeDsChallengeHandler;
import unnamed.ThreeDsChallengeLauncher;
import unnamed.ThreeDsResult;
import unnamed.ThreeDsService;
import unnamed.ThreeDsServiceConfig;
import com.syralor.handset.model.response.Trip;
import unnamed.TripListResponse;

public class BookingActivity extends ActivityReference implements ResponseListener, NoConnectionDialog.Listener, PageCallbacks {

  public static String TAG = "BookingActivity";

  /**
   * Raised once for every non-zero result that reaches onBookingFailed; being static, it keeps
   * counting across instances of this activity in the same process.
   */
  public static int failureCount;
  /**
   * Counts failed post-booking cover requests (id 100); values 0, 1 and 2 show a retryable error,
   * so the fourth failure sends the user to the trip details instead. Static, so the count
   * survives a new instance of the activity.
   */
  public static int paymentErrorCount;

  /**
   * Created lazily in beginBooking after the connectivity check, and cancelled in onDestroy; every
   * request-sending method here uses it without a null check.
   */
  public RequestController requestController;

  /**
   * Integer.MIN_VALUE means no outcome yet, which makes onBackPressed show a wait snackbar.
   * onFinish sets 1001, and onBookingFailed sets a parsed error code or Integer.MAX_VALUE; the
   * value is later handed to BookingNavigator.navigateBack.
   */
  public int resultCode = Integer.MIN_VALUE;

  /**
   * Filled in by beginBooking on the amend path with the basket email and the existing reference;
   * submitBooking's amend branch reads its reference, so beginBooking must run first for amends.
   */
  public static BookingStore amendBookingStore;
  /**
   * Holds the ThreeDsAuthFlow started in submitBooking; each 3DS callback and onDestroy casts it
   * back to ThreeDsAuthFlow and disposes it.
   */
  public SessionMarker pendingTask;
  /**
   * Set in beginBooking and passed into both booking requests, the plain one and the one carrying
   * a 3DS result.
   */
  public boolean cdwIncluded;

  /**
   * Calls submitBooking directly, so it skips beginBooking's connectivity check, CDW calculation
   * and card tokenisation.
   */
  public static void proceedWithBooking(BookingActivity activity) {
    activity.submitBooking();
  }

  @Override public int getLayoutResource() {
    return R.layout.activity_booking;
  }

  /**
   * The null key is what gets passed as the analytics key when call intents are built in this
   * activity.
   */
  @Override public String getAnalyticsKey() {
    return null;
  }

  /**
   * Called when 3DS authentication fails. It disposes the flow and shows the payment-failure
   * screen, with the call-centre number on its own line, and commits with state loss allowed (last
   * argument true).
   */
  @Override public void onThreeDsFailed() {
    ((ThreeDsAuthFlow) pendingTask).dispose();
    showErrorScreen(getString(R.string.androidp_preload_failedpaymenttitle),
        DialogHelper.getFormattedString(this, R.string.androidp_preload_amend_text_unknownError,
            new String[]{"\n" + ((RepositoryProvider) getAppComponent()).getAppConfigStore().get().getCallCentreNumber()}),
        getString(R.string.androidp_preload_backtopayment),
        getResources().getString(R.string.androidp_preload_callus), true, true);
  }

  /**
   * Prepares and starts the submission. It first sets cdwIncluded (from the amend DER options, or
   * from AppUtils using config, A/B flags and the booking's cover flags), then stops with a dialog
   * if offline. Otherwise it routes the session booking: Android Pay goes straight to
   * sendBookingRequest; available card details are tokenised first; and with no card details it
   * calls submitBooking.
   */
  @Override public void beginBooking() {
    CallCentreInfo callCentreInfo = ((RepositoryProvider)getAppComponent()).getAppConfigStore().get();
    if(getBookingSessionData().isAmendBooking) {
      amendBookingStore = new BookingStore();
      amendBookingStore.setEmail(getBookingSessionData().appAmend.getAmendOptions().getBasket().getEmailAddress());
      amendBookingStore.setBookingRef(getBookingSessionData().booking.getmReferenceNumber());
      cdwIncluded =  isDerTakenOnAmend();
    } else {
      // Null-guarded chain: the flag is true only when the booking carries a cover policy whose
      // type is CoverType.CDW; any null link gives false.
      boolean bookingCarHasCdw =
          getBookingSessionData() != null && getBookingSessionData().booking != null
              && getBookingSessionData().booking.getCoverPolicy() != null
              && getBookingSessionData().booking.getCoverPolicy().getType() == CoverType.CDW;

      cdwIncluded = AppUtils.computeCdwIncluded(callCentreInfo,
          ((ConfigHolder)((RepositoryProvider)getAppComponent()).getConfig()).abTestFlags,
          getBookingSessionData().booking.isInsuranceAdded(), getBookingSessionData().booking.isRentalCoverPolicyAdded(),
          bookingCarHasCdw);
    }

    // Checked after cdwIncluded is set but before any controller exists, so the offline path
    // leaves requestController unset and sends nothing.
    final boolean isNetworkConnected = AppUtils.isNetworkConnected(this);
    if (!isNetworkConnected) {
      final NoConnectionDialog fragmentNotConnected = new NoConnectionDialog();
      DialogHelper.showDialog(getSupportFragmentManager(), fragmentNotConnected, this);
      return;
    }
    // Reuses an existing controller, so calling beginBooking again after the no-connection dialog
    // does not create a second one.
    if (requestController == null) {
      requestController = new RequestController(this, AppUtils.getApiHeaders(this));
    }

    if (getBookingSessionData().booking != null) {
      // With card vault enabled, a token that is not blank after trimming, or a non-empty card
      // number, counts as payment details; without it only a non-empty number counts. Example:
      // vault on, token "  " and empty number gives false, so control falls to submitBooking.
      boolean paymentDetailsAvailable = false;
      CreditCard creditCard = getBookingSessionData().booking.getmCard();
      if(BookingUtils.isCardVaultEnabled((RepositoryProvider)getAppComponent())) {
        if(creditCard != null && creditCard.getToken() != null && creditCard.getToken().trim().length() > 0) {
          paymentDetailsAvailable = true;
        }
        if(creditCard != null && creditCard.getmNumber() != null && creditCard.getmNumber().length() > 0) {
          paymentDetailsAvailable = true;
        }
      } else if(creditCard != null && creditCard.getmNumber() != null && creditCard.getmNumber().length() > 0) {
        paymentDetailsAvailable = true;
      }

      // Android Pay takes precedence over card details and over every branch in submitBooking,
      // including amend and the 3DS A/B test.
      if(getBookingSessionData().booking.isAndroidpayAvailable()) {
        sendBookingRequest();
      } else if (paymentDetailsAvailable) {
        boolean needToSendCardToServerToGetToken = true;
        // A card that already holds a vault token only needs the secure token fetched with its
        // CCV; the flag then stops the generate-token step below.
        if(BookingUtils.isCardVaultEnabled((RepositoryProvider)getAppComponent()) && getBookingSessionData().booking.getmCard().getToken() != null && getBookingSessionData().booking.getmCard().getToken().trim().length() > 0) {
          requestController.doGetCardTokenSecurely(this, getBookingSessionData().booking.getmCard().getToken(), getBookingSessionData().booking.getmCard().getmCCV());
          needToSendCardToServerToGetToken = false;
        }
        if(needToSendCardToServerToGetToken) {
          CreditCard creditCard1 = getBookingSessionData().booking.getmCard();

          // Sends the card as a save-card proxy request string to CardVaultHelper. The first
          // callback fetches the secure token using the returned card info id, and the second, on
          // a thrown error, falls back to doSetCardToken with the card and its current token.
          CardVaultHelper.INSTANCE.generateCardToken(CardProxyRequestBuilder.getSaveCardProxyRQ(creditCard1).toString())
              .a(Schedulers2.get()).a(
              tokenResponseWithId -> requestController.doGetCardTokenSecurely(this, tokenResponseWithId.getCardInfoId(), getBookingSessionData().booking.getmCard().getmCCV()),
              throwable -> requestController
                  .doSetCardToken(this, getBookingSessionData().booking.getmCard(), getBookingSessionData().booking.getmCard().getToken()));
        }
      } else {
        // No payment details at all, for example an amend or conversion without a card, goes
        // straight to the request dispatch.
        submitBooking();
      }
    }
  }

  @Override public void onCloseClicked() {
    finish();
  }

  /**
   * Plain booking request: the session booking with its built extras, two config flags,
   * experiments and cdwIncluded. onSelect sends the same request plus the 3DS result.
   */
  public final void sendBookingRequest() {
    requestController.doBookingRequest(this, getBookingSessionData().booking, BookingUtils.buildBookingExtras(getBookingSessionData().booking),
        ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().isShowSyralorRecommendsEnabled(),
        ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().isShowBestPriceEnabled(), mRCApplication.getExperiments(), cdwIncluded);
  }

  @Override public AppState.BookingFlowStep getBookingStep() {
    return AppState.BookingFlowStep.MAKE_BOOKING;
  }

  /**
   * 3DS flow callback that carries no result: the flow is disposed and the plain booking request
   * is sent.
   */
  @Override public void onNext() {
    ((ThreeDsAuthFlow) pendingTask).dispose();
    sendBookingRequest();
  }

  /**
   * Ends the 3DS flow with result 1001 and navigates back. Because resultCode is no longer the
   * sentinel, later back presses also navigate back.
   */
  @Override public void onFinish() {
    ((ThreeDsAuthFlow) pendingTask).dispose();
    resultCode = 1001;
    BookingNavigator.navigateBack(this, resultCode);
  }

  /**
   * Branch order decides the request: amend first, then post-booking cover, then quote conversion,
   * then a new booking (neither re-enter nor pay-balance), then re-enter or pay-balance with a
   * token, and finally a synthetic error. A session that is both an amend and a quote conversion
   * therefore sends only the amend.
   */
  public final void submitBooking() {
    if (getBookingSessionData().isAmendBooking) {
      Basket basket = getBookingSessionData().appAmend.getAmendOptions().getBasket();
      Location2 pickLocation = basket.getPickUpLocation();
      // Mutates the basket's own location objects, copying each pick-up and drop-off date onto its
      // location before both go into the amend request.
      pickLocation.setTimeDate(basket.getPickUpDate());
      Location2 dropLocation = basket.getDropOffLocation();
      dropLocation.setTimeDate(basket.getDropOffDate());
      // The amend extra is built only when BookingUtils finds one for this amend; otherwise null
      // is sent.
      Extra amendExtra = BookingUtils.getAmendExtra(getBookingSessionData().appAmend) != null ? AppUtils
          .buildAmendExtra(BookingUtils.getAmendExtra(getBookingSessionData().appAmend), this, amendBookingStore.getBookingRef()) : null;
      requestController.doConfirmAmendRequest(this, pickLocation, dropLocation, getBookingSessionData().appAmend.getAmendOptions().getVehicleInfo(),
          AppUtils.buildAmendDetails(getBookingSessionData().appAmend), amendExtra, AppUtils.buildBasketDetails(basket),
          basket.getFlightNumber(), amendBookingStore, getBookingSessionData().booking.getmCard(), true,
          getBookingSessionData().appAmend.getAmendOptions().isRebookRequired(),
          AmendRequestJsonBuilder.getFeeReleatedObject(getBookingSessionData().booking.getOneWayFeeId(), getBookingSessionData().booking.getYoungDriverFeeId(), getBookingSessionData().booking.getSeniorDriverFeeId()), isDerTakenOnAmend(), mRCApplication.getExperiments());
    } else if (getBookingSessionData().isAddCoverPolicyPostBooking()) {
      PostBookingContent addCoverPolicyRequest = getBookingSessionData().getPostBookingCoverPolicyContent();
      // With no cover content nothing is sent and no screen change happens, so the loading view
      // stays up. The reply to a sent request arrives in onRequestDone with id 100.
      if (null != addCoverPolicyRequest) {
        requestController.doRequest(this, new AdditionalFeesRequest(new AddCoverPolicyRequest(addCoverPolicyRequest, getBookingSessionData().booking, mRCApplication.getExperiments()),
                AppUtils.getApiHeaders(this), RequestController.getTrackingCode(this),
                ((RepositoryProvider) getAppComponent()).getUserStore().get() != null ? ((RepositoryProvider) getAppComponent()).getUserStore().get().getSecure() : null, 100),
            this);
      }
    } else if (getBookingSessionData().isConvertQuote) {
      requestController.doConvertQuoteRequest(this, getBookingSessionData().booking, mRCApplication.getExperiments());
    } else if (!getBookingSessionData().isReEnterPayment && !getBookingSessionData().isPayBalance) {
      // The A/B flag decides between the 3DS flow and a direct sendBookingRequest.
      if (AppUtils.isAbTestEnabled(((AbTestFlags) ((ConfigHolder) ((RepositoryProvider) getAppComponent()).getConfig()).abTestFlags).context,
          "apps-a-should_do_three_ds_on_booking_path_in_progress_ab")) {
        CardVaultRepository cardVaultRepository = new CardVaultRepository(new CardVaultClient(new Settings2(this)), new CookieHelper(this));
        String currenyCode =
            getBookingSessionData().booking.getmVehicle().getmPackage().getmPrice().getmBaseCurrency();
        // The price is read in the vehicle package's base currency, built with an empty first
        // argument and that code. Example: code "EUR" gives the booking's base price in EUR, which
        // is what the 3DS flow is given.
        double basePrice = getBookingSessionData().booking.getmPrice(new Currency("", currenyCode)).getBasePrice();
        // The flow receives the card token, price, currency and pick-up time; its outcome comes
        // back through onNext, onSelect, onFinish or onThreeDsFailed, each of which disposes it.
        pendingTask =
            new ThreeDsAuthFlow(cardVaultRepository, this, new ThreeDsChallengeHandler(new ThreeDsChallengeLauncher(this)),
                new ThreeDsService(this, new ThreeDsServiceConfig(this)), getBookingSessionData().booking.getmCard().getToken(), basePrice,
                currenyCode, getBookingSessionData().booking.getmPickupDateTime());
        ((ThreeDsAuthFlow) pendingTask).start();
      } else {
        sendBookingRequest();
      }
    } else if (hasCardToken()) {
      // Re-entered payment or balance payment with a token: the reply comes to onRequestDone with
      // id 92. Secure credentials are null when the user store holds no user.
      requestController.doRequest(this, new AdditionalFeesRequest(new ReEnterPaymentDetailsRequest(getBookingSessionData().booking), AppUtils.getApiHeaders(this), RequestController.getTrackingCode(this),
          ((RepositoryProvider) getAppComponent()).getUserStore().get() != null ? ((RepositoryProvider) getAppComponent()).getUserStore().get().getSecure() : null, 92),
          this);
    } else {
      // With no token the same id 92 handler is fed a locally built response with code 99, so the
      // outcome is shown through the same path as a server error.
      onRequestDone(92, new ApiResponse3(99, "Card Vault Failed"));
    }
  }

  /**
   * Each call asks ComponentHolder.Companion.newInstance for the holder; callers cast it to
   * RepositoryProvider or ConfigHolder to reach stores and config.
   */
  public final ComponentHolder getAppComponent() {
    return ComponentHolder.Companion.newInstance(this);
  }

  public final boolean hasCardToken() {
    // Unlike beginBooking, which trims the token, a whitespace-only token counts as present here.
    return getBookingSessionData().booking.getmCard() != null && !TextUtils.isEmpty(getBookingSessionData().booking.getmCard().getToken());
  }

  /**
   * Puts the payment error text on the launching intent under "extra.booking_error" and returns
   * RESULT_OK, so the caller must read the extra to tell failure from success.
   */
  public final void finishWithBookingError() {
    Intent resultIntent = getIntent();
    resultIntent.putExtra("extra.booking_error",
        getResources().getString(R.string.androidp_preload_weresorrybutpayment));
    setResult(RESULT_OK, resultIntent);
    finish();
  }

  public final boolean isDerTakenOnAmend() {
    // True when the trip is amendable and DER is currently taken, or when DER was taken on the
    // original booking whatever the amendable check gives. Requires appAmend and its amend options
    // to be non-null.
    return (AppUtils.isTripAmendable(getBookingSessionData().trip, ((ConfigHolder)((RepositoryProvider)getAppComponent()).getConfig()).abTestFlags) && getBookingSessionData().appAmend.getAmendOptions().getDerOptions().isCurrentlyTaken()) || getBookingSessionData().appAmend
        .getAmendOptions().getDerOptions().isTakenOnBooking();
  }

  @Override public void handleResponse(int requestType, int resultCode, Object responseObject) {
    // Replies are dropped unless ActivityGuard accepts this activity.
    if(ActivityGuard.instance.check(this)) {
      if (requestType == 10) {
        // Type 10 goes to onBookingFailed even on success, because that method calls
        // onBookingConfirmed when the status is 0.
        onBookingFailed(resultCode, (Booking) responseObject);
      } else if (requestType == 18) {
        String message;
        int position;
        // Both outcomes end on the same "unable to process" screen. Failure uses MainActivity
        // position 0 and a failed-quote message; success first saves the quote reference with the
        // driver email, then uses position 12 and a message naming that reference.
        if (resultCode != 0) {
          Analytics3.getInstance(this).logEvent("QuoteFailed", null);
          message = getString(R.string.androidp_preload_failedquotemessage);
          position = 0;
        } else {
          QuoteResponse quoteResponse = (QuoteResponse) responseObject;
          BookingStore store;

          store = new BookingStore();
          store.setBookingRef(quoteResponse.getQuoteRef());
          store.setEmail(getBookingSessionData().booking.getmDriver().getmEmail());
          ((RepositoryProvider)getAppComponent()).getPreferencesStore().get().saveBookingStore(store);
          position = 12;
          message = DialogHelper.getFormattedString(this, R.string.androidp_preload_details_of_booking_saved_updated,
              new String[]{quoteResponse.getQuoteRef()});
        }
        final Intent backToBookings = MainActivity.createIntent(getApplicationContext(), position, false);
        Intent call = CallEventShadowActivity.createIntent(this, getAnalyticsKey(), MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE,
            ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().getCallCentreNumber());
        Intent intent = GenericConfirmationActivity
            .createIntent(this, R.string.rcicons_outlined_cross_in_circle, getString(R.string.androidp_preload_unable_to_process_this_booking_updated),
                R.color.rc_bright_red, message, getString(R.string.androidp_preload_callus), true,
                R.string.rcicons_outlined_left_arrow, backToBookings, call, backToBookings, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
      } else if (requestType == 58) {
        // Type 58 logs conversion tracking only on success, then always passes on to
        // onBookingFailed, which confirms on 0 or shows the error.
        if (resultCode == 0) {
          AppEventTrackingService.startTrackingJob(this,
              AppEventTrackingService.conversionEventIntent(this, getBookingSessionData(),
                  ((RepositoryProvider)getAppComponent()).getAppConfigStore().get(), "conv-quote"));
          Analytics3.getInstance(this)
              .logEvent("ConversionType", "CQ", ((Booking) responseObject).getmReferenceNumber(),
                  "1");
          Analytics3.getInstance(this).logEvent("BookingConfirmation",
              AppUtils.buildConversionLabel("CQ"));
        }
        onBookingFailed(resultCode, (Booking) responseObject);
      } else if (requestType == 61) {
        boolean cardTokenError = true;
        // A token is accepted only with status 0, a String reply and a card present. It replaces
        // the card number and CCV, which are cleared, and the booking is resubmitted.
        if (resultCode == 0 && responseObject instanceof String && getBookingSessionData().booking.getmCard() != null) {
          String token = (String) responseObject;
          if (!TextUtils.isEmpty(token)) {
            getBookingSessionData().booking.getmCard().setToken(token);
            getBookingSessionData().booking.getmCard().setmNumber(null);
            getBookingSessionData().booking.getmCard().setmCCV(null);
            cardTokenError = false;
            submitBooking();
          }
        }
        // Any other case (non-zero status, wrong reply type, no card or empty token) builds a
        // booking with error code 63 and status 99. onBookingFailed then parses 63 into its first
        // error group.
        if(cardTokenError) {
          Booking booking = new Booking();
          booking.setmErrorCode(Integer.toString(63));
          onBookingFailed(99, booking);
        }
      } else if (requestType == 62) {
        // Type 62 just checks whether the card now holds a token; without one it fails the same
        // way as type 61, with code 63.
        if(hasCardToken()) {
          submitBooking();
        } else {
          Booking booking = new Booking();
          booking.setmErrorCode(Integer.toString(63));
          onBookingFailed(99, booking);
        }
      } else if (requestType == 70) {
        // Amend confirmation: a non-zero status shows the failure dialog with that status.
        if(resultCode != 0) {
          Analytics3.getInstance(this).logEvent("AmendFailed", null);
          showFailureDialog(resultCode);
        } else {
          AppAmend confirm = ((AppAmend) responseObject);
          // A reply without a reference is treated as failure too. There resultCode is 0, not 99,
          // so showFailureDialog shows the generic amend message.
          if (confirm != null && confirm.getConfirm() != null && confirm.getConfirm().getReference() != null) {
            BookingStore store = new BookingStore();
            store.setBookingRef(confirm.getConfirm().getReference());
            // The reference is saved to preferences only when the basket email is not blank;
            // analytics and the summary screen happen either way.
            if(StringUtils.isNotBlank(getBookingSessionData().appAmend.getAmendOptions().getBasket().getEmailAddress())) {
              store.setEmail(getBookingSessionData().appAmend.getAmendOptions().getBasket().getEmailAddress());
              ((RepositoryProvider) getAppComponent()).getPreferencesStore().get().saveBookingStore(store);
            }
            Analytics3.getInstance(this)
                .logEvent("ConversionType", "Amend", confirm.getConfirm().getReference(), "1");
            Analytics3.getInstance(this).logEvent("BookingConfirmation",
                AppUtils.buildConversionLabel("A"));
            AmendSummaryActivity.start(this, confirm);
          } else {
            Analytics3.getInstance(this).logEvent("AmendFailed", null);
            showFailureDialog(resultCode);
          }
        }
      }
    }
  }

  /**
   * Code 99 gets the payment-failure text; any other code gets the generic amend error with the
   * call-centre number. Both commit without state loss.
   */
  public final void showFailureDialog(int resultCode) {
    if (resultCode == 99) {
      showErrorScreen(getString(R.string.androidp_preload_failedpaymenttitle),
          getResources().getString(R.string.androidp_preload_failedpaymentmessage), getString(R.string.androidp_preload_backtopayment),
          getResources().getString(R.string.androidp_preload_callus), true, false);
    } else {
      showErrorScreen(getResources().getString(R.string.androidp_preload_failedbookingtitle),
          DialogHelper.getFormattedString(this, R.string.androidp_preload_amend_text_unknownError,
              new String[]{"\n" + ((RepositoryProvider) getAppComponent()).getAppConfigStore().get().getCallCentreNumber()}),
          getString(R.string.androidp_preload_backtopayment), getResources().getString(R.string.androidp_preload_callus),
          true, false);
    }
  }

  @Override public void onBackPressed() {
    // While the 3DS challenge fragment is shown, back is swallowed so the challenge cannot be
    // abandoned this way.
    if (getSupportFragmentManager().findFragmentByTag("threeDsChallengeFragmentTag") instanceof ThreeDsChallengeFragment) {
      // do nothing
    } else if (resultCode != Integer.MIN_VALUE) {
      BookingNavigator.navigateBack(this, resultCode);
    } else {
      // Before any outcome the user stays on this screen and only sees a wait message.
      showInfoSnackbar(R.string.androidp_preload_wait_booking_being_confirmed);
    }
  }

  @Override public void onDestroy() {
    // Outstanding requests are cancelled and any 3DS flow disposed before super tears the activity
    // down.
    if (requestController != null) {
      requestController.cancelRequestNew(this);
    }
    if (pendingTask != null) {
      ((ThreeDsAuthFlow)pendingTask).dispose();
    }
    super.onDestroy();
  }

  @Override public void onRequestDone(int requestId, ApiResponse3 response) {
    // Id 92 covers re-entered payment and balance payment. An error or a status other than "OK"
    // (compared ignoring case) returns the error to the caller; "OK" confirms using the session's
    // own booking.
    if (requestId == 92) {
      if (response.hasError()) {
        finishWithBookingError();
      } else {
        ReEnterPaymentDetailsRS reEnterPaymentDetailsRS = (ReEnterPaymentDetailsRS) response;
        if("OK".equalsIgnoreCase(reEnterPaymentDetailsRS.getStatus())) {
          onBookingConfirmed(getBookingSessionData().booking);
        } else {
          finishWithBookingError();
        }
      }
      // Returning here means super.onRequestDone never sees id 92; every other id, 100 included,
      // falls through to it.
      return;
    }
    if (requestId == 100) {
        if (response.hasError()) {
          // Below three prior failures the user gets an inline retryable error with a call option,
          // and the counter goes up after the fragment is committed.
          if (paymentErrorCount < 3) {
            String phonenumber = ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().getCallCentreNumber();
            Intent call = CallEventShadowActivity.createIntent(this, getAnalyticsKey(),
                MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE, phonenumber);
            ErrorFragment tryAgainFragment = ErrorFragment.newInstance(R.string.rcicons_outlined_cross_in_circle,
                                                getResources().getString(R.string.androidp_preload_paymentfailed),
                                                R.color.rc_bright_red,
                                                getString(R.string.androidp_preload_weresorrybutpayment),
                                                getString(R.string.androidp_preload_backtopayment),
                                                R.drawable.button_bg_rounded_blue, R.color.rc_white, null,
                                                true, R.string.rcicons_outlined_cross, null, null, false,
                                                getString(R.string.androidp_preload_callnow), true, call);
            // The loading container is hidden and the error container shown before the fragment is
            // added to it.
            findViewById(R.id.loading_container).setVisibility(View.GONE);
            findViewById(R.id.fragment_error).setVisibility(View.VISIBLE);
            FragmentTransactionRecord ft = (FragmentTransactionRecord) getSupportFragmentManager().beginTransaction();
            ft.addFragment(R.id.fragment_error, tryAgainFragment, null);
            ft.commit();
            paymentErrorCount++;

          } else {
            // From the fourth failure on, the session trip is sent as JSON to the trip details
            // screen, and the message names the trip's booking reference.
            Intent i = BookingDetailsActivity
                .createTripDetailsIntent(this, new Gson().toJson(getBookingSessionData().trip), false, false);
            String phonenumber = ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().getCallCentreNumber();
            String errorMessage = DialogHelper.getFormattedString(this, R.string.androidp_preload_details_of_booking_saved_updated,
                new String[]{getBookingSessionData().trip.getBooking().getReference()});
            final Intent call = CallEventShadowActivity.createIntent(this, getAnalyticsKey(),
                MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE, phonenumber);
            Intent intent = GenericConfirmationActivity
                .createIntent(this, R.string.rcicons_outlined_cross_in_circle, getString(R.string.androidp_preload_unable_to_process_this_booking_updated),
                    R.color.rc_bright_red, errorMessage, getString(R.string.androidp_preload_callnow), true,
                    R.string.rcicons_outlined_left_arrow, i, call, i, false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
          }
        } else {
          AppAddCoverPolicyRS responseRS = ((AppAddCoverPolicyRS) response);
          Trip trip = getBookingSessionData().trip;
          // update trip
          Booking2 updatedBooking = trip.getBooking();

          // On success the booking's available cover policies become its taken policies and the
          // available list is cleared, so the trip no longer offers them; the total price text
          // comes from the reply.
          updatedBooking.setCoverPolicies(updatedBooking.getAvailableCoverPolicies());
          updatedBooking.setAvailableCoverPolicies(null);
          trip.getAdditionalAppInfo().getFormattedPrices().setFormattedTotalPriceWithExtraCover(responseRS.formattedTotalPriceWithCoverPolicy());

          // Persist the updated trip
          TripListResponse tripListResponse = new TripListResponse();
          // The updated trip is saved as a one-trip list keyed by the booking contact's email
          // before the details screen opens with its last flag true.
          tripListResponse.setTrips(new Trip[]{trip});

          ((RepositoryProvider)getAppComponent()).getPreferencesStore().get().saveTrips(tripListResponse, updatedBooking.getContact().getEmail());

          // Notify the user
          Intent intent = BookingDetailsActivity
              .createTripDetailsIntent(this, new Gson().toJson(trip), false, true);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent);
          finish();
        }
    }
    super.onRequestDone(requestId, response);
  }

  @Override public void onRightClicked(int viewId) {
    // View id 100 triggers a call to the call-centre number; other ids go to the parent.
    if (viewId == 100) {
      String phonenumber = ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().getCallCentreNumber();
      AppUtils.makePhoneCall(this, getAnalyticsKey(), MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE, phonenumber);
    } else {
      super.onRightClicked(viewId);
    }
  }

  /**
   * Handles both outcomes: status 0 confirms. Otherwise resultCode becomes the parsed error code,
   * or Integer.MAX_VALUE when the code is missing or not a number. Example: "63" gives 63 and the
   * first error group; "abc" keeps MAX_VALUE and the default message.
   */
  public void onBookingFailed(int resultStatus, Booking bookingConfirm) {
    if (resultStatus != 0) {
      failureCount++;
      resultCode = Integer.MAX_VALUE;
      if (bookingConfirm != null && !TextUtils.isEmpty(bookingConfirm.getmErrorCode())) {
        try {
          resultCode = Integer.parseInt(bookingConfirm.getmErrorCode());
        } catch (NumberFormatException analyticsException) {
          // An unparsable code keeps the generic error code.
          analyticsException.toString();
          boolean devLogging = LogConfig.DEV_LOGGING;
        }
      }
      Analytics3.getInstance(this).logEvent("BookingFailed", null);
      // Code 72 skips the error screen and opens MainActivity at position 0 with its flag set,
      // then finishes.
      if (resultCode == 72) {
        Intent duplicateBooking = MainActivity.createIntent(this, 0, true);
        startActivity(duplicateBooking);
        finish();
      } else {
        boolean isAgeBandRangeAB = ((AbTestFlags)((ConfigHolder)((RepositoryProvider)getAppComponent()).getConfig()).abTestFlags).isAgeBandRangeEnabled();
        String title = getResources().getString(R.string.androidp_preload_unable_to_process_this_booking_updated);
        String message;
        String backButton = getResources().getString(R.string.androidp_preload_backtopayment);
        String callButton = getResources().getString(R.string.androidp_preload_callus);
        boolean isCallButtonVisible = true;

        // The first group switches to a back-to-search button and hides the call button; 134 uses
        // payment-failure texts; 49 offers choosing a different car. The other listed codes change
        // only the message.
        switch (resultCode) {
          case 58:
          case 59:
          case 61:
          case 62:
          case 63:
          case 68:
          case 71:
          case 73:
          case 93:
            title = getResources().getString(R.string.androidp_preload_errorBookingFailed);
            message = getResources().getString(R.string.androidp_preload_showquotetitle);
            backButton = getResources().getString(R.string.androidp_preload_backtosearch);
            isCallButtonVisible = false;
            break;
          case 134:
            title = getResources().getString(R.string.androidp_preload_failedpaymenttitle);
            message = getResources().getString(R.string.androidp_preload_failedpaymentmessage);
            backButton = getResources().getString(R.string.androidp_preload_backtopayment);
            break;
          case 57:
            message = getResources().getString(R.string.androidp_preload_errorExtrasNotFound);
            break;
          case 44: {
            // The minimum age depends on the age-band A/B flag and is formatted with 99 into the
            // age-range message.
            Object minimumAge = AgedDriverCalculator.getMinimumAge(isAgeBandRangeAB);
            AgedDriverCalculator.getMaximumAge(isAgeBandRangeAB);
            message = getResources().getString(R.string.androidp_preload_driver_age_range, minimumAge, 99);
            break;
          }
          case 45:
            message = getResources().getString(R.string.androidp_preload_errorBookingDriverName);
            break;
          case 49:
            title = getResources().getString(R.string.androidp_preload_failedbookingtitle);
            message = getResources().getString(R.string.androidp_preload_car_unavailable_message);
            backButton = getResources().getString(R.string.androidp_preload_select_different_car);
            break;
          case 64:
            message = getResources().getString(R.string.androidp_preload_errorNoDepositAllowed);
            break;
          case 132:
            message = getResources().getString(R.string.androidp_preload_errorInvalidExtras);
            break;
          case 56:
            message = getResources().getString(R.string.androidp_preload_errorVehiclePrice);
            backButton = getResources().getString(R.string.androidp_preload_search);
            break;
          case 128:
            message = getResources().getString(R.string.androidp_preload_errorRateRef);
            break;
          default:
            message = getResources().getString(R.string.androidp_preload_errorBookingFailed);
            break;
        }

        showErrorScreen(title, message, backButton, callButton, isCallButtonVisible, false);
      }
    } else {
      onBookingConfirmed(bookingConfirm);
    }
  }

  /**
   * Builds the error fragment and shows it in place of the loading view. The primary action reads
   * resultCode when tapped, not when built: 93 opens MainActivity, while any other code navigates
   * back with that code.
   */
  public final void showErrorScreen(String title, String message, String button2, String button3, boolean isCallButtonVisible,
      boolean allowStateLoss) {
    final Intent backToBookings = MainActivity.createIntent(getApplicationContext(), 0, false);
    ErrorFragment errorFragment = ErrorFragment
        .newInstance(R.string.rcicons_outlined_cross_in_circle, title, R.color.rc_bright_red, message, button2, R.drawable.button_bg_rounded_blue,
            R.color.rc_white, null, true, R.string.rcicons_outlined_cross, backToBookings, null, false, button3, isCallButtonVisible,
            null);

    if (resultCode == 93) {
      errorFragment.primaryActionListener = v -> startActivity(backToBookings);
    } else {
      errorFragment.primaryActionListener = v -> BookingNavigator.navigateBack(this, resultCode);
    }
    // The call listener is attached only when the third button reads the call-us text, which every
    // caller in this class passes.
    if (button3.equals(getResources().getString(R.string.androidp_preload_callus))) {
      errorFragment.callActionListener = v -> AppUtils.makePhoneCall(this, getAnalyticsKey(), MicroConversionEvent.ContactPointEventType.CALL_SUPPORT_CENTRE,
          ((RepositoryProvider)ComponentHolder.Companion.newInstance(getApplicationContext())).getAppConfigStore().get().getCallCentreNumber());
    }

    BookingUtils.switchViews(this, R.id.loading_container, View.GONE, R.id.fragment_error, View.VISIBLE);

    // Allowing state loss lets the commit go through after the activity's state has been saved,
    // where a plain commit would throw.
    if (allowStateLoss) {
      FragmentTransactionRecord ft = (FragmentTransactionRecord) getSupportFragmentManager().beginTransaction();
      ft.addFragment(R.id.fragment_error, errorFragment, null);
      ft.commitAllowingStateLoss();
    } else {
      FragmentTransactionRecord ft = (FragmentTransactionRecord) getSupportFragmentManager().beginTransaction();
      ft.addFragment(R.id.fragment_error, errorFragment, null);
      ft.commit();
    }
  }

  public final void onBookingConfirmed(Booking bookingConfirm) {
    // Conversion label is "B", or "B-H" plus the hub discount amount when one exists. Example:
    // amount 10 gives "B-H10".
    String conversionType =
        (getBookingSessionData().booking.getHubDiscount() != null) ? "B".concat(
            "-H" + getBookingSessionData().booking.getHubDiscount().getAmount()) : "B";

    FirebaseEventTracker.create(this).logPurchase(bookingConfirm.getmReferenceNumber());
    Analytics3.getInstance(this).logEvent("ConversionType", conversionType, bookingConfirm.getmReferenceNumber(),
        "1");

    Analytics3.getInstance(this).logEvent("BookingConfirmation",
        AppUtils.buildConversionLabel("B"));
    // The confirmed reference is copied into the session booking first, because the stored lists
    // below read it from there.
    getBookingSessionData().booking.setmReferenceNumber(bookingConfirm.getmReferenceNumber());
    BookingStore store;

    store = new BookingStore();
    store.setBookingRef(bookingConfirm.getmReferenceNumber());
    // The reference is stored only when the driver email is not blank.
    if(!StringUtils.isBlank(getBookingSessionData().booking.getmDriver().getmEmail())) {
      store.setEmail(getBookingSessionData().booking.getmDriver().getmEmail());
      ((RepositoryProvider)getAppComponent()).getPreferencesStore().get().saveBookingStore(store);
    }

    // A rate-app state of -1 is moved to 1; any other value is left as is.
    if (((RepositoryProvider)getAppComponent()).getPreferencesStore().get().getRateAppState() == -1) {
      SharedPreferencesManager preferences = ((RepositoryProvider)getAppComponent()).getPreferencesStore().get();
      preferences.editor.putInt("RateAppState", 1);
      preferences.editor.commit();
    }
    if (getBookingSessionData().isReEnterPayment || getBookingSessionData().isPayBalance) {
      // The reference is added to a JSON list in preferences only if not already present. Example:
      // stored ["A1"] plus ref "A1" stays ["A1"], while ref "B2" gives ["A1","B2"].
      if (getBookingSessionData().isReEnterPayment) {
        SharedPreferencesManager preferences = ((RepositoryProvider)getAppComponent()).getPreferencesStore().get();
        String bookingRef = getBookingSessionData().booking.getmReferenceNumber();
        ArrayList<String> bookingRefs = preferences.getReEnteredPaymentRefs();
        if (null == bookingRefs) {
          bookingRefs = new ArrayList<>();
        }
        if (!bookingRefs.contains(bookingRef)) {
          bookingRefs.add(bookingRef);
        }
        String storage = new Gson().toJson(bookingRefs);
        preferences.editor.putString("APISTORE_KEY_PAYMENT_REENTERED", storage);
        preferences.editor.commit();
      } else if (getBookingSessionData().isPayBalance) {
        SharedPreferencesManager preferences = ((RepositoryProvider)getAppComponent()).getPreferencesStore().get();
        String bookingRef = getBookingSessionData().booking.getmReferenceNumber();
        ArrayList<String> bookingRefs = preferences.getBalancePaidRefs();
        if (null == bookingRefs) {
          bookingRefs = new ArrayList<>();
        }
        if (!bookingRefs.contains(bookingRef)) {
          bookingRefs.add(bookingRef);
        }
        String storage = new Gson().toJson(bookingRefs);
        preferences.editor.putString("APISTORE_KEY_BALANCE_PAID", storage);
        preferences.editor.commit();
      }
      // Re-entered and balance payments end on a confirmation screen that leads back to
      // MainActivity position 10, launched in a new, cleared task.
      final Intent backToBookings = MainActivity.createIntent(this, 10, true);
      Intent intent = GenericConfirmationActivity.createIntent(this, R.string.rcicons_outlined_tick_in_circle,
          getString(R.string.androidp_preload_details_received), R.color.rc_vibrant_green,
          getString(getBookingSessionData().isReEnterPayment ? R.string.androidp_preload_payment_reentered_confirmation_message : R.string.androidp_preload_thankyou),
          getString(R.string.androidp_preload_back_to_bookings), true, R.string.rcicons_outlined_left_arrow,
          backToBookings, backToBookings, backToBookings, false,
          "BookingConfirmation");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      finish();
    } else {
      // A normal booking goes to the completion screen with the booking extras and the failed
      // pre-auth value from the reply.
      startActivity(
          BookingCompleteActivity.newIntent(this, BookingUtils.buildBookingExtras(getBookingSessionData().booking),
              bookingConfirm.getFailedPreAuth()));
      finish();
    }

    // finish() does not stop this method, so the saved-card request still runs after the next
    // screen starts. It is sent only with vault enabled and the card flagged for saving, using the
    // signed-in user's secure credentials.
    if(BookingUtils.isCardVaultEnabled((RepositoryProvider)getAppComponent())) {
      if(getBookingSessionData().booking.getmCard() != null && getBookingSessionData().booking.getmCard().getSaveCard()) {
        SecureCredentials secure = ((RepositoryProvider)getAppComponent()).getUserStore().get().getIdentity().getPerson().getSecure();
        requestController.doAddCardRequest(this, secure, getBookingSessionData().booking.getmCard().getToken(), false);
      }
    }
  }

  /**
   * 3DS callback with a result: the flow is disposed and the booking request is sent with that
   * result attached.
   */
  @Override public void onSelect(final ThreeDsResult allFet) {
    ((ThreeDsAuthFlow) pendingTask).dispose();
    requestController.doBookingRequestWithThreeDs(this, getBookingSessionData().booking, BookingUtils.buildBookingExtras(getBookingSessionData().booking),
        ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().isShowSyralorRecommendsEnabled(),
        ((RepositoryProvider)getAppComponent()).getAppConfigStore().get().isShowBestPriceEnabled(), mRCApplication.getExperiments(), cdwIncluded, allFet);
  }

}
