/*
 * Shows one rental booking and runs the actions it offers: status button, cancellation, amendment,
 * calendar export, trip feedback, maps and help screens. The trip either comes as JSON in the
 * arguments when opened from the trip list, parsed again on each such resume, or is fetched by
 * reference and email through the trip service; onResult reloads it by reference from
 * TripContract's stored upcoming, previous and quote lists. populateViews rebuilds the screen from
 * the trip field and sets tripStatus, which updateActionButton, onStatusAction and
 * showStatusDialog switch on by ordinal. Calls that need a current login pass a request code to
 * ensureLoggedIn, and helloSuccess uses that code to resume the interrupted call. RxJava
 * subscriptions live in a CompositeDisposable that is created on attach and disposed on detach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.syralor.datepickernew.R;
import com.syralor.handset.amend.SupplierInfoCell;
import com.syralor.handset.amend.amendment.AmendmentActivityVarA;
import com.syralor.handset.amend.amendment.AmendmentActivityVarB;
import com.syralor.handset.cancellation.ReasonForCancellationActivity;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.featureFeedback.views.FeatureFeedbackView;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.hub.ui.HubEarnedPointsBox;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.APIBooking;
import com.syralor.handset.model.response.gson.APIBooking.Airline;
import com.syralor.handset.model.response.gson.ApiExtra;
import com.syralor.handset.model.response.gson.ApiVehicle;
import com.syralor.handset.model.response.gson.AppAmend;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra;
import com.syralor.handset.model.response.gson.VehicleInfo;
import com.syralor.handset.provider.TripContract;
import com.syralor.handset.repository.trips.TripListData;
import com.syralor.handset.search.components.CarDetailsVehicleSpecificationView;
import com.syralor.handset.tripfeedback.TripFeedbackActivity;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.trips.CarInformationActivity;
import com.syralor.handset.trips.ContactInformationActivity;
import com.syralor.handset.trips.PayLocalImportantInfoActivity;
import com.syralor.handset.trips.cr_case.view.CRCaseActivity;
import com.syralor.handset.trips.essential_information.view.EssentialInformationActivity;
import com.syralor.handset.trips.essential_information.view.PremiumProductEssentialInformationActivity;
import com.syralor.handset.trips.priceBreakdown.view.PriceBreakdownViewVarA;
import com.syralor.handset.trips.priceBreakdown.model.PriceBreakdownResources;
import com.syralor.handset.trips.priceBreakdown.view.PriceBreakdownViewVarB;
import com.syralor.handset.trips.ui.view.ExcessProtectionCell;
import com.syralor.handset.trips.ui.view.FullProtectionCell;
import com.syralor.handset.trips.ui.view.SimplifiedInsuranceCell;
import com.syralor.handset.ui.CenteredButton;
import com.syralor.handset.ui.CollapsingToolbarLayout;
import com.syralor.handset.ui.ObservableScrollView;
import com.syralor.handset.ui.PromoBanner;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleTimeout;
import io.reactivex.schedulers.Schedulers;
import kotlin.text.StringsKt;

/** Fragment that shows all the information in a single booking */
public class BookingDetailsFragment extends BaseResponseFragment implements BookingDetailsContract, ObservableScrollView.OnScrollListener, ImageRequest.Callback,
    View.OnClickListener, BookingEventListener.BookingEventCallback, ConfirmDialogFragment.ConfirmDialogListener,
    ErrorDialogFragment.ButtonListener, HelloRequester.HelloCallback, CalendarHelper.PermissionGrantedCallback,
    CalendarChooserDialog.OnCalendarSelected, ImageScheduler, FeatureFeedbackListener, ErrorListener, AmendHandler {

  /**
   * Passed as the last argument of RequestController.doAppAmendRequest in requestAmend; being
   * static, the same object is shared by every instance of this fragment.
   */
  public static final Object lockObject = new Object();
  /**
   * Set in onAttach from the hosting activity and cleared in onDetach, so the callbacks that check
   * it for null (onResult, handleResponse, helloSuccess) stop doing work once the fragment is
   * detached; methods that use it without a check expect to run while attached.
   */
  public BookingDetailsActivity activity;
  /**
   * JSON of the current trip, taken from the arguments in onResume or re-serialised in onResult;
   * handed on to the contact, pay-local, car information and essential information screens and to
   * the protection card builder.
   */
  public String tripJson;
  /**
   * The trip shown on screen; populateViews and most click and result handlers dereference it and
   * its booking directly, so it has to be set before any of them runs.
   */
  public Trip trip;
  /**
   * Reference of the booking, read from the parsed trip on the trip-list path or from
   * arg.reference otherwise; refreshTrip sends it together with bookingEmail to fetch the trip.
   */
  public String bookingRef;
  /**
   * Email paired with bookingRef for the trip request; on the trip-list path it comes from the
   * driver info, otherwise from arg.email.
   */
  public String bookingEmail;
  /**
   * Starts true, and onResume takes the trip-list branch only while it is true and the arguments
   * also carry arg.from_trip_list; it is cleared after the automatic jump to payment details,
   * which sends every later resume down the reference branch that fetches the trip again.
   */
  public boolean fromTripList = true;
  /**
   * Looked up again from rootView in populateViews and handleResponse; refreshTrip only touches it
   * when pendingStatusCheck is set, so populateViews must have run first.
   */
  public SwipeRefreshLayout swipeRefresh; // used to show progress for pending trip status updates
  /**
   * Stays null until the first populateViews, which uses that null to build the collapsing header
   * titles and start the background image only once per fragment instance.
   */
  public CollapsingToolbarLayout toolbarLayout;
  /**
   * A new cell is created on each populateViews and swapped into the insurance container; the
   * chosen class also has to serve as a ProtectionCardView.
   */
  public FrameLayout insuranceCell;
  /**
   * Assigned only when the fuel policy has a label, which is also the only case in which the click
   * listeners that toggle it are registered.
   */
  public View fuelPolicyView;
  /**
   * Ends up holding the last entry of the formatted prepayable extras list; when that list is null
   * the field keeps whatever an earlier populateViews left in it.
   */
  public FormattedPrepayableExtra prepayableExtra = null;
  public boolean fromReferenceArgs;
  /**
   * Set by the status button while the booking awaits confirmation; while set, refreshTrip shows
   * the pull-to-refresh spinner instead of the loading screen, and showStatusDialog shows its
   * result dialog only when it is set and then clears it.
   */
  public boolean pendingStatusCheck = false;
  /**
   * Cleared when a manual status check starts, so later resumes on the reference branch no longer
   * fetch the trip on their own.
   */
  public boolean shouldLoadTrips = true;
  /**
   * Recreated at the start of each populateViews; refreshCalendarStatus returns early while it is
   * still null.
   */
  public TripEventStore calendarHelper;
  /**
   * Read from the arguments in onViewCreated; when true, the first trip-list resume runs the
   * status action of a trip whose payment failed and then clears it.
   */
  public boolean toPaymentDetails;
  public boolean toInsurance;
  public boolean toDropoffInformation;
  public boolean toPickupInformation;
  public boolean toCrCase;
  /**
   * Login read from the login store in onViewCreated; the earned points box greets the user by
   * first name only when it is not null.
   */
  public Login mLogin;
  /**
   * Status computed from the trip in populateViews; the status text, the action button, the status
   * action and the status dialog all switch on its ordinal.
   */
  public TripStatusMapper.Status tripStatus;
  /**
   * Header background view taken from the collapsing toolbar; onDetach cancels any image request
   * still targeting it.
   */
  public ImageView mBgImage;
  /**
   * Reset to false before the location image is loaded; onError sets it so the road image fallback
   * is tried only once.
   */
  public boolean mImageLoaded;
  /**
   * Created when the trip feedback screen returns with code 201 and closed through
   * dismissFeedback.
   */
  public FeatureFeedbackDialog feedbackDialog;
  /**
   * Created in onAttach when null and disposed and nulled in onDetach, so a fresh container exists
   * for each attachment.
   */
  public CompositeDisposable disposables;
  /**
   * Root of the inflated layout, stored in onViewCreated; every view lookup in this class goes
   * through it.
   */
  public View rootView;
  /**
   * The confirmed banner and its two child states are looked up in populateViews; showCheckStatus
   * needs all three set, so it must run after populateViews.
   */
  public View confirmedBanner;
  public View checkStatusView;
  public View waitingView;

  /**
   * Inflates the booking layout without attaching it to the container and asks for an options
   * menu.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Logger3.log("nz", "onCreateView");
    setHasOptionsMenu(true);
    return inflater.inflate(R.layout.fragment_booking_details, container, false);
  }

  /**
   * Keeps the root view, reads the current login and copies the navigation flags from the
   * arguments; with no arguments all flags stay false.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Logger3.log("nz", "onViewCreated");
    super.onViewCreated(view, savedInstanceState);
    rootView = view;

    // AppComponent.get returns a value that is cast to AppComponent here and at each later use.
    final AppComponent appComponent = (AppComponent) AppComponent.get(requireContext());
    mLogin = appComponent.loginModule().getLoginStore().getLogin();

    // getBoolean returns false for absent keys, so each flag is only true when the caller set it
    // explicitly.
    if (getArguments() != null) {
      toPaymentDetails = getArguments().getBoolean("arg.to_payment_details");
      toPickupInformation = getArguments().getBoolean("arg.to_pickup_information");
      toCrCase = getArguments().getBoolean("arg.to_cr_case");
      toDropoffInformation = getArguments().getBoolean("arg.to_dropoff_information");
      toInsurance = getArguments().getBoolean("arg.to_insurance");
    }
  }

  /**
   * Runs on every resume and chooses between rebuilding the screen from the trip JSON in the
   * arguments and fetching the trip by reference.
   */
  @Override
  public final void onResume() {
    // The hosting activity is then pointed at this fragment as its presenter so it can call back
    // into it.
    super.onResume();
    // register this fragment with the hosting activity
    if (getActivity() instanceof BookingDetailsActivity) {
      ((BookingDetailsActivity) getActivity()).presenter = this;
    }

    // The trip JSON is parsed again on each resume taken through this branch, and onResult may
    // have replaced that JSON with a freshly reloaded trip, so state changes such as a
    // cancellation survive.
    if (fromTripList && getArguments() != null && getArguments().getBoolean("arg.from_trip_list")) {
      if (getArguments() != null) {

        // The parsed trip and its booking and driver info are dereferenced at once, so the
        // argument has to hold a complete trip.
        tripJson = getArguments().getString("arg.trip_json");
        trip = TripBookingMapper.parseTrip(tripJson);
        bookingRef = trip.getBooking().getReference();
        bookingEmail = trip.getBooking().getDriverInfo().getEmail();

        // populateViews sets tripStatus, which the payment check below reads, and creates
        // calendarHelper, which refreshCalendarStatus needs, so this order matters.
        populateViews();
        refreshCalendarStatus();
      }

      // Payment details - trip status = PAYMENT_FAILED
      if (toPaymentDetails && tripStatus == TripStatusMapper.Status.PAYMENT_FAILED) {
        // Runs the status button's action for this status; clearing both flags keeps it from
        // running again and moves later resumes to the reference branch.
        onStatusAction();
        fromTripList = false;
        toPaymentDetails = false;
      }
    } else {
      // Reference branch: the booking is identified by arg.reference and arg.email and fetched
      // from the service.
      fromReferenceArgs = true;

      if (getArguments() != null) {
        bookingRef = getArguments().getString("arg.reference");
        bookingEmail = getArguments().getString("arg.email");

        // refresh trip information on resume
        if (shouldLoadTrips && ensureLoggedIn(203)) {
          // When ensureLoggedIn returns false it has started a hello request, and helloSuccess
          // with code 203 calls refreshTrip later, so the trip is fetched in both cases.
          refreshTrip();
        }
      }
    }
  }

  /**
   * The disposable container is only created when absent, so a second attach without a detach
   * keeps the existing subscriptions.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    // A host of the wrong type is logged instead of failing, leaving activity null so the checked
    // callbacks do nothing.
    try {
      activity = (BookingDetailsActivity) getActivity();
    } catch (ClassCastException e) {
      Logger3.log("nz", "nz".concat("'s activity must be BookingDetailsActivity"), true);
    }
  }

  /**
   * Disposes pending requests, cancels the background image load and drops the activity reference
   * so late answers are ignored.
   */
  @Override
  public final void onDetach() {
    super.onDetach();
    // disposables is nulled after disposal; onAttach then makes a new one, and anything that adds
    // to it in between would meet null.
    disposables.dispose();
    disposables = null;
    ImageLoader picasso = ImageLoader.get();
    ImageView bgImage = mBgImage;
    if (bgImage != null) {
      picasso.cancelRequest(bgImage);
    }
    activity = null;
  }

  /**
   * Reports an error as one analytics event joined with pipes, for example class "TripService",
   * code 500 and message "Timeout" become "TripService|500|Timeout", logged as non-fatal.
   */
  @Override
  public final void onError(String className, int errorCode, String message) {
    String event = className + "|" + errorCode + "|" + message;
    AnalyticsProvider trackingComponent = new AnalyticsProvider(requireContext());
    trackingComponent.getTracker().logError(event, false);
  }

  /**
   * Reloads the trip by reference from the stored lists and, when the fragment is resumed, redraws
   * the screen with it.
   */
  @Override
  public final void onResult(int id, int type, boolean success) {
    HomeActivityCallback callbackActivity = this.activity;
    if (callbackActivity != null) {
      callbackActivity.attachCallback(id, this);

      BookingDetailsActivity activity = this.activity;

      // Lookup order is upcoming trips, then previous trips, then quotes; the first list that
      // holds the reference wins.
      String bookingRef = this.bookingRef;
      Trip trip = null;
      Uri uri = TripContract.upcomingTripsUri;
      // A blank reference or missing activity skips every lookup, so the trip ends up null.
      if (activity != null && !StringHelper.isBlank(bookingRef)) {
        trip = TripContract.loadTrip(activity, bookingRef, uri);

        if (trip == null) {
          trip = TripContract.loadTrip(activity, bookingRef, TripContract.previousTripsUri);

          if (trip == null) {
            trip = TripContract.loadTrip(activity, bookingRef, TripContract.quotesUri);
          }
        }
      }

      // The field is replaced even with null when no stored list holds the booking.
      this.trip = trip;
      // A trip opened from the trip list: the reloaded trip also replaces the one handed to the
      // details, which each resume parses again, so a cancelled trip stays cancelled, even when
      // the answer comes while another screen is shown.
      if (trip != null && requireArguments().getBoolean("arg.from_trip_list")) {
        requireArguments().putString("arg.trip_json", new Gson().toJson(trip));
      }
      // Views are redrawn only while resumed; otherwise the next onResume rebuilds them from the
      // updated arguments or by fetching again.
      if (isResumed()) {
        if (this.trip != null) {
          this.tripJson = new Gson().toJson(this.trip);

          populateViews();
        }
        // The loading screen is hidden here, including when no trip was found.
        this.activity.hideLoadingFragment();
      }
    }
  }

  /**
   * The left button of the not-amendable dialog is its cancel button and needs no action.
   */
  @Override
  public final void onLeftClicked(int dialogType) {
    // nothing
  }

  /**
   * Dialog type 100 is the one callSupplier shows; the right button dials the direct number from
   * the stored hello, or an empty number when no hello is stored.
   */
  @Override
  public final void onRightClicked(int dialogType) {
    if (dialogType == 100) {
      BookingDetailsActivity activity = this.activity;
      final AppComponent appComponent = (AppComponent) AppComponent.get(requireContext());
      Hello hello = appComponent.helloModule().getHelloStore().get();
      PhoneCallHelper.dial(activity, hello != null ? hello.getDirectDialPhoneNumber() : "");
    }
  }

  /**
   * Shows the generic loading screen; it stays up until a later handler such as handleResponse or
   * onResult hides it.
   */
  @Override
  public final void onCancel() {
    activity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
  }

  @Override
  public final void helloMustUpgrade(int requestCode) {
    // nothing
  }

  @Override
  public final void helloCanUpgrade(int requestCode) {
    // nothing
  }

  /**
   * Resumes the request that ensureLoggedIn interrupted, keyed by the code it was given; the
   * loading screen ensureLoggedIn showed is hidden first.
   */
  @Override
  public final void helloSuccess(int requestCode) {
    // Nothing runs when the fragment has been detached in the meantime.
    BaseLoginActivity activity = this.activity;
    if (activity != null) {
      activity.hideLoadingFragment();

      // login restored, so we can continue doing the request
      switch (requestCode) {
        case 101:
          checkCancellationRetention();
          break;
        case 102:
          requestAmend();
          break;
        case 203:
          refreshTrip();
          break;
      }
    }
  }

  @Override
  public final void helloFailure(int requestCode) {
    // nothing
  }

  /**
   * Ensure that the login is up to date or we need to restore it. It will use the given requestCode to continue the operation that was
   * interrupted when the login expired
   *
   * @param requestCode int with the requestCode being performed
   *
   * @return boolean true if the login is up to date, false when a new hello request was started
   */
  public final boolean ensureLoggedIn(final int requestCode) {
    final AppComponent appComponent = (AppComponent) AppComponent.get(requireContext());
    // needsRefresh decides from the stored hello whether the login must be restored before calling
    // the service.
    if (HelloRequester.needsRefresh(appComponent.helloModule().getHelloStore().get())) {
      // must login again
      activity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);

      Trip trip = this.trip;
      if (trip != null && trip.getBooking() != null) {
        this.trip.getBooking().getPrice().getCurrency();
      }

      // do a hello from here, then continue the flow in helloSuccess
      new HelloRequester().requestHello(activity, this, requestCode);
      // false tells the caller not to send its request now, because helloSuccess will send it once
      // the login is back.
      return false;
    }
    return true;
  }

  /** Fetches the trip information of a single trip */
  public final void refreshTrip() {

    // A pending status check keeps the current screen visible and only spins the pull-to-refresh
    // indicator; otherwise the full loading screen covers it.
    if (!pendingStatusCheck) {
      activity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
    } else {
      // a status change is expected, show the refreshing indicator
      swipeRefresh.setRefreshing(true);
    }

    // The request carries a list with exactly one booking, identified by reference and email.
    BookingStore bookingStore = new BookingStore();
    bookingStore.setEmail(bookingEmail);
    bookingStore.setBookingRef(bookingRef);
    ArrayList<BookingStore> bookingIds = new ArrayList<>();
    bookingIds.add(bookingStore);

    // fetch trips
    long time = Calendar.getInstance().getTimeInMillis();
    final CompositeDisposable disposable = disposables;
    final AppComponent tripsComponent = (AppComponent) AppComponent.get(requireContext());
    // The trip service returns a Single that is subscribed right away without an explicit
    // scheduler.
    Single tripList = tripsComponent.getTripService().doRequest(new TripListData(bookingIds, Boolean.TRUE, Boolean.FALSE, false));
    // DispatchingListener wraps this fragment as the consumer of the answer.
    BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(new DispatchingListener(1, this));
    tripList.subscribe(observer);
    // Adding the observer to the container lets onDetach cancel the request so no answer reaches a
    // detached fragment.
    disposable.add(observer);
  }

  /**
   * Handles service answers by request code; only code 70, the amend options, is acted on.
   */
  @Override
  public final void handleResponse(int requestCode, int resultCode, Object resultData) {
    // Answers that arrive after the activity is gone or closing are dropped.
    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
      return;
    }

    // The spinner and loading screen are cleared before any result is looked at, so they stop for
    // errors as well.
    this.swipeRefresh = rootView.findViewById(R.id.fragment_booking_details_swipe_container);
    this.swipeRefresh.setRefreshing(false);
    activity.hideLoadingFragment();

    // adjust the toolbar for the Pixel 3 XL
    applyToolbarPadding();

    // Any request code other than 70 ends here with no further work.
    switch (requestCode) {
      case 70:
        switch (resultCode) {
          case 0:
            // amend data did come back. Decide if it is amendable or not
            final AppAmend appAmend = (AppAmend) resultData;
            // A missing answer or any missing level of the amend options, or a booking that is not
            // both amendable and rebookable, opens the call-supplier dialog instead of the
            // amendment screen.
            if (appAmend == null || appAmend.getAmendOptions() == null ||
                appAmend.getAmendOptions().getAmendable() == null || !appAmend.getAmendOptions().getAmendable().isAmendable() ||
                !appAmend.getAmendOptions().getAmendable().isRebookable()) {
              callSupplier();
              return;
            }

            // The amendment screen receives both the amend options and the current trip as JSON
            // extras.
            final BookingDetailsActivity context = activity;
            // The options are serialised through toJsonTree with AppAmend.class as the declared
            // type.
            final String appAmendJson = new Gson().toJsonTree(appAmend, AppAmend.class).toString();
            final String mTripJson = new Gson().toJson(trip);
            final AppComponent appComponent = (AppComponent) AppComponent.get(context);
            Intent intent;
            // The experiment flag only chooses between the two amendment screens; both get the
            // same extras.
            if (appComponent.experimentsModule().getExperiments().isAmendmentVarBEnabled()) {
              intent = new Intent(context, AmendmentActivityVarB.class);
            } else {
              intent = new Intent(context, AmendmentActivityVarA.class);
            }
            intent.putExtra("extra.app_amend", appAmendJson);
            intent.putExtra("extra.trip", mTripJson);
            startActivity(intent);
            break;
          default:
            // The error text comes from the result code, with the generic server error as
            // fallback.
            activity.showErrorSnackbar(ErrorMessages.getFallbackMessage(getContext(), resultCode,
                                                                        getResources().getString(R.string.androidp_preload_error_server)));
            break;
        }
    }
  }

  /** Open the display for cancelling a booking */
  public final void openCancelReason() {
    BookingDetailsActivity activity = this.activity;
    Trip trip = this.trip;
    // The cancellation screen gets the trip as JSON and reports back under request code 101.
    Intent intent = new Intent(activity, ReasonForCancellationActivity.class);
    intent.putExtra("extra.trip", new Gson().toJson(trip));
    startActivityForResult(intent, 101);
  }

  /** Handle results of the screens opened from the booking details */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
    // Dispatches the results of the screens started for a result from this fragment.
    switch (requestCode) {
      case 101:
        // A successful cancellation is handed to the activity with code 79; the error code 9002
        // shows a general error.
        if (resultCode == Activity.RESULT_OK) {
          activity.bindCallback(79, this);
          activity.setSelected(79, true);
        }
        // Error happened in cancellation request, shows error snackbar.
        else if (resultCode == 9002) {
          activity.showErrorSnackbar(getString(R.string.androidp_preload_errorRequestGeneral));
        }
        break;
      // Leaving the retention offer goes on with the cancellation.
      case 103:
        openCancelReason();
        break;
      // 204 is the essential information screen; on success a reassuring message is shown and the
      // trip is fetched again, through a hello first when the login has expired.
      case 204:
        if (resultCode == Activity.RESULT_OK) {
          activity.showInfoSnackbar(R.string.androidp_preload_relax_during_your_rental_desc);
          if (ensureLoggedIn(203)) {
            refreshTrip();
          }
        }
        break;
      // Handled exactly like 204.
      case 401:
        if (resultCode == Activity.RESULT_OK) {
          activity.showInfoSnackbar(R.string.androidp_preload_relax_during_your_rental_desc);
          if (ensureLoggedIn(203)) {
            refreshTrip();
          }
        }
        break;
      // 201 is the trip feedback screen; the feedback button is updated and a feature feedback
      // dialog for this booking is shown.
      case 201:
        updateFeedbackButton();

        Context context = requireContext();
        String reference = trip.getBooking().getReference();
        FeatureFeedbackView featureFeedbackView = new FeatureFeedbackView(context, new FeatureFeedbackCallback(context, this, reference));
        feedbackDialog = new FeatureFeedbackDialog(featureFeedbackView);
        // The dialog is kept in feedbackDialog so dismissFeedback can close it.
        feedbackDialog.show(getParentFragmentManager(), "feature_feedback");
        break;
      // 202 only updates the feedback button.
      case 202:
        updateFeedbackButton();
        break;
      // All other codes go to the superclass.
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /** Request the amend options of the booking */
  public final void requestAmend() {
    // Covers the screen while the amend options are requested; handleResponse hides it again when
    // the answer arrives.
    activity.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);

    // The booking is identified by its reference and the driver's email.
    final BookingStore bookingStore = new BookingStore();
    bookingStore.setBookingRef(trip.getBooking().getReference());
    bookingStore.setEmail(trip.getBooking().getDriverInfo().getEmail());

    final RequestController controller = new RequestController(activity, ApiHeaderProvider.from(activity));

    // Sends locations, vehicle, extras, insurance extra, driver and flight number; the airline
    // object is dereferenced, so the trip must carry one even when it has no flight.
    controller.doAppAmendRequest(this, trip.getBooking().getPickUpLoc(), trip.getBooking().getDropOffLoc(), trip.getVehicleInfo(),
                 TripBookingMapper.getTripExtras(trip), TripBookingMapper.getInsuranceExtra(trip), trip.getBooking().getDriverInfo(),
                 trip.getBooking().getAirline().getFlightNo(), bookingStore, "amendOptions", false, false,
                 ((SyraLorApp) activity.getApplicationContext()).getExperiments(), lockObject);
  }

  /** Request cancellation retention or open the cancel reason directly depending on the retention flag */
  public final void checkCancellationRetention() {
    // Either asks the service for a retention offer or goes straight to the cancellation reason
    // screen.
    final AppComponent appComponent = (AppComponent) AppComponent.get(requireContext());
    // With the retention experiment off the request is skipped entirely.
    if (appComponent.experimentsModule().getExperiments().isRetentionEnabled()) {
      final Context context = requireContext();
      final CompositeDisposable disposable = this.disposables;

      String mBookingRef = trip.getBooking().getReference();
      // The email here comes from the booking contact, not the driver info used by refreshTrip.
      String mBookingEmail = trip.getBooking().getContact().getEmail();
      RequestParams requestParams = ApiHeaderProvider.from(context);
      String trackingCode = RequestController.getTrackingCode(context);

      // Builds a body wrapped under AppCancellationRetentionRQ, with locale, currency,
      // credentials, tracking code and the booking identity.
      JSONObject request = new JSONObject();
      try {
        JSONObject body = new JSONObject();
        body.put("cor", requestParams.getmCOR().getmCode());
        body.put("prefLang", requestParams.getmPrefLang());
        body.put("Credentials", RequestParams.getCredentialsHeaderJson());
        body.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
        body.put("prefCurrency", requestParams.getmPrefCurr().getmCode());
        body.put("trackingCode", trackingCode);
        body.put("showMoreFeatures", "True");
        body.put("bookingRef", mBookingRef);
        body.put("bookingEmail", mBookingEmail);
        request.put("AppCancellationRetentionRQ", body);
      } catch (JSONException e) {
        // A JSON failure is only logged; the request then goes out with whatever had been put into
        // the object.
        Logger3.log("JSON Exception at AppCancellationRetentionRQ toString " + e);
      }

      // The raw answer is mapped by RetentionResponseParser and then delivered on the main thread.
      Single retentionCall = CancellationRetentionApi.request(request.toString());
      Function responseMapper = RetentionResponseParser.INSTANCE;
      Single mappedCall = new SingleMap<>(retentionCall, responseMapper).observeOn(AndroidSchedulers.mainThread());
      TimeUnit unit = TimeUnit.MINUTES;
      Scheduler scheduler = Schedulers.computation();
      ObjectHelper.requireNonNull(unit, "unit is null");
      ObjectHelper.requireNonNull(scheduler, "scheduler is null");
      // Times the mapped call out after one minute on the computation scheduler; with no fallback
      // source given, a timeout ends the Single with an error.
      Single timedCall = new SingleTimeout<>(mappedCall, 1, unit, scheduler, null);
      // RetentionObserver receives the result on behalf of this fragment.
      RetentionObserver observer = new RetentionObserver(this);
      timedCall.subscribe(observer);
      // The subscription joins the container so onDetach cancels it.
      disposable.add(observer);

    } else {
      // Without retention the cancellation reason screen opens directly.
      openCancelReason();
    }
  }

  /** Update locations, opening hours, status and available actions */
  public final void populateViews() {

    // Initialize helper for adding trip to calendar
    calendarHelper = new TripEventStore(getContext());

    // Colours and a disabled state are set on each rebuild; the spinner is still driven by
    // refreshTrip and handleResponse.
    this.swipeRefresh = rootView.findViewById(R.id.fragment_booking_details_swipe_container);
    this.swipeRefresh
        .setColorSchemeResources(R.color.red_500, R.color.green_500, R.color.blue_500, R.color.rc_orange);
    // disable while we load
    this.swipeRefresh.setEnabled(false);

    // check current status of the trip
    tripStatus = TripStatusMapper.statusOf(trip);
    // Computed a second time for the analytics event; the field above keeps the value other
    // methods use.
    TripStatusMapper.Status bookingStatus = TripStatusMapper.statusOf(trip);

    AnalyticsHelper.getInstance(getContext());
    // Logs the status enum name under BookingDetails/BookingStatus.
    AnalyticsHelper.logEvent("BookingDetails", "BookingStatus", bookingStatus.name(), "1");
    // Pay-local bookings change the insurance cell, the amend button, the action button and the
    // please-read box.
    final boolean payLocal = trip.getVehicleInfo().getSupplier().isPayableLocally();
    final String city = trip.getBooking().getPickUpLoc().getCity();
    final String cityName = trip.getBooking().getPickUpLoc().getCountry();
    // payUpDate and payOffDate hold the pick-up and drop-off location names; they are used as row
    // titles, map labels, the header title and the flight box title.
    String payUpDate = trip.getBooking().getPickUpLoc().getName();
    String payOffDate = trip.getBooking().getDropOffLoc().getName();

    // The booking reference is left as a crash log breadcrumb only outside developer settings.
    if (!Logger3.devSettings()) {
      FirebaseCrashlytics.getInstance().log("bookingId " + trip.getBooking().getReference());
    }

    // adjust the toolbar for the Pixel 3 XL
    applyToolbarPadding();

    // set up city name
    if (toolbarLayout == null) {
      // The header is built only on the first call, with the pick-up location name and the
      // formatted booking reference as its two entries.
      toolbarLayout = rootView.findViewById(R.id.collapsing_toolbar_layout);
      toolbarLayout.addTextEntry(R.id.collapsing_toolbar_header_title, R.id.collapsing_toolbar_header_subtitle, payUpDate,
                                 "sans-serif-medium");
      toolbarLayout
          .addTextEntry(R.id.booking_details_reference_title, R.id.booking_details_reference_subtitle,
                        getString(R.string.androidp_preload_booking_ref, trip.getBooking().getReference()), "sans-serif");

      // The location image is used when present; otherwise the literal "workaround" is given to
      // the loader, and a failed load goes to onError, which swaps in the road image.
      String imageUrl = null;
      // add the background image
      if (!StringHelper.isBlank(trip.getAdditionalAppInfo().getImages().getLocationImage())) {
        imageUrl = trip.getAdditionalAppInfo().getImages().getLocationImage();
      } else {
        imageUrl = "workaround";
      }

      mBgImage = toolbarLayout.getBgImg();
      // Reset before loading so the first failure can still fall back to the road image.
      mImageLoaded = false;
      ImageLoader.get().load(imageUrl).into(mBgImage, this);

      // The scrim colour is what the header fades to as it collapses.
      toolbarLayout.setBackgroundScrimColor(getResources().getColor(R.color.rc_primary));
    }

    // Fills the pick-up row with the location name and voucher address.
    View v = rootView.findViewById(R.id.fragment_booking_details_pickup_info);
    setDetailRows(v, getResources().getString(R.string.androidp_preload_pickup), payUpDate,
                  trip.getVoucher().getPickUp().getAddress());
    ((TextView) v.findViewById(R.id.value_header_label)).setText(getString(R.string.androidp_preload_voucher_dateTime));
    TextView dateTimeField = v.findViewById(R.id.value_header_value);
    LocalDateTime pickupLocalTimeDate = trip.getBooking().getPickUpLoc().getLocalDateTime();
    // LocalDateTime.toDate keeps the wall-clock fields in the device zone and DateUtils formats in
    // that same zone, so the shown time is the local pick-up time, for example a 10:00 pick-up
    // shows as 10:00 whatever the device zone is.
    dateTimeField.setText(DateUtils.formatDateTime(getContext(), pickupLocalTimeDate.toDate().getTime(),
                                                   DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                                                   | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY));

    // Whether Google Maps can show the supplier location; both map buttons depend on it.
    boolean hasSupplierLocatedApps = false;

    // build a maps intent for the supplier pick up location
    String pickUpSupplierLat = trip.getVehicleInfo().getSupplier().getLocLat();
    String pickUpSupplierLng = trip.getVehicleInfo().getSupplier().getLocLong();

    // Builds a geo URI such as "geo:51.5,-0.1?q=51.5,-0.1(Airport)", with the location name as the
    // pin label.
    String searchDetails = pickUpSupplierLat + "," + pickUpSupplierLng;
    String intentPrefix = "geo:";
    Uri search = Uri.parse(
        intentPrefix + searchDetails + "?q=" + (pickUpSupplierLat + "," + pickUpSupplierLng) + "(" + payUpDate + ")");
    Intent intent = new Intent(Intent.ACTION_VIEW, search);
    intent.setPackage("com.google.android.apps.maps");
    // resolveActivity returns null when the Maps package is not installed or cannot handle the
    // URI.
    if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
      hasSupplierLocatedApps = true;
    }

    View pickupButton = v.findViewById(R.id.map_button);
    String locType = trip.getAdditionalAppInfo().getSupplierLocType();

    // The map button appears only for a downtown location, matched case-insensitively, and only
    // when Maps can handle the intent.
    boolean isDowntownLoc = "downtown".equalsIgnoreCase(locType);
    if (isDowntownLoc && hasSupplierLocatedApps) {
      pickupButton.setVisibility(View.VISIBLE);
      pickupButton.setOnClickListener(new IntentClickListener(5, this, intent));
    } else {
      pickupButton.setVisibility(View.GONE);
    }

    v = rootView.findViewById(R.id.fragment_booking_details_dropoff_info);
    setDetailRows(v, getResources().getString(R.string.androidp_preload_dropoff), payOffDate,
                  trip.getVoucher().getDropOff().getAddress());
    ((TextView) v.findViewById(R.id.value_header_label)).setText(getString(R.string.androidp_preload_voucher_dateTime));
    dateTimeField = v.findViewById(R.id.value_header_value);
    // The drop-off time is formatted the same way as the pick-up time.
    LocalDateTime dropOffLocalTime = trip.getBooking().getDropOffLoc().getLocalDateTime();
    dateTimeField.setText(DateUtils.formatDateTime(getContext(), dropOffLocalTime.toDate().getTime(),
                                                   DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR
                                                   | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY));

    // The drop-off URI uses the supplier's drop-off coordinates and the drop-off location name.
    String dropOffLat = trip.getVehicleInfo().getSupplier().getDropLocLat();
    String dropOffLog = trip.getVehicleInfo().getSupplier().getDropLocLong();
    searchDetails = (dropOffLat + "," + dropOffLog);
    intentPrefix = "geo:";
    search = Uri.parse(intentPrefix + searchDetails + "?q=" + (dropOffLat + "," + dropOffLog) + "(" + payOffDate + ")");
    // This intent has no package set, and its button's visibility reuses the pick-up Maps check.
    intent = new Intent(Intent.ACTION_VIEW, search);

    View dropOffButton = v.findViewById(R.id.map_button);

    String locationType = trip.getAdditionalAppInfo().getSupplierDropLocType();
    // Visible under the same downtown rule, applied to the drop-off location type.
    if ("downtown".equalsIgnoreCase(locationType) && hasSupplierLocatedApps) {
      dropOffButton.setVisibility(View.VISIBLE);
      dropOffButton.setOnClickListener(new IntentClickListener(3, this, intent));
    } else {
      dropOffButton.setVisibility(View.GONE);
    }

    // The next pick-up button opens essential information for pick-up.
    rootView.findViewById(R.id.fragment_booking_details_next_pickup_button).setOnClickListener(this);

    // build promo banner
    String titleId = "androidp_preload_" + locType;
    // Resource names are built from the location type, for example "downtown" gives
    // androidp_preload_downtown and androidp_preload_locTypeDesc_downtown; an id of -1 means no
    // such string and yields null.
    Resources r = getResources();
    int nameId = HandsetUtils.getStringResourceId(titleId);
    String name = nameId != -1 ? r.getString(nameId) : null;

    String descriptionId = "androidp_preload_locTypeDesc_" + locType;
    r = getResources();
    nameId = HandsetUtils.getStringResourceId(descriptionId);
    String description = nameId != -1 ? r.getString(nameId) : null;
    // Without a name the banner is hidden; a description on its own is not shown.
    if (!TextUtils.isEmpty(name)) {
      String finalName = null;
      if (!TextUtils.isEmpty(description)) {
        // The banner text reads "Name: Description", or just the name when there is no
        // description.
        finalName = name + ": " + description;
      } else {
        finalName = name;
      }

      SpannableString sp = new SpannableString(finalName);
      if (name != null) {
        // bold the name, +1 for the colon if a description follows
        int shift = !TextUtils.isEmpty(description) ? 1 : 0;
        // For name "Downtown" with a description the span covers indexes 0 to 9, which is
        // "Downtown:" including the colon.
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + shift, 0);
      }
      int color = ContextCompat.getColor(requireContext(), R.color.rc_dark_blue);
      // Colour and a 1.1 times size apply to the whole banner text.
      sp.setSpan(new ForegroundColorSpan(color), 0, sp.length(), 0);

      sp.setSpan(new RelativeSizeSpan(1.1f), 0, sp.length(), 0);
      ((PromoBanner) rootView.findViewById(R.id.booking_details_banner)).setBody(sp);
      ((PromoBanner) rootView.findViewById(R.id.booking_details_banner)).setTitle(null);
    } else {
      // Hidden when no title string exists for the location type.
      rootView.findViewById(R.id.booking_details_banner).setVisibility(View.GONE);
    }

    // Uses tripStatus, which was set at the top of this method.
    updateActionButton(payLocal);

    // Tapping the car card goes through onClick, which has no case for it.
    rootView.findViewById(R.id.fragment_booking_details_card).setOnClickListener(this);

    ((TextView) rootView.findViewById(R.id.fragment_booking_details_card_model_name)).setText(trip.getVehicleInfo().getVehicle().getName());

    // The car image is loaded once layout has run; when the observer is dead or rejects the
    // listener, LayoutRunnable is run on the UI thread instead.
    final ImageView vehicleImageView = rootView.findViewById(R.id.fragment_booking_details_card_model_image);
    ViewTreeObserver viewTree = vehicleImageView.getViewTreeObserver();
    final Runnable loadRunnable = new LayoutRunnable(this, vehicleImageView, 0);
    if (viewTree.isAlive()) {
      try {
        vehicleImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageViewLayoutListener(this, vehicleImageView));
      } catch (IllegalStateException e) {
        e.printStackTrace();
        requireActivity().runOnUiThread(loadRunnable);
      }
    } else {
      // A dead observer skips the layout listener and loads at once.
      requireActivity().runOnUiThread(loadRunnable);
    }

    // Index 0 is the fuel policy label and index 1 its description.
    String[] strings = SearchTextFormatter.getFuelPolicyStrings(trip.getVehicleInfo().getSupplier().getFuelPolicyType(), getResources());
    // The fuel policy header, button and detail texts appear only when a label exists; otherwise
    // the header parts are hidden.
    if (strings[0] != null && strings[0].length() > 0) {
      rootView.findViewById(R.id.fragment_booking_vehicle_details_car_fuel_policy_image).setVisibility(View.VISIBLE);

      final TextView fuelPolicyTextView = rootView.findViewById(R.id.fragment_booking_vehicle_details_car_fuel_policy_title);
      fuelPolicyTextView.setVisibility(View.VISIBLE);
      final View fuelPolicyButtonView = rootView.findViewById(R.id.fragment_booking_vehicle_details_car_fuel_policy_button);
      fuelPolicyButtonView.setVisibility(View.VISIBLE);
      fuelPolicyButtonView.setOnClickListener(this);

      fuelPolicyView = rootView.findViewById(R.id.fragment_booking_details_car_fuel_policy);
      fuelPolicyView.setOnClickListener(this);

      String fuelPolicyVar = strings[0];
      String fuelPolicyHeader = HandsetUtils.formatString(getActivity(), R.string.androidp_preload_fuel_policy_for_this_car,
                                                          new String[]{fuelPolicyVar});
      SpannableString spannableString = new SpannableString(fuelPolicyHeader);

      // The label must appear in the formatted header, or indexOf gives -1 and setSpan throws; for
      // "Policy: Like for like" the bold span runs from 8 to 21.
      int fuelPolicyBoldStart = spannableString.toString().indexOf(strings[0]);
      int fuelPolicyBoldFinish = fuelPolicyBoldStart + strings[0].length();
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), fuelPolicyBoldStart, fuelPolicyBoldFinish, 0);

      fuelPolicyTextView.setText(spannableString);

      ((TextView)rootView.findViewById(R.id.fragment_booking_details_car_fuel_policy_type)).setText(strings[0]);
      ((TextView)rootView.findViewById(R.id.fragment_booking_details_car_fuel_policy_description)).setText(strings[1]);
    } else {
      rootView.findViewById(R.id.fragment_booking_vehicle_details_car_fuel_policy_image).setVisibility(View.GONE);
      rootView.findViewById(R.id.fragment_booking_vehicle_details_car_fuel_policy_title).setVisibility(View.GONE);
      rootView.findViewById(R.id.fragment_booking_vehicle_details_car_fuel_policy_button).setVisibility(View.GONE);
    }

    CarDetailsVehicleSpecificationView specificationView = rootView.findViewById(R.id.booking_details_vehicle_specification);
    // The specification view is only filled when the trip maps to a vehicle.
    Vehicle vehicle = TripBookingMapper.mapTripVehicle(trip);
    if (vehicle != null) {
      specificationView.showSpecification(vehicle.getmPackage());
    }

    // The insurance container is emptied and refilled on each rebuild so cells do not pile up.
    final FrameLayout insuranceContainer = rootView.findViewById(R.id.fragment_booking_details_insurance_cell_container);

    // A simplified cell wins; otherwise the protection experiment picks the full protection cell
    // over the excess protection cell.
    if (useSimplifiedInsurance()) {
      insuranceCell = new SimplifiedInsuranceCell(requireContext(), null, 0);
    } else {
      final AppComponent appComponent = (AppComponent) AppComponent.get(requireContext());
      if (appComponent.experimentsModule().getExperiments().isProtectionEnabled()) {
        insuranceCell = new FullProtectionCell(requireContext());
      } else {
        insuranceCell = new ExcessProtectionCell(requireContext(), null);
      }
    }
    insuranceContainer.removeAllViews();
    insuranceContainer.addView(insuranceCell);

    // retrieve the booking prepayable extra
    final ApiExtra pre = TripBookingMapper.findPrePayableExtra(trip.getBooking().getExtras());

    // Every formatted extra is assigned in turn, so the last one in the list is kept.
    if (trip.getAdditionalAppInfo().getFormattedPrepayableExtrasPrices() != null) {
      for (FormattedPrepayableExtra prepayable : trip.getAdditionalAppInfo().getFormattedPrepayableExtrasPrices()) {
        prepayableExtra = prepayable;
      }
    }

    // The rental cover policy and the available cover policy are both looked up, and the builder
    // below uses at most one.
    final CoverPolicy coverPolicy = TripBookingMapper.getRentalCoverPolicy(trip);

    final CoverPolicy availableCoverPolicy = TripBookingMapper.getAvailableCoverPolicy(trip);

    // A prepayable extra with type id 352 or 353 hides the insurance cell.
    final boolean hasPrepayableExtra = pre != null && ("352".equals(pre.getExtraTypeId()) || "353".equals(pre.getExtraTypeId()));

    // Every insurance cell class chosen above must implement ProtectionCardView, or this cast fails.
    final ProtectionCardView ensuredInsuranceCell = (ProtectionCardView) insuranceCell;
    // Pay-local and premium trips also hide the cell; only the remaining trips get a presenter.
    if (hasPrepayableExtra) {
      ensuredInsuranceCell.hide();
    } else if (payLocal || trip.getHasPremium()) {
      ensuredInsuranceCell.hide();
    } else {

      // build the cell with whatever we have
      ProtectionCardPresenter.Builder builder = new ProtectionCardPresenter.Builder(requireActivity(),
                                                                                    TripStatusMapper.statusOf(trip),
                                                                                    ((AppComponent) AppComponent
                                                                                        .get(requireContext()))
                                                                                        .getSettingsStore());
      // Only the first available source is used, in this order: prepayable extra, rental cover
      // policy, available cover policy, formatted extra; with none the cell is hidden, yet the
      // presenter below is still built and attached.
      if (pre != null) {
        builder.extraInfo = pre;
      } else if (coverPolicy != null) {
        builder.coverPolicy = coverPolicy;
      } else if (availableCoverPolicy != null) {
        builder.secondaryCoverPolicy = availableCoverPolicy;
      } else if (prepayableExtra != null) {
        builder.formattedExtra = prepayableExtra;
      } else {
        // no valid prepayable data was found, so hide the box
        ensuredInsuranceCell.hide();
      }

      // Ready only when the pick-up time in UTC is still ahead and the booking is not cancelled.
      final boolean readyToPrestige = trip.getBooking().getPickUpLoc().getUTCTimeDate().isAfter(DateTime.now(DateTimeZone.UTC)) &&
                                      !trip.getAdditionalAppInfo().getBookingStatus().isCancelled();

      builder.isReady = readyToPrestige;
      builder.tripJson = tripJson;
      builder.bookingReference = bookingRef;
      builder.email = bookingEmail;
      builder.fees = trip.getVehicleInfo().getUnfilteredFeesTC();
      builder.supplierName = trip.getVehicleInfo().getSupplier().getName();
      builder.isDirect = ((AppComponent) AppComponent.get(requireContext())).experimentsModule().getExperiments().isAddableEnabled();
      // isProtected holds the experiment flag as the string "true" or "false".
      builder.isProtected = String.valueOf(((AppComponent) AppComponent.get(requireContext())).experimentsModule().getExperiments()
          .isProtectionEnabled());
      trip.getAdditionalAppInfo().getFormattedPrices().getFormattedDamageExcessPrice();
      trip.getAdditionalAppInfo().getFormattedPrices().getFormattedTheftExcessPrice();
      builder.fees = VehicleInfoKeys.createKey(trip,
                                               ((AppComponent) AppComponent.get(requireContext())).experimentsModule().getExperiments());
      builder.fullProtectionSelected = ((AppComponent) AppComponent.get(requireContext())).experimentsModule().getExperiments()
          .isFullProtectionDefault();
      // The presenter reports back to this fragment.
      builder.listener = this;
      // The amendable flag comes straight from the booking status.
      builder.isAmendable = this.trip.getAdditionalAppInfo().getBookingStatus().isAmendable();
      ProtectionCardPresenter presenter = new ProtectionCardPresenter(builder);
      ensuredInsuranceCell.setPresenter(presenter);
    }

    ((SupplierInfoCell) rootView.findViewById(R.id.fragment_booking_details_supplier_info))
        .bindVehicle(TripBookingMapper.mapTripVehicle(trip));

    Airline airline = trip.getBooking().getAirline();

    // The flight box appears when the airline has a flight number that is neither blank nor "na".
    if (airline != null && !StringHelper.isBlank(airline.getFlightNo()) && !"na".equals(airline.getFlightNo())) {
      rootView.findViewById(R.id.flight_information).setVisibility(View.VISIBLE);

      TextView textView = rootView.findViewById(R.id.flight_information_title);
      // The title shows the pick-up location name.
      textView.setText(payUpDate);

      // The city and country prefix is added only when both are non-empty and neither is the text
      // "null", for example "Lisbon, Portugal | TP123"; otherwise only the flight number shows.
      String flight_location = "";
      if (!StringHelper.isEmpty(cityName) && !StringHelper.isEmpty(city)) {
        if (!cityName.equalsIgnoreCase("null") && !city.equalsIgnoreCase("null")) {
          flight_location = city + ", " + cityName + " | ";
        }
      }
      flight_location += airline.getFlightNo();
      ((TextView) rootView.findViewById(R.id.flight_information_flight_number)).setText(flight_location);

    } else {
      // No airline or no usable flight number hides the box.
      rootView.findViewById(R.id.flight_information).setVisibility(View.GONE);
    }

    // add got a question section
    ((TextView) rootView.findViewById(R.id.got_question_title)).setText(getString(R.string.androidp_preload_got_a_question));
    ((TextView) rootView.findViewById(R.id.got_question_subtitle)).setText(getString(R.string.androidp_preload_here_to_help));
    // The question row opens the trip contact screen and the terms row the trip's terms.
    rootView.findViewById(R.id.got_question).setOnClickListener(this);
    rootView.findViewById(R.id.terms).setOnClickListener(this);

    // Shown only for pay-local trips with at least one important info entry; this method does not
    // hide it again.
    if (payLocal && trip.getPayLocalImportantInfo() != null && trip.getPayLocalImportantInfo().length > 0) {
      rootView.findViewById(R.id.fragment_booking_details_pay_local_important_info).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.booking_details_pay_local_info_link).setOnClickListener(this);
    }

    // show/hide the cancel booking button according to availability
    Button cancelButton = rootView.findViewById(R.id.cancel_booking);
    // The cancel button follows the booking's cancellable flag.
    if (trip.getAdditionalAppInfo().getBookingStatus().isCancellable()) {
      cancelButton.setOnClickListener(this);
      cancelButton.setVisibility(View.VISIBLE);
    } else {
      cancelButton.setVisibility(View.GONE);
    }

    final ObservableScrollView scroller = rootView.findViewById(R.id.fragment_booking_details_scroller);
    // The button is made visible first and then labelled for a CR case, for amending, or hidden.
    Button amendButton = rootView.findViewById(R.id.amend_booking);
    amendButton.setOnClickListener(this);
    amendButton.setVisibility(View.VISIBLE);

    // A pending CR case action takes precedence over amending; the click handler applies the same
    // test to choose what to open.
    if (TripCaseChecker.hasPendingCaseAction(requireContext(), trip)) {
      // When trip is in CR Case

      // Set button title and action
      amendButton.setText(trip.getCrCase().getActionTitle());

      // Change background color
      amendButton.setBackgroundColor(getResources().getColor(R.color.rc_accessible_green));
    } else if (trip.getAdditionalAppInfo().getBookingStatus().isAmendable() && !payLocal) {
      amendButton.setText(R.string.androidp_preload_amend_booking);
    } else {
      // Hide amend button in any other case
      amendButton.setVisibility(View.GONE);
      // reduce height of the scroller items when the amendbutton is gone
      scroller.setPadding(scroller.getPaddingLeft(), scroller.getPaddingTop(), scroller.getPaddingRight(), 0);
    }

    // Rechecks the feedback button with the current status.
    updateFeedbackButton();

    // Trips not payable locally get breakdown variant B with a presenter and a summary button;
    // pay-local trips get variant A bound to the trip.
    if(!trip.isPayableLocally()) {
      PriceBreakdownViewVarB priceBreakdownViewVarB = rootView.findViewById(R.id.fragment_booking_price_breakdown_b);
      Trip breakdownTrip = trip;
      FragmentActivity fragmentActivity = requireActivity();
      Context breakdownContext = priceBreakdownViewVarB.getContext();
      PriceBreakdownResources priceFormatter = new PriceBreakdownResources(breakdownContext);
      PriceBreakdownPresenter breakdownPresenter = new PriceBreakdownPresenter(1);
      breakdownPresenter.trip = breakdownTrip;
      breakdownPresenter.formatter = priceFormatter;
      breakdownPresenter.attachView(priceBreakdownViewVarB);
      ((CenteredButton) ViewFinder.fromView(R.id.price_breakdown_summary_button, priceBreakdownViewVarB))
          .setOnClickListener(new PriceBreakdownClickListener(fragmentActivity, priceBreakdownViewVarB, breakdownTrip));
      priceBreakdownViewVarB.setVisibility(View.VISIBLE);
    } else {

      // Variant A takes the trip directly.
      PriceBreakdownViewVarA priceBreakdownViewVarA = rootView.findViewById(R.id.fragment_booking_price_breakdown);
      priceBreakdownViewVarA.bindTrip(trip);
      priceBreakdownViewVarA.setVisibility(View.VISIBLE);
    }

    // The earned points box only shows for loyalty level 2.
    HubEarnedPointsBox hubEarnedPointsBox = rootView.findViewById(R.id.hub_earnablePoints_widget);

    final AppComponent hubComponent = (AppComponent) AppComponent.get(requireContext());
    final int hubTier = hubComponent.getSessionManager().getLoyaltyLevel();
    if (hubTier == 2) {
      // Status ordinals 0, 2, 4 and 6 with a positive points count qualify for the box.
      int ordinal = tripStatus.ordinal();
      if ((ordinal == 0 || ordinal == 2 || ordinal == 4 || ordinal == 6)
          && trip.getAdditionalAppInfo().getHubEarnablePoints() > 0) {
        // Without a stored login the box is neither filled nor hidden here.
        if (mLogin != null) {
          String userName = mLogin.getIdentity().getPerson().getFirstName();
          hubEarnedPointsBox.showEarnedPoints(trip.getAdditionalAppInfo().getHubEarnablePoints(), userName);
          hubEarnedPointsBox.setOnClickListener(view -> activity.startActivity(new Intent(activity.getApplicationContext(), com.syralor.handset.hub.HubDashboardActivity.class)));
        }
      } else {
        hubEarnedPointsBox.setVisibility(View.GONE);
      }
    } else {
      // Any other loyalty level hides the box.
      hubEarnedPointsBox.setVisibility(View.GONE);
    }

    // Scroll events drive the header collapse in onScrolled; each rebuild returns to the top.
    scroller.setOnScrollListener(this);
    scroller.fullScroll(View.FOCUS_UP);

    // The please-read box is hidden for pay-local trips and links to car information otherwise.
    View pleaseReadBox = rootView.findViewById(R.id.fragment_booking_details_please_read_box);
    if (payLocal) {
      pleaseReadBox.setVisibility(View.GONE);
    } else {
      // Show place read 'box' if not payLocal
      TextView pleaseReadText = pleaseReadBox.findViewById(R.id.please_read_text);
      String textToReplace = getString(R.string.androidp_preload_please_read_before_you_pick_up);
      // With no bracket both ends stay 0 and the span is empty.
      int indexOfSquareOFF = 0;
      if (textToReplace.contains("[")) {
        indexOfSquareOFF = textToReplace.indexOf("[");
      }
      int indexOfSquareOn = 0;
      if (textToReplace.contains("]")) {
        // The closing bracket index drops by one because removing '[' shifts it left; in "Please
        // [read this] first" the brackets sit at 7 and 17, giving a span from 7 to 16 over "read
        // this" after stripping.
        indexOfSquareOn = textToReplace.indexOf("]") - 1;
      }
      textToReplace = HandsetUtils.stripBraces(textToReplace);
      SpannableString spannableString = new SpannableString(textToReplace);
      Context context = requireContext();
      // The body text appearance is applied to the part that was between the brackets.
      spannableString.setSpan(new TextAppearanceSpan(context, R.attr.textBody), indexOfSquareOFF, indexOfSquareOn, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      pleaseReadText.setText(spannableString);

      pleaseReadBox.setVisibility(View.VISIBLE);
      pleaseReadBox.setOnClickListener(this);
    }

    // Configure check status controls
    confirmedBanner = rootView.findViewById(R.id.check_status_layout);
    waitingView = rootView.findViewById(R.id.after_check_status_layout);
    checkStatusView = rootView.findViewById(R.id.checkstatus_action);

    // Confirmed bookings show the banner, with the add-to-calendar action unless this booking's
    // events are already saved.
    if (trip.getAdditionalAppInfo().getBookingStatus().isConfirmed()) {
      confirmedBanner.setVisibility(View.VISIBLE);
      boolean added = calendarHelper.isSaved(trip.getBooking().getReference());
      showCheckStatus(!added);
    } else {
      confirmedBanner.setVisibility(View.GONE);

    }

    // The help button and its analytics event depend on the help experiment; the event is logged
    // when the button is shown.
    boolean experimentActive = ExperimentHelper.isExperimentActive(requireContext(), HelpExperiment.INSTANCE);
    if (experimentActive) {
      AnalyticsHelper.getInstance(getContext());
      AnalyticsHelper.logEvent("BookingDetails", "Help", "Click", "1");
      View button = rootView.findViewById(R.id.booking_details_help_button);
      button.setVisibility(View.VISIBLE);
      button.setOnClickListener(this);
    }
  }

  /**
   * True when the booking asks for simplified insurance and either the stored hello's country of
   * residence is "it" or the simplified insurance experiment is on.
   */
  public final boolean useSimplifiedInsurance() {
    Context context = requireContext();
    Trip trip = this.trip;
    // The first check tolerates a missing booking; the second dereferences it.
    if (trip != null) {
      APIBooking booking = trip.getBooking();
      if (booking != null && booking.isShowSimplifiedInsurance()) {
        Hello hello = ((AppComponent) AppComponent.get(context)).helloModule().getHelloStore().get();
        if (Objects.equals(hello != null ? hello.getCOR() : null, "it")) {
          return true;
        }
      }
    }
    // Outside that country the experiment flag decides.
    if (trip != null && trip.getBooking().isShowSimplifiedInsurance()) {
      if (((AppComponent) AppComponent.get(context)).experimentsModule().getExperiments().isSimplifiedInsuranceEnabled()) {
        return true;
      }
    }
    return false;
  }

  /** Load the car image into the vehicle placeholder, sized to the width of the view */
  @Override
  public final void loadCarImage(ImageView carImageView) {

    // The fallback width applies when the view has not been measured, so getWidth is still 0.
    int width = (int) getResources().getDimension(R.dimen.trip_details_car_width_fallback);
    if (carImageView.getWidth() > 0) {
      width = carImageView.getWidth();
    }

    // Uses the extra large car image from the trip's app info.
    String carImageUrl = trip.getAdditionalAppInfo().getImages().getCarImageNewExtraLarge();

    // A blank URL loads the placeholder drawable itself at the same size.
    if (StringHelper.isNotBlank(carImageUrl)) {
      ImageRequest request = ImageLoader.get().load(carImageUrl);
      request.placeholder(R.drawable.search_placeholder);
      request.data.resize(width, 0);
      request.into(carImageView, null);
    } else {
      ImageRequest request = ImageLoader.get().load(R.drawable.search_placeholder);
      request.placeholder(R.drawable.search_placeholder);
      request.data.resize(width, 0);
      request.into(carImageView, null);
    }
  }

  /** Open full product Essential Information */
  public final void openEssentialInfo(boolean isDropOffInfo) {
    // Opens essential information for pick-up or drop-off; its result returns as 204.
    Intent intent = new Intent(activity, EssentialInformationActivity.class);
    intent.putExtra("extra.trip_json_string", tripJson);
    intent.putExtra("extra.show_dropoff_info", isDropOffInfo);
    startActivityForResult(intent, 204);
  }

  /** Update trip status UI and text labels/descriptions */
  public final void updateActionButton(boolean payLocal) {
    // Fills the status title, its description and the action button from tripStatus.
    final TextView statusView = rootView.findViewById(R.id.trip_status_title);
    final TextView descriptionView = rootView.findViewById(R.id.trip_status_description);
    final Button actionButton = rootView.findViewById(R.id.status_action_button);
    // The button reaches onStatusAction through onClick.
    actionButton.setOnClickListener(this);

    // show the premium package box for premium car classes
    VehicleInfo vehicleInfo = trip.getVehicleInfo();
    // The premium box shows when the internal car class contains "F-P" or "HF", case-sensitive.
    if (vehicleInfo != null) {
      ApiVehicle vehicle = vehicleInfo.getVehicle();
      if (vehicle != null) {
        String internalCarClass = vehicle.getInternalCarClass();
        // The premium box appears when StringsKt.contains matches "F-P" or "HF" against the internal car
        // class. It is never hidden here.
        if (internalCarClass != null
            && (StringsKt.contains(internalCarClass, "F-P", false) || StringsKt.contains(internalCarClass, "HF", false))) {
          ViewGroup viewGroup = rootView.findViewById(R.id.premium_package_box);
          viewGroup.setOnClickListener(this);
          viewGroup.setVisibility(View.VISIBLE);
        }
      }
    }

    // update status text
    CharSequence statusDescription = "";

    IconDrawable icon = null;
    // Integer.MIN_VALUE marks a status without an icon, text or colour resource.
    if (tripStatus != null && tripStatus.iconResource != Integer.MIN_VALUE) {
      final Typeface font = Typeface.createFromAsset(requireContext().getAssets(), tripStatus.fontFile);
      icon = new IconDrawable(tripStatus.iconResource, getActivity(), font);
      icon.setColorResource(tripStatus.colorResource);
      icon.setTextSizeResource(R.dimen.icon_medium_large);
    }

    // The title is upper-cased in the device's default locale.
    if (tripStatus != null) {
      Context context = activity;
      final int t = tripStatus.statusText;
      String statusString = t != Integer.MIN_VALUE ? context.getString(t) : "";
      statusView.setText(statusString.toUpperCase());
    }

    // set the text color according to status
    if (tripStatus != null && tripStatus.colorResource != Integer.MIN_VALUE) {
      // Colour comes from the status when it has one.
      int color = getResources().getColor(tripStatus.colorResource);
      statusView.setTextColor(color);
    }

    // With an icon it sits left of the title; without one any old icon is cleared.
    if (icon != null) {
      statusView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
      statusView.setCompoundDrawablePadding(
          getResources().getDimensionPixelSize(R.dimen.half_inset));
    } else {
      // This fallback sets the text again without upper-casing it, and it reads tripStatus without
      // a null check.
      statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      // no icon available, fallback to plain text
      Context context = getContext();
      final int t = tripStatus.statusText;
      String statusString = t != Integer.MIN_VALUE ? context.getString(t) : "";
      statusView.setText(statusString);
    }

    actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    // Defaults used by statuses that do not set their own, such as ordinal 5: red background with
    // the re-enter label.
    int background = R.drawable.button_bg_rounded_red;
    int textActionButton = R.string.androidp_preload_voucher_reenter;

    // Ordinal cases here match those in onStatusAction, which runs the action for the same status.
    switch (tripStatus.ordinal()) {
      case 1:
        statusDescription = getString(R.string.androidp_preload_voucher_cancel_header) + ". " +
                            getString(R.string.androidp_preload_voucher_cancel_headerDesc) + ".";
        textActionButton = R.string.androidp_preload_search_1;
        background = R.drawable.button_bg_rounded_dark_green;
        break;
      case 2:
        statusDescription = getString(R.string.androidp_preload_provide_feedback_description);
        textActionButton = R.string.androidp_preload_comment_on_your_rental;
        background = R.drawable.button_bg_rounded_blue;
        break;
      case 4:

        // The expected confirmation time is only added to the text when the trip has one.
        String checkStatusTime = trip.getConfirmationExpectedDate() != null
            ? DateUtils.formatDateTime(getContext(), trip.getConfirmationExpectedDate().getDate().toDate().getTime(),
                                       DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE) : null;
        String statusConfirmed = getString(R.string.androidp_preload_voucher_check_header) + ". ";

        if (!TextUtils.isEmpty(checkStatusTime)) {
          statusConfirmed += HandsetUtils.formatString(activity, R.string.androidp_preload_voucher_check_headerDesc,
                                                       new String[]{checkStatusTime}) + ".";
        }

        statusDescription = statusConfirmed;

        // The refresh icon is drawn from the outlined icon font and tinted white.
        Typeface checkStatusButtonFont = Typeface.createFromAsset(requireContext().getAssets(), "fonts/rc-icons-outlined.ttf");
        // Draw icon on button as drawableLeft

        final ColorStateList colorList = ContextCompat.getColorStateList(requireActivity(), R.color.white);
        final String iconTag = getString(R.string.rcicons_outlined_refresh);
        IconDrawable checkStatusButtonIcon = new IconDrawable(getContext(), iconTag, checkStatusButtonFont);
        checkStatusButtonIcon.paint.setColor(colorList.getDefaultColor());
        checkStatusButtonIcon.invalidateSelf();
        // The icon is resized and redrawn after the colour change.
        checkStatusButtonIcon.size = (int) getResources().getDimension(R.dimen.rc_icon_text_small_size);
        checkStatusButtonIcon.invalidateSelf();
        actionButton.setCompoundDrawablesWithIntrinsicBounds(checkStatusButtonIcon, null, null, null);
        actionButton.setVisibility(View.VISIBLE);

        textActionButton = R.string.androidp_preload_refresh_status;
        background = R.drawable.button_bg_rounded_dark_green;
        break;
      case 5:
        statusDescription = getString(R.string.androidp_preload_payment_failed_desc_voucher);
        break;
      case 6:

        // The deposit text needs a final balance date; without one the description is empty.
        String strFinalBalanceDate = trip.getBooking().getPrice().getFinalBalanceDate();
        final String depositDescription = !TextUtils.isEmpty(strFinalBalanceDate)
            ? HandsetUtils.formatString(activity, R.string.androidp_preload_voucher_deposit_headerDesc_bold,
                                        new String[]{strFinalBalanceDate}) : "";

        // bold the text between '[' and ']'
        statusDescription = HandsetUtils.styleBetweenChars(getContext(), depositDescription, '[', ']');

        // The button offers to pay the balance.
        background = R.drawable.button_bg_rounded_dark_green;
        textActionButton = R.string.androidp_preload_voucher_deposit_payBalanceButton;

        break;
      case 7:
        // Ordinal 7 shows the processing text and hides the button.
        statusDescription = getString(R.string.androidp_preload_email_when_payment_processed);
        actionButton.setVisibility(View.GONE);
        break;
      case 8:

        // Ordinals 8 and 9 both use the print voucher label with the accessible green background.
        statusDescription = getString(R.string.androidp_preload_view_your_progress);
        background = R.drawable.button_bg_rounded_dark_accessible_green;
        textActionButton = R.string.androidp_preload_app_trips_details_button_printvoucher;
        break;
      case 9:

        statusDescription = getString(R.string.androidp_preload_dealt_with_enquiry);
        background = R.drawable.button_bg_rounded_dark_accessible_green;
        textActionButton = R.string.androidp_preload_app_trips_details_button_printvoucher;
        break;
      default:

        // Pay-local trips show the deposit header and hide the button.
        if (payLocal) {
          // pay local supplier case
          statusDescription = getString(R.string.androidp_preload_voucher_deposit_header);
          actionButton.setVisibility(View.GONE);
        } else {

          // eTicket suppliers leave the switch early with their own eVoucher label.
          boolean supplierHasEticket = trip.getVehicleInfo().getSupplier().isEticket();
          if (supplierHasEticket) {
            statusDescription = getString(R.string.androidp_preload_pick_up_car_using_your_phone_with_evoucher);
            textActionButton = R.string.androidp_preload_app_trips_details_button_evoucher;
            background = R.drawable.button_bg_rounded_dark_green;
            break;
          }
          // Other suppliers need the voucher printed.
          statusDescription = getString(R.string.androidp_preload_mybooking_vouchermustprint);
        }
        // Print voucher is the default label, even where the button is hidden.
        textActionButton = R.string.androidp_preload_app_trips_details_button_printvoucher;
        background = R.drawable.button_bg_rounded_dark_green;
        break;
    }

    // The action button text comes from the CR case for the two CR case statuses and from
    // textActionButton otherwise.
    descriptionView.setText(statusDescription);

    // setting text/action for actionButton
    if (tripStatus == TripStatusMapper.Status.CR_CASE_OPEN || tripStatus == TripStatusMapper.Status.CR_CASE_ACTION) {
      actionButton.setText(trip.getCrCase().getActionTitle());
    } else {
      actionButton.setText(getString(textActionButton));
    }

    // Change background color
    actionButton.setBackground(getResources().getDrawable(background));

  }

  /** Run the action of the status button for the current trip status */
  public final void onStatusAction() {

    // Runs the action offered by the status button, keyed by the same ordinals as
    // updateActionButton.
    switch (tripStatus.ordinal()) {
      // Ordinal 1 opens search on the home screen and closes this screen.
      case 1:
        // Search again
        startActivity(HomeActivity.createFragmentIntent(activity, 0, false));
        activity.finish();
        break;
      // Ordinal 2 opens trip feedback.
      case 2:
        openTripFeedback();
        break;
      // Ordinal 4 starts a manual status check.
      case 4:
        // Resumes no longer fetch on their own while this check is running.
        shouldLoadTrips = false;
        // Repeated taps are ignored until showStatusDialog clears the flag.
        if (!pendingStatusCheck) {
          pendingStatusCheck = true;

          if (ensureLoggedIn(203)) {
            refreshTrip();
          }
        }
        break;
      // Payment failed and processing statuses share one payment flow; ordinal 6 uses the other
      // flag combination.
      case 5:
      case 7:
        new BookingPaymentHandler(Objects.requireNonNull(activity), trip, true, false).startPaymentFlow();
        break;
      case 6:
        new BookingPaymentHandler(Objects.requireNonNull(activity), trip, false, true).startPaymentFlow();
        break;
      // Ordinals 8 and 9 log the enquiry click and open the CR case.
      case 8:
      case 9:
        AnalyticsHelper.getInstance(getContext());
        AnalyticsHelper.logEvent("CRMessaging", "ViewMyEnquiry", "Click", "1");
        openCrCase();
        break;
      default:
        // Other statuses open the booking when a network is available.
        if (NetworkChecker.isNetworkAvailable(requireContext())) {
          TripStatusMapper.openBooking(activity, trip);
          break;
        }
        // no reactions are possible without internet.
        if (requireActivity() instanceof BaseLoginActivity) {
          // Without a network only a login-based activity shows the internet error.
          BaseLoginActivity baseLoginActivity = (BaseLoginActivity) getActivity();
          baseLoginActivity.showErrorSnackbar(R.string.androidp_preload_voucher_error_internet);
        }
        break;
    }
  }

  /** Refresh the screen and show the result of a pending status check */
  public final void showStatusDialog() {

    // Rebuilds the views and calendar state from the current trip before deciding on a dialog.
    populateViews();

    refreshCalendarStatus();

    tripStatus = TripStatusMapper.statusOf(trip);

    // Only a check started from the status button leads to a dialog; the flag is cleared before
    // the dialog is built.
    if (!pendingStatusCheck) return;
    pendingStatusCheck = false;

    String logcat = "";
    String title = null;
    String subtitle = null;

    String button = null;

    int iconText = 0;
    int iconTitlerColor = 0;

    // Only ordinals 0, 1, 4, 5 and 7 set a title; any other status shows no dialog.
    switch (tripStatus.ordinal()) {
      case 0:
        title = getString(R.string.androidp_preload_check_status_popup_confirmed_title);
        subtitle = getString(R.string.androidp_preload_check_status_popup_confirmed_message_voucher);
        button = getString(R.string.androidp_preload_check_status_popup_confirmed_button_title);

        // Adding tick icon
        iconText = R.string.rcicons_outlined_tick_in_circle;
        iconTitlerColor = R.color.rc_green;
        logcat = "RefreshStatusBookingConfirmed";

        break;
      case 1:
        title = getString(R.string.androidp_preload_booking_cancelled);
        subtitle = getString(R.string.androidp_preload_voucher_cancel_header) + ". " +
                   getString(R.string.androidp_preload_voucher_cancel_headerDesc) + ".";
        button = getString(R.string.androidp_preload_search_1);

        iconText = R.string.rcicons_outlined_cross_in_circle;
        iconTitlerColor = R.color.rc_deep_red;
        logcat = "RefreshStatusBookingCancelled";

        break;
      case 4:
        title = getString(R.string.androidp_preload_check_status_popup_awaiting_confirmation_title);
        subtitle = HandsetUtils.formatString(getContext(), R.string.androidp_preload_check_status_popup_awaiting_confirmation_message,
                                             new String[]{trip.getVehicleInfo().getSupplier().getName()});
        button = getString(R.string.androidp_preload_check_status_popup_awaiting_confirmation_button_title);
        iconText = R.string.rcicons_outlined_clock;
        iconTitlerColor = R.color.rc_blue;
        logcat = "RefreshStatusBookingAwaiting";
        break;

      case 5:
        title = getString(R.string.androidp_preload_failedpaymenttitle);
        subtitle = getString(R.string.androidp_preload_payment_failed_desc_voucher);
        button = getString(R.string.androidp_preload_voucher_reenter);
        iconText = R.string.rcicons_outlined_warning;
        iconTitlerColor = R.color.rc_orange_promo_dark;
        logcat = "RefreshStatusBookingPaymentUnsuccessful";
        break;

      case 7:
        title = getString(R.string.androidp_preload_status_payment_being_processed);
        subtitle = getString(R.string.androidp_preload_email_when_payment_processed);
        button = getString(R.string.androidp_preload_check_status_popup_awaiting_confirmation_button_title);
        iconText = R.string.rcicons_outlined_clock;
        iconTitlerColor = R.color.rc_orange_promo_dark;
        logcat = "RefreshStatusBookingPaymentProcessing";
        break;
    }

    // The dialog appears only when a title was chosen.
    if (StringHelper.isNotEmpty(title)) {

      ErrorDialogFragment statusDialog = new ErrorDialogFragment();
      Bundle args = new Bundle();
      args.putInt("arg.icon", iconText);
      args.putString("arg.title", title);
      args.putInt("arg.icon_title_color", iconTitlerColor);
      args.putCharSequence("arg.subtitle", subtitle);
      args.putString("arg.button_label", button);
      statusDialog.setArguments(args);

      // The static instance field is set to this fragment before the dialog is shown.
      ErrorDialogFragment.sInstance = this;
      statusDialog.show(requireActivity().getSupportFragmentManager(), "dialog");

      // Each dialog is tracked as a screen named after its outcome.
      AnalyticsProvider trackingComponent = new AnalyticsProvider(requireContext());
      trackingComponent.getTracker().trackScreen(logcat);
    }
  }

  /**
   * Maps scroll distance to the header collapse fraction.
   */
  @Override
  public final void onScrolled(int pixels) {
    final int distanceToScroll = pixels;
    final int distanceInCollapse = toolbarLayout.getHeight() - toolbarLayout.getToolbarViewHeight();
    final int headerHeight = toolbarLayout.getHeight();
    final int paddedHeightForCollapsedTitle = headerHeight - toolbarLayout.getToolbarViewHeight();

    // Header 600 px with a 150 px toolbar gives 450 px of collapse, so a 225 px scroll sets 0.5;
    // 450 px or more sets 1.0.
    if (paddedHeightForCollapsedTitle > distanceToScroll) {
      toolbarLayout.setScrollOffset(((float) distanceToScroll) / distanceInCollapse);
    } else {
      // we are scrolled beyond the collapsing limit, show a filled status bar
      toolbarLayout.setScrollOffset(1.0f);
    }
  }

  /**
   * A calendar picked in the chooser receives both trip events.
   */
  @Override
  public final void onCalendarChosen(long id) {
    addTripToCalendar(id);
  }


  /**
   * Dispatches taps by view id.
   */
  @Override
  public final void onClick(final View view) {
    switch (view.getId()) {
      case R.id.cancel_booking:

        // Cancellation needs a network and a current login; when ensureLoggedIn starts a hello it
        // returns false, so the error snackbar also shows while helloSuccess later continues with
        // code 101.
        if (NetworkChecker.isNetworkAvailable(requireActivity()) && ensureLoggedIn(101)) {
          checkCancellationRetention();
        } else {
          activity.showErrorSnackbar(ErrorMessages
                                         .getFallbackMessage(getContext(), 0, getString(R.string.androidp_preload_generic_error_message)));
        }
        break;
      case android.R.id.home:
        activity.onBackPressed();
        break;
      case R.id.checkstatus_action:
        // A granted permission continues in onPermissionGranted.
        CalendarHelper.requestCalendarPermission((BaseActivity) requireActivity(), this);
        break;

      case R.id.status_action_button:
        onStatusAction();
        break;

      case R.id.got_question:
        startActivity(ContactInformationActivity.createTripContactIntent(activity, tripJson));
        break;

      case R.id.terms:
        startActivity(TermsAndConditionsActivity.intentFromTrip(activity, trip));
        break;

      // A pending CR case opens the case; otherwise the amend flow starts.
      case R.id.amend_booking:
        final Trip mTrip = trip;
        boolean hasPendingCaseAction = TripCaseChecker.hasPendingCaseAction(requireContext(), mTrip);
        if (hasPendingCaseAction) {
          AnalyticsHelper.getInstance(getContext());
          AnalyticsHelper.logEvent("CRMessaging", "CustomerService", "Click", "1");
          openCrCase();
        } else {
          openAmendOrUrl();
        }
        break;
      case R.id.fragment_booking_vehicle_details_car_fuel_policy_button:
      case R.id.fragment_booking_details_car_fuel_policy:
        // The fuel panel toggles between visible and gone.
        fuelPolicyView.setVisibility(fuelPolicyView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        break;
      // The premium box opens premium essential information.
      case R.id.premium_package_box:
        startActivity(new Intent(activity, PremiumProductEssentialInformationActivity.class));
        break;
      // Pay-local information gets the trip JSON under extra_trip.
      case R.id.booking_details_pay_local_info_link: {
        Intent intent = new Intent(activity, PayLocalImportantInfoActivity.class);
        intent.putExtra("extra_trip", tripJson);
        startActivity(intent);
        break;
      }
      case R.id.fragment_booking_details_please_read_box: {
        Intent intent = new Intent(getContext(), CarInformationActivity.class);
        intent.putExtra("extra.trip_json", tripJson);
        startActivity(intent);
        break;
      }
      // Opens essential information for pick-up.
      case R.id.fragment_booking_details_next_pickup_button:
        openEssentialInfo(false);
        break;
      // The feedback row opens trip feedback.
      case R.id.fragment_booking_feedback_container:
        openTripFeedback();
        break;
      default:
        break;
    }
  }

  /** Open the CR case of the trip when it has an action URL */
  public final void openCrCase() {
    // Nothing opens without a CR case action URL.
    if (trip.getCrCase() == null || trip.getCrCase().getActionURL() == null) {
      return;
    }
    BookingDetailsActivity activity = this.activity;
    String actionURL = trip.getCrCase().getActionURL();
    String secret = trip.getCrCase().getSecret();
    String email = trip.getBooking().getContact().getEmail();
    Intent intent = new Intent(activity, CRCaseActivity.class);
    intent.putExtra("args_cr_case_url", actionURL);
    // Missing secret or email are passed as empty strings.
    intent.putExtra("args_cr_auth_secret", secret == null ? "" : secret);
    intent.putExtra("args_cr_auth_email", email == null ? "" : email);
    startActivity(intent);
  }

  /** Request the amend options, or open the cover policy action URL in a custom tab */
  public final void openAmendOrUrl() {
    // Needs a network and a current login; a started hello returns false, which shows the network
    // error while helloSuccess later resumes with code 102.
    if (NetworkChecker.isNetworkAvailable(requireActivity()) && ensureLoggedIn(102)) {
      // Check if rental cover policy is not null to open URL
      final CoverPolicy coverPolicy = TripBookingMapper.getRentalCoverPolicy(trip);
      // With a rental cover policy, a non-blank amend URL opens in a custom tab and a blank one
      // shows the call dialog; without one the amend options are requested.
      if (coverPolicy != null) {
        String url = TripStatusMapper.getAmendUrl(trip);
        if (StringHelper.isNotBlank(url)) {
          Uri uri = Uri.parse(url);
          CustomTabsLauncher.launchCustomTab(getContext(), uri);
        } else {
          callSupplier();
        }
      } else {
        requestAmend();
      }
    } else {
      activity.showErrorSnackbar(getResources().getString(R.string.androidp_preload_no_network_error));
    }
  }

  /** Add trip to the device calendar */
  public final void addTripToCalendar(long id) {

    // Adds a pick-up and a drop-off event to the chosen calendar and stores their ids for the
    // booking.
    final Context context = getContext();
    TripEventStore tripEventStore = calendarHelper;
    Trip trip = this.trip;

    // -1 stays when an insert fails, which blocks saving below.
    long pickupEventId = -1;
    long dropoffEventId = -1;

    // create a pick up event
    String reference = trip.getBooking().getReference();

    // Each event lasts 30 minutes from its time, with the time zone passed by display name.
    DateTime dtPick = trip.getBooking().getPickUpLoc().getDateTime();
    String zoneId = dtPick.getZone().toTimeZone().getDisplayName();

    long start = dtPick.getMillis();
    long end = dtPick.plusMinutes(30).getMillis();
    // The pick-up title joins label and location with a space; the drop-off title uses a colon.
    String title = String.format("%1$s %2$s", context.getString(R.string.androidp_preload_myAccount_booking_item_pickup),
                                 trip.getBooking().getPickUpLoc().getName());
    String location = trip.getVoucher().getPickUp().getSupplier() + ", " + trip.getVoucher().getPickUp().getAddress();

    StringBuilder descriptionBuilder = new StringBuilder();
    descriptionBuilder.append(context.getString(R.string.androidp_preload_you_will_need)).append("\n\n");
    descriptionBuilder.append(context.getString(R.string.androidp_preload_licence)).append('\n');
    descriptionBuilder.append(context.getString(R.string.androidp_preload_voucher_licence_info)).append("\n\n");
    // Identification, payment method and accepted card sections are only written when the voucher
    // has the new terms.
    if (trip.getVoucher() != null && trip.getVoucher().getNewVoucherTerms() != null) {
      descriptionBuilder.append(context.getString(R.string.androidp_preload_voucher_identification)).append('\n');
      for (String idTerm : trip.getVoucher().getNewVoucherTerms().getIdentificationTerms()) {
        descriptionBuilder.append(context.getString(R.string.bullet_point)).append(idTerm).append('\n');
      }
      descriptionBuilder.append("\n");
      descriptionBuilder.append(context.getString(R.string.androidp_preload_creditcard)).append('\n');
      descriptionBuilder.append(trip.getVoucher().getNewVoucherTerms().getRequiredPaymentMethods()).append("\n\n");
      descriptionBuilder.append(context.getString(R.string.androidp_preload_voucher_accepted_creditcards)).append('\n');
      String cardTerms = "";
      // Non-empty card terms are joined with " | ", so "Visa", "" and "Amex" give "Visa | Amex".
      for (String term : trip.getVoucher().getNewVoucherTerms().getAcceptedCardTerms()) {
        if (!TextUtils.isEmpty(term)) {
          if (!TextUtils.isEmpty(cardTerms)) {
            cardTerms += " | ";
          }
          cardTerms += term;
        }
      }
      descriptionBuilder.append(cardTerms).append("\n\n");
    }
    descriptionBuilder.append(context.getString(R.string.androidp_preload_please_follow_terms_and_conditions)).append("\n");

    // add trip details uri
    String url = CalendarHelper.buildTripUrl(trip);
    // The trip link follows the terms line.
    descriptionBuilder.append(url).append("\n\n");
    descriptionBuilder.append(context.getString(R.string.androidp_preload_call_supplier_if_delayed_or_questions,
                                                trip.getVoucher().getPickUp().getSupplier(), trip.getVoucher().getPickUp().getTel()));

    // The pick-up event is inserted into the calendar with this id.
    pickupEventId = tripEventStore.addEvent(id, title, location, start, end, zoneId, descriptionBuilder.toString());

    // create a drop off event
    DateTime dropoffDateTime = trip.getBooking().getDropOffLoc().getDateTime();
    // The drop-off zone is taken from the drop-off time.
    zoneId = dropoffDateTime.getZone().toTimeZone().getDisplayName();

    start = dropoffDateTime.getMillis();
    end = dropoffDateTime.plusMinutes(30).getMillis();
    title = String.format("%1$s: %2$s", context.getString(R.string.androidp_preload_myAccount_booking_item_dropoff),
                          trip.getBooking().getDropOffLoc().getName());
    location = trip.getVoucher().getDropOff().getSupplier() + ", " + trip.getVoucher().getDropOff().getAddress();
    // The drop-off description lists return checks, then terms, the trip link and the supplier
    // call line.
    String description = context.getString(R.string.androidp_preload_before_you_drop_the_car_off) + "\n\n";
    description += context.getString(R.string.androidp_preload_checklist_dropoff_clean) + "\n";
    description += context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_dirty) + "\n";
    description += context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_cleanprove) + "\n\n";

    description += context.getString(R.string.androidp_preload_app_checklist_dropoff_fuelunknown) + "\n\n";

    description += context.getString(R.string.androidp_preload_checklist_dropoff_checkdamage) + "\n";
    description += context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_photo) + "\n";
    description += context.getString(R.string.bullet_point) + context.getString(R.string.androidp_preload_checklist_dropoff_confdamage)
                   + "\n\n";

    description += context.getString(R.string.androidp_preload_please_follow_terms_and_conditions) + "\n"
                   + CalendarHelper.buildTripUrl(trip) + "\n\n";
    // The call line names the pick-up supplier and phone in the drop-off event too.
    description
        += (context.getString(R.string.androidp_preload_call_supplier_if_delayed_or_questions, trip.getVoucher().getPickUp().getSupplier(),
                              trip.getVoucher().getPickUp().getTel()));

    // The events are stored only when both inserts returned ids above -1 and saveEvents succeeds;
    // then the banner switches to its waiting state, otherwise an error toast shows.
    dropoffEventId = tripEventStore.addEvent(id, title, location, start, end, zoneId, description);

    // save events
    if (pickupEventId > -1 && dropoffEventId > -1 && tripEventStore.saveEvents(reference, pickupEventId, dropoffEventId)) {
      // Update UI button to show CheckStatus is saved
      showCheckStatus(false);
      Toast.makeText(getContext(), getString(R.string.androidp_preload_trip_added_description), Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(getContext(), getString(R.string.androidp_preload_generic_error_message), Toast.LENGTH_SHORT).show();
    }
  }

  /** Update UI button to show CheckStatus is saved */
  public final void showCheckStatus(boolean shouldBeVisible) {
    // The banner is made visible in both states.
    confirmedBanner.setVisibility(View.VISIBLE);
    // true offers the calendar action; false shows the waiting view.
    if (shouldBeVisible) {
      checkStatusView.setOnClickListener(this);
      checkStatusView.setVisibility(View.VISIBLE);
      waitingView.setVisibility(View.GONE);
    } else {
      waitingView.setVisibility(View.VISIBLE);
      checkStatusView.setVisibility(View.GONE);
    }
  }

  /** Show a dialog offering to call when the booking cannot be amended */
  public final void callSupplier() {
    // Shows a confirm dialog with the not-amendable text followed by the direct phone number, or
    // nothing after it when no hello is stored.
    final AppComponent appComponent = (AppComponent) AppComponent.get(requireContext());
    Hello hello = appComponent.helloModule().getHelloStore().get();
    String directPhone = hello != null ? hello.getDirectDialPhoneNumber() : "";
    // Dialog type 100 makes onRightClicked dial the number.
    ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance("",
                                                                                    getString(R.string.androidp_preload_amend_not_amendable)
                                                                                    + " " + directPhone, getString(
            R.string.androidp_preload_cancel), getString(R.string.androidp_preload_callnow), 100, this);
    FragmentManager childFragmentManager = getChildFragmentManager();
    HandsetUtils.runOnHandler(activity, confirmDialogFragment, childFragmentManager);
  }

  @Override
  public final void onPermissionGranted() {
    // get calendars
    ArrayList<TripEventStore.CalendarEntry> calendars = calendarHelper.getCalendarEntries();
    // More than one calendar opens the chooser, exactly one is used directly, and none shows a
    // toast.
    if (calendars.size() > 1) {
      // show dialog to pick a calendar
      Context context = getContext();
      CalendarChooserDialog calendarChooser = new CalendarChooserDialog();
      // The chooser calls back through onCalendarChosen.
      calendarChooser.listener = this;
      CalendarChooserDialog.Args args = new CalendarChooserDialog.Args();
      args.context = context;
      args.calendars = calendars;
      calendarChooser.args = args;
      FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
      HandsetUtils.runOnHandler(getActivity(), calendarChooser, supportFragmentManager);
    } else if (calendars.size() == 1) {
      // add it directly to the first calendar
      TripEventStore.CalendarEntry entry = calendars.get(0);
      // The single calendar's id goes straight to addTripToCalendar.
      addTripToCalendar(entry.id);
    } else {
      Toast.makeText(getContext(), getString(R.string.androidp_preload_no_calendars_where_found), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onSuccess() {
    final ImageView bgImage = mBgImage;
    // A successful header image registers a pre-draw listener on the view.
    bgImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, bgImage));
  }

  @Override
  public final void onError(Exception e) {
    // The first failure loads the road image chosen from the booking reference, with this fragment
    // as callback again.
    if (!mImageLoaded) {
      mImageLoaded = true;
      // load the road image, twice the toolbar height when the view has no height yet
      int actualHeight = (int) getResources().getDimension(R.dimen.toolbar_large_height);
      // Height is twice the view height, or twice toolbar_large_height when unmeasured, so a 300
      // px view loads at 600 px.
      int viewHeightInPixels = actualHeight * 2;
      if (mBgImage.getHeight() > 0) {
        viewHeightInPixels = mBgImage.getHeight() * 2;
      }
      ImageRequest request = ImageLoader.get().load(SearchTextFormatter.getRoadImageResId(trip.getBooking().getReference()));
      // Width 0 leaves the width to the loader.
      request.data.resize(0, viewHeightInPixels);
      request.transform(new ImageTransform(ImageTransform.DEFAULT_RADIUS, requireContext()));
      request.into(mBgImage, this);
    } else {
      // if image is loaded, wait for the next pre-draw pass
      final ImageView bgImage = mBgImage;
      // A later failure registers the pre-draw listener instead of loading again, so failures do
      // not loop.
      bgImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, bgImage));
    }
  }

  /** Set the home click listener and apply toolbar top padding on the Pixel 3 XL */
  public final void applyToolbarPadding() {

    // The home click listener is set on each call; the padding applies only on the Pixel 3 XL
    // model.
    rootView.findViewById(android.R.id.home).setOnClickListener(this);
    if ("Pixel 3 XL".equals(Build.MODEL)) {
      Toolbar toolbar = rootView.findViewById(R.id.fragment_booking_details_toolbar);
      final float scale = getResources().getDisplayMetrics().density;
      // 50 dp becomes pixels rounded: at density 2.75, 137.5 plus 0.5 gives 138.
      int paddingPixel = (int) (50 * scale + 0.5f);
      toolbar.setPadding(0, paddingPixel, 0, 0);

      // adjust height as well
      ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
      // 120 dp gives 330 pixels at density 2.75.
      int heightPixels = (int) (120 * scale + 0.5f);
      // The height is set on the existing layout params object.
      layoutParams.height = heightPixels;
    }
  }

  /**
   * Fills the label, title and content of a detail row.
   */
  public static void setDetailRows(View rowView, String name, String title, String content) {
    ((TextView) rowView.findViewById(R.id.label_text)).setText(name);
    ((TextView) rowView.findViewById(R.id.title_text)).setText(title);
    ((TextView) rowView.findViewById(R.id.content_text)).setText(content);
  }

  /**
   * Syncs the calendar banner with what is saved on the device.
   */
  public final void refreshCalendarStatus() {
    // Returns until both the trip and calendarHelper exist.
    if (trip == null || calendarHelper == null) {
      // wait for the trip to be set and calendarHelper
      return;
    }

    // When the device has no events for this booking, its stored rows are deleted from tripevents.
    if (!calendarHelper.hasEvents(trip.getBooking().getReference())) {
      // forget the stored event references of this booking
      String[] whereArgs = {trip.getBooking().getReference()};
      calendarHelper.dbHelper.getReadableDatabase().delete("tripevents", "bookingref = ?", whereArgs);
    }

    // Confirmed bookings then show the calendar action only if nothing is saved.
    if (trip.getAdditionalAppInfo().getBookingStatus().isConfirmed()) {
      boolean added = calendarHelper.isSaved(trip.getBooking().getReference());
      showCheckStatus(!added);
    }
  }

  /**
   * Opens trip feedback with the reference, driver's first name and drop-off time in UTC
   * milliseconds.
   */
  public final void openTripFeedback() {
    BookingDetailsActivity activity = this.activity;
    String reference = trip.getBooking().getReference();
    String firstName = trip.getBooking().getDriverInfo().getDriverName().getFirstName();
    long dropOffMillis = trip.getBooking().getDropOffLoc().getUTCTimeDate().getMillis();
    Intent intent = new Intent(activity, TripFeedbackActivity.class);
    intent.putExtra("bookingRef", reference);
    intent.putExtra("driver_name", firstName);
    intent.putExtra("dropoff_millis", dropOffMillis);
    intent.putExtra("extra.notification", false);
    // The result returns as 201: it refreshes the feedback button and asks for feedback on trip details.
    startActivityForResult(intent, 201);
  }

  /**
   * Uses the dialog created for result 201.
   */
  @Override
  public final void dismissFeedback() {
    feedbackDialog.dismiss();
  }

  /**
   * Shows the feedback row once pick-up is more than two hours past, for example after 12:00 UTC
   * for a 10:00 UTC pick-up.
   */
  public final void updateFeedbackButton() {
    final ViewGroup viewGroup = rootView.findViewById(R.id.fragment_booking_feedback_container);
    // wait 2 hours after pick-up before enabling the button
    TimeZone timeZone = TimeZone.getTimeZone("UTC");
    long time = 2 * 60 * 60 * 1000L + trip.getBooking().getPickUpLoc().getUTCTimeDate().getMillis();
    Calendar twoHoursAfterPickup = Calendar.getInstance(timeZone);
    twoHoursAfterPickup.setTimeInMillis(time);
    if (Calendar.getInstance(timeZone).after(twoHoursAfterPickup)) {
      // skip trips with pending feedback, quotes, cancelled and completed trips
      final AppComponent appComponent = (AppComponent) AppComponent.get(requireContext());
      // Hidden when feedback was already sent, the booking is a quote or cancelled, or the status
      // is COMPLETED.
      if (!appComponent.getSessionManager().wasTripFeedbackSent(trip.getBooking().getReference())
          && !trip.getAdditionalAppInfo().getBookingStatus().isQuote()
          && !trip.getAdditionalAppInfo().getBookingStatus().isCancelled()
          && tripStatus != TripStatusMapper.Status.COMPLETED) {
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.setOnClickListener(this);
        return;
      }
    }
    // Before the two-hour mark or on any excluded case the row is hidden.
    viewGroup.setVisibility(View.GONE);
  }

}
