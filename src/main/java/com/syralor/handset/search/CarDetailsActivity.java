/*
 * Runs the car-details step of a booking: it loads the data the screen needs through a chain of
 * requests, then shows the car details and sends the book button to the next booking step.
 * initViews shows a loading fragment and may send a price-check request first. The chain then goes
 * contract (when required), extras, currency format, an optional rental-cover request, and finally
 * showContentFragments. Each step starts from a response handler or currency callback, and all
 * steps share the booking session from AppState.get(this). continueToNextStep then opens a cover
 * screen, a protection screen or the next step, depending on remote config, the extras and the
 * cover policy.
 */
package com.syralor.handset.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syralor.datepickernew.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.insurance.rentalcover.RentalCoverProtectionActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.AppAvailableCoveragesRS;
import com.syralor.handset.model.response.AppLoyaltyPointsAndDiscountsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.ExtraListResponse;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRQParams;
import com.syralor.handset.search.cdw.CdwActivity;
import com.syralor.handset.search.simplifiedinsurance.view.SimplifiedInsuranceActivity;
import com.syralor.handset.ui.SlidingPanelLayout;
import com.syralor.handset.ui.analytics.GAEventTrackedButton;
import com.syralor.network.controller.RequestController;
import com.syralor.rcnetwork.currencies.CurrencyFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import unnamed.AnalyticsHelper;
import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.BaseFragment;
import unnamed.BaseRequest;
import unnamed.BookingIntentResolver;
import unnamed.ConfirmDialogFragment;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.disposables.Disposable;
import unnamed.CurrencyConverter;
import unnamed.CurrencyFormatDatabase;
import unnamed.CurrencyRepository;
import unnamed.DialogWithTextAndTwoButtons;
import unnamed.ErrorMessages;
import unnamed.ExtraFeesCalculator;
import unnamed.ExtraTypeChecks;
import unnamed.ChangedFlagsKt;
import unnamed.HandsetUtils;
import unnamed.IconDrawable;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.InsuranceHelper;
import unnamed.ListUtils;
import unnamed.LoadingFragmentFactory;
import unnamed.MainScheduler;
import unnamed.Observable3;
import unnamed.PriceCheckRequest;
import unnamed.ProductDetailsFragment;
import unnamed.RentalCoverRequest;
import unnamed.BookingExtensions;
import unnamed.RequestErrors;
import unnamed.NetworkChecker;
import unnamed.SupplierInfoFragment;
import unnamed.TextAppender;
import unnamed.ThrowingConsumer;
import unnamed.AppHelpers;

/**
 * Vehicle information, and rental cover offer.
 */
public class CarDetailsActivity extends BaseBookingActivity implements ExtraListViewItem.Listener, DialogWithTextAndTwoButtons.ResultListener,
    ViewPager.OnPageChangeListener, TabbedPagerFragment.TabLayoutListener, View.OnClickListener {

  /**
   * Created in initViews; resolveIntent(getBookingStep()) gives the intent for the step after
   * CAR_DETAILS.
   */
  public BookingIntentResolver flowNavigator;
  /**
   * Created in initViews. Its responses come back through the two handleResponse overloads, keyed
   * by request code, and onDestroy cancels anything still pending.
   */
  public RequestController     requestController;
  /**
   * Set when loading starts; showContentFragments logs the time since then as the loading
   * duration.
   */
  public DateTime              startTime;
  /**
   * True from initViews until showContentFragments runs; onBackPressed uses it to choose the
   * analytics category.
   */
  public boolean               isLoading;
  /**
   * Set only by attachTabLayout, and only when the tabbed pager exists. On the single-fragment
   * layout it stays null, and onBackPressed then falls back to "CarInformation".
   */
  public TabLayout             tabLayout;

  /**
   * Points at one of two layout buttons, chosen by the feature toggle in initViews; onClick
   * accepts both ids.
   */
  public GAEventTrackedButton bookButton;

  /**
   * Created in showContentFragments for both layouts. onDialogResult and onActivityResult use it
   * to refresh extras.
   */
  public CarInformationFragment carInfoFragment;
  /**
   * Set only when showContentFragments builds the tabbed layout; attachTabLayout does nothing
   * while it is null.
   */
  public TabbedPagerFragment    resultsFragment;
  /**
   * Read from the vehicle package in initViews; when true, showContentFragments leaves out the
   * product details tab.
   */
  public boolean                isPayLocal;
  /**
   * Taken from the starting intent. It only matters on the tabbed, non-pay-local layout, where it
   * opens the pager at index 2.
   */
  public boolean                goToImportantInfo;

  public SlidingPanelLayout slidingPanel;

  /**
   * Matched in handleResponse(int, int, Object) for extras results.
   */
  private static final int REQUEST_EXTRAS            = 9;
  /**
   * Matched in handleResponse(int, int, Object); a successful contract response goes on to
   * requestExtras.
   */
  private static final int REQUEST_CONTRACT          = 33;
  /**
   * Used as the request code of the price-check request sent from initViews; its response is
   * handled in handleResponse(int, BaseResponse).
   */
  private static final int REQUEST_RENTAL_COVERS     = 85;
  /**
   * Request code of the rental cover request; its response always ends in showContentFragments.
   */
  private static final int REQUEST_RENTAL_COVER_BUY  = 94;
  /**
   * Matched only in onActivityResult.
   */
  private static final int PROTECTION_SCREEN_REQUEST = 300;
  private static final String EXTRA_PROTECTION_REMOVED = "extra.protection_removed";

  /**
   * Tab positions in the list built by showContentFragments. onPageSelected, attachTabLayout and
   * onBackPressed compare against the same values, so all of them must change together.
   */
  private final static int FRAGMENT_CAR_INFORMATION = 0;
  private final static int FRAGMENT_SUPPLIER_INFORMATION = 1;
  private final static int FRAGMENT_PRODUCT_DETAILS = 2;

  /**
   * Request code of the one-way fee dialog; onRightClicked continues only for this code.
   */
  private static final int REQUEST_OTA_BOOKING_DIALOG_APPROVE = 100;
  /**
   * Request code of the rental cover quote dialog; onDialogResult acts only on this code.
   */
  private static final int REQUEST_APPROVE_QUOTE = 101;

  private static final String KEY_GO_TO_IMPORTANT_INFO = "key.go.to.important.info";

  /**
   * Holds the pending currency-format subscription so that onDestroy can dispose it.
   */
  private Disposable currencyFormatObserver;

  @Override public final boolean getDisplayHomeAsUpEnabled() {
    return true;
  }

  @Override public final int getToolbarTitle() {
    return R.string.androidp_preload_car_details;
  }

  @Override public final String getAnalyticsKey() {
    return null;
  }

  @Override public final int getLayoutResource() {
    return R.layout.fragment_car_details_new;
  }

  /**
   * The right button of the one-way fee dialog is its continue button, so this call carries on
   * with booking.
   */
  @Override public final void onRightClicked(int requestCode) {
    if (requestCode == REQUEST_OTA_BOOKING_DIALOG_APPROVE) {
      continueToNextStep();
    }
  }

  /**
   * The cancel button of the one-way fee dialog needs no action here.
   */
  @Override public final void onLeftClicked(int requestCode) {
  }

  @SuppressWarnings("MagicNumber") @Override public final void initViews() {
    flowNavigator = new BookingIntentResolver(this);
    goToImportantInfo = getIntent().getBooleanExtra(KEY_GO_TO_IMPORTANT_INFO, false);

    AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);

    // The feature toggle picks which book button is used. When the toggle is on, the other button
    // is hidden so that only one shows.
    if (appComponent.getFeatures().toggle.isEnabled()) {
      bookButton = findViewById(R.id.book_now_pos);
      bookButton.setVisibility(View.VISIBLE);
      Button bookNowLegacy = findViewById(com.google.android.gms.wallet.R.id.book_now);
      bookNowLegacy.setVisibility(View.GONE);
    } else {
      bookButton = findViewById(com.google.android.gms.wallet.R.id.book_now);
    }

    bookButton.setOnClickListener(this);
    bookButton.setText(R.string.androidp_preload_book_now);

    slidingPanel = findViewById(R.id.sliding_panel);
    slidingPanel.setShouldShowContentOverlay(true);

    // Loading state begins here. The book button stays hidden until showContentFragments makes it
    // visible again.
    isLoading = true;
    startTime = new DateTime();

    bookButton.setVisibility(View.GONE);
    showLoadingFragment(LoadingFragmentFactory.LoadingType.FREE_EXTRAS);

    requestController = new RequestController(this, ApiHeaderProvider.get(this));

    Booking booking = AppState.get(this).booking;
    // Clears the rental-cover-added flag at the start of each load. hasRentalCoverSelected and
    // continueToNextStep read this flag later.
    booking.setRentalCoverPolicyAdded(false);
    isPayLocal = booking.getmVehicle().getmPackage().ismIsPayLocal();

    // The price check runs only in preferences mode 2 when AppState's isPayLocal is false. Its
    // response (REQUEST_RENTAL_COVERS) calls requestContractOrExtras, so both branches lead into
    // the same loading chain.
    if (AppComponentHolder.INSTANCE.get(this).getSettings().getPreferences().getMode() == 2 &&
        !AppState.get(this).isPayLocal) {
      // Calendar.MONTH counts from zero, so one is added. For example, a March pickup reads 2 and
      // is sent as 3.
      PriceCheckRequest priceCheckRequest =
          new PriceCheckRequest(booking.getmVehicle().getmCarType(),
              booking.getmVehicle().getmPackage().getmSupplier().getSupplierName(),
              booking.getmVehicle().getmPackage().getmPrice().getBasePrice(),
              booking.getmPickupPlace().getId(AppState.get(this).isPayLocal),
              booking.getmPickupPlace().getmCountry(), booking.getmPickupPlace().getmCity(),
              booking.getmPickupPlace().getmName(), booking.getmPickupDateTime().get(Calendar.YEAR),
              booking.getmPickupDateTime().get(Calendar.MONTH) + 1,
              booking.getmPickupDateTime().get(Calendar.DAY_OF_MONTH),
              booking.getmPickupDateTime().get(Calendar.HOUR_OF_DAY),
              booking.getmPickupDateTime().get(Calendar.MINUTE),
              booking.getmDropoffPlace().getId(AppState.get(this).isPayLocal),
              booking.getmDropoffPlace().getmCountry(), booking.getmDropoffPlace().getmCity(),
              booking.getmDropoffPlace().getmName(),
              booking.getmDropoffDateTime().get(Calendar.YEAR),
              booking.getmDropoffDateTime().get(Calendar.MONTH) + 1,
              booking.getmDropoffDateTime().get(Calendar.DAY_OF_MONTH),
              booking.getmDropoffDateTime().get(Calendar.HOUR_OF_DAY),
              booking.getmDropoffDateTime().get(Calendar.MINUTE), booking.getmDriver().getmAge());

      requestController.doRequest(this,
          new BaseRequest(priceCheckRequest, ApiHeaderProvider.get(this),
              RequestController.getTrackingCode(this), RequestController.getCRMLoginSecure(this),
              REQUEST_RENTAL_COVERS), this);
    } else {
      requestContractOrExtras();
    }
  }

  /**
   * The header and body depend on whether the cover policy is full protection. The dialog reports
   * back with REQUEST_APPROVE_QUOTE, which onDialogResult handles.
   */
  public final void showRentalCoverQuoteDialog() {

    CoverPolicy productItem = AppState.get(this).booking.getCoverPolicy();

    DialogWithTextAndTwoButtons dialog = DialogWithTextAndTwoButtons.newInstance(getString(
        ChangedFlagsKt.isFullProtection(productItem) ?
            R.string.androidp_preload_rentalcover_fp_quote_modal_header :
            R.string.androidp_preload_add_rental_cover_later), getString(
        ChangedFlagsKt.isFullProtection(productItem) ?
            R.string.androidp_preload_rentalcover_fp_quote_modal_body :
            R.string.androidp_preload_extra_cover_can_only_be_added_to_bookings),
        getString(R.string.androidp_preload_ok), Gravity.START, REQUEST_APPROVE_QUOTE);

    HandsetUtils.runOnHandler(this, dialog, getSupportFragmentManager());
  }

  @Override public final AppState.BookingFlowStep getBookingStep() {
    return AppState.BookingFlowStep.CAR_DETAILS;
  }

  /**
   * Fetches the display format for the currency code and observes the result on the main
   * scheduler. Both the success and the error callback call requestRentalCoverOrContinue, so
   * loading moves on whether or not the fetch works.
   */
  public final void loadCurrencyFormat(@NonNull final Currency currencyFormat) {
    CurrencyRepository currencyFormatRepo = new CurrencyRepository(this);

    ThrowingConsumer onSuccess = new ThrowingConsumer() {
      @Override public final void accept(Object result) throws Exception {
        CurrencyFormat format = (CurrencyFormat) result;
        CurrencyConverter converter = new CurrencyConverter();

        // The converted currency becomes the session's local currency and the booking's extras
        // currency. The loading chain continues before the format is saved to the database.
        @NonNull final Currency localCurrency = converter.convert(format);

        AppState.get(CarDetailsActivity.this).localCurrency = localCurrency;
        AppState.get(CarDetailsActivity.this).booking.setmExtrasCurrency(localCurrency);
        requestRentalCoverOrContinue();

        CurrencyFormatDatabase currencyFormatDatabase = CurrencyFormatDatabase.getInstance(CarDetailsActivity.this);
        currencyFormatDatabase.save(format);
      }
    };

    ThrowingConsumer onError = new ThrowingConsumer() {
      @Override public final void accept(Object error) throws Exception {
        // The error is shown as a snackbar, but the chain still goes on without a local currency.
        int errorCode = RequestErrors.getErrorCode((Throwable) error);
        showErrorSnackbar(HandsetUtils.getErrorMessage(errorCode, CarDetailsActivity.this));
        requestRentalCoverOrContinue();
      }
    };

    Observable3<CurrencyFormat> observable = currencyFormatRepo.fetchFormat(currencyFormat.getmCode());
    ConsumerSingleObserver<CurrencyFormat> observer = new ConsumerSingleObserver<>(onSuccess, onError);
    // Kept in a field so that onDestroy can dispose the subscription if the activity goes away
    // first.
    currencyFormatObserver = observer;
    observable.observeOn(MainScheduler.get())
        .subscribe(observer);
  }

  @Override public final void onPageScrolled(
      @SuppressWarnings("UnusedParameters") int position, float positionOffset,
      @SuppressWarnings("UnusedParameters") int positionOffsetPixels) {
  }

  /**
   * Sets the analytics category on the book button, so a click is reported under the tab that is
   * showing. Positions outside the three known tabs leave the category unchanged.
   */
  @Override public final void onPageSelected(int position) {
    switch (position) {
      case FRAGMENT_CAR_INFORMATION:
        String carInfo = getString(R.string.analytics_category_car_information);
        bookButton.setCategory(carInfo);
        break;
      case FRAGMENT_PRODUCT_DETAILS:
        String carImportantInfo =
            getString(R.string.analytics_category_car_important_information);
        bookButton.setCategory(carImportantInfo);
        break;
      case FRAGMENT_SUPPLIER_INFORMATION:
        String supplierInfo = getString(R.string.analytics_category_supplier_information);
        bookButton.setCategory(supplierInfo);
        break;
      default:
        break;
    }
  }

  @Override public final void onPageScrollStateChanged(
      @SuppressWarnings("UnusedParameters") int state) {
  }

  /**
   * Sends the package id, the pickup and drop-off times, the driver age and the package price. The
   * price string goes through Double.parseDouble, so a non-numeric value throws
   * NumberFormatException. The result arrives with REQUEST_EXTRAS.
   */
  public final void requestExtras() {

    requestController.doExtrasRequest(this,
        (AppState.get(this).booking.getmVehicle().getmPackage().getmId()),
        AppState.get(this).booking.getmPickupDateTime(),
        AppState.get(this).booking.getmDropoffDateTime(), Double.parseDouble(
            (AppState.get(this).booking.getmVehicle().getmPackage().getmPrice().getmPrice())),
        AppState.get(this).booking.getmDriver().getmAge());
  }

  /**
   * After the quote dialog is approved, the cover is marked as not added and the total is added
   * using the inherited currency field. The car info extras are then refreshed before moving on.
   * carInfoFragment is only set after showContentFragments has run.
   */
  @Override public final void onDialogResult(int requestCode) {
    if (requestCode == REQUEST_APPROVE_QUOTE) {
      AppState.get(CarDetailsActivity.this).booking.setRentalCoverPolicyAdded(false);

      AppState.get(CarDetailsActivity.this).booking.addTotalPrice(currency);

      carInfoFragment.updateExtrasAndPreferences();
      continueToNextStep();
    }
  }

  public final SyraLorApp getRcApplication() {
    return mRCApplication;
  }

  /**
   * Only a pickup place of type "A" (any case) gets a location-type text; any other type returns
   * the supplier address. With isLocDesc false, the supplier location type is looked up as the
   * string resource "androidp_preload_locTypeDesc_" plus the type. With isLocDesc true, the
   * package's PlOnAirportType is mapped for three codes. For example, "shtl" gives the shuttle
   * string, and unknown codes are returned unchanged.
   */
  public final String getLocationTypeDescription(@NonNull Vehicle vehicle, boolean isLocDesc) {
    String locDesc;
    if (AppState.get(this).booking.getmPickupPlace().getmType().equalsIgnoreCase("A")) {

      if (isLocDesc) {
        locDesc = vehicle.getmPackage().getPlOnAirportType();
      } else {
        locDesc = vehicle.getSupplierLocType();
      }

      if (!isLocDesc) {
        try {
          // If no resource matches the type, the exception is swallowed and the raw type code is
          // returned as the text.
          int resourceId = HandsetUtils.getStringResourceId("androidp_preload_locTypeDesc_" + locDesc);
          locDesc = getResources().getString(resourceId);
        } catch (Exception e) {
          // no description for this location type, keep the raw type
        }
      } else {
        if (locDesc.equalsIgnoreCase("SHTL")) {
          locDesc = getString(R.string.androidp_preload_PLloctypeDesc_locationShuttle);
        } else if (locDesc.equalsIgnoreCase("CNTR")) {
          locDesc = getString(R.string.androidp_preload_PLloctypeDesc_locationInterminalcounter);
        } else if (locDesc.equalsIgnoreCase("TERM")) {
          locDesc = getString(R.string.androidp_preload_PLloctypeDesc_terminal);
        }
      }
    } else {
      locDesc = vehicle.getSupplierAddress();
    }
    return locDesc;
  }

  /**
   * Returns true for a pay-local package whose rental cover CDW has been taken. Otherwise, if the
   * booking's chosen extras include the extra found by findDER, that extra's attached state
   * decides. Without such an extra, the result is true only when a cover policy exists and has
   * been added.
   */
  public final boolean hasRentalCoverSelected() {
    final boolean isCosmosFlow =
        AppState.get(this).booking.getmVehicle().getmPackage().getmIsPayLocal();
    if (isCosmosFlow && BookingExtensions.getHasRentalCoverCdwBeenTaken(
        AppState.get(this).booking)) {
      return true;
    }
    Extra derExtra = ExtraFeesCalculator.findDER(AppState.get(this).booking.getmExtras());
    if (derExtra != null) {
      return ExtraFeesCalculator.isAttached(derExtra);
    } else {
      return ChangedFlagsKt.hasCoverPolicy(AppState.get(this)) &&
          AppState.get(this).booking.isRentalCoverPolicyAdded();
    }
  }

  /**
   * Sends a rental cover request only when the session wants rental cover and the available extras
   * have no findDER extra. Otherwise it shows the content straight away. The request's response
   * (REQUEST_RENTAL_COVER_BUY) also ends in showContentFragments.
   */
  public final void requestRentalCoverOrContinue() {

    BookingSessionData appState = AppState.get(this);

    Extra derExtra = ExtraFeesCalculator.findDER(appState.extrasAvailable);

    if (appState.isRentalCover && derExtra == null) {

      requestController.doRequest(this,
          new BaseRequest(new RentalCoverRequest(AppState.get(this).booking,
                  AppState.get(this).isPayLocal, ApiHeaderProvider.get(CarDetailsActivity.this).getmUniqueId()),
              ApiHeaderProvider.get(this), RequestController.getTrackingCode(this),
              RequestController.getCRMLoginSecure(this), REQUEST_RENTAL_COVER_BUY), this);
    } else {
      showContentFragments();
    }
  }

  /**
   * When a contract is required, it is fetched first, and a successful REQUEST_CONTRACT response
   * then calls requestExtras. If the contract request fails, only a snackbar is shown and the
   * chain stops there.
   */
  public final void requestContractOrExtras() {

    //Use contract
    if (TextAppender.isContractRequired(AppState.get(this).booking)) {
      requestController.doContractRequest(this, AppState.get(this).booking);
    } else {
      requestExtras();
    }
  }

  /**
   * Returns true for a pay-local package in the CDW flow. Otherwise it depends on whether the
   * findDER extra among the available extras is mandatory or recommended. Before any extras are
   * loaded, extrasAvailable is null and the result is false.
   */
  public final boolean needsProtectionChoice() {
    final boolean isCosmosFlow =
        AppState.get(this).booking.getmVehicle().getmPackage().getmIsPayLocal();
    if (isCosmosFlow && NetworkChecker.isCdwFlow(AppState.get(this))) {
      return true;
    }
    if (AppState.get(this).extrasAvailable != null) {
      Extra derExtra = ExtraFeesCalculator.findDER(AppState.get(this).extrasAvailable);
      return ExtraTypeChecks.isMandatory(derExtra) || ExtraTypeChecks.isRecommended(derExtra);
    }
    return false;
  }

  public final void showContentFragments() {
    isLoading = false;
    // The duration is logged in milliseconds as a string. For example, a start at 10:00:00.000 and
    // a finish at 10:00:02.350 log "2350".
    long duration = new DateTime().getMillis() - startTime.getMillis();
    AnalyticsHelper.getInstance(this)
        .logEvent("CarDetailsLoading", "LoadingDuration", "Duration", Long.toString(duration));

    hideLoadingFragment();
    bookButton.setVisibility(View.VISIBLE);

    Fragment fragment;
    // With no vehicle, the loader is hidden and the book button shown, but no content fragment is
    // added.
    if (AppState.get(this).booking.getmVehicle() == null) {
      return;
    }
    // Best-price or recommended packages get a single CarInformationFragment without tabs, so
    // resultsFragment is not set on this path.
    if (AppState.get(this).booking.getmVehicle().getmPackage().isBestPrice() ||
        AppState.get(this).booking.getmVehicle().getmPackage().isRcRecommends()) {
      carInfoFragment = new CarInformationFragment();
      fragment = carInfoFragment;
    } else {
      // ArrayList.add(index, element) needs index to be no more than the current size, so the tabs
      // must be added in order 0, 1, 2.
      ArrayList<BaseFragment> resultsList = new ArrayList<>(3);
      carInfoFragment = new CarInformationFragment();
      resultsList.add(FRAGMENT_CAR_INFORMATION, carInfoFragment);

      BaseFragment supplierInformationFragment = new SupplierInfoFragment();
      Bundle args = new Bundle();
      supplierInformationFragment.setArguments(args);
      resultsList.add(FRAGMENT_SUPPLIER_INFORMATION, supplierInformationFragment);

      int startPosition = FRAGMENT_CAR_INFORMATION;

      // The product details tab exists only for non-pay-local packages. That is why starting at
      // index 2 is allowed only inside this branch.
      if (!isPayLocal) {
        startPosition = goToImportantInfo ? 2 : startPosition;
        // The request parameters go to ProductDetailsFragment as a serializable argument. A null
        // rate reference is sent as an empty string.
        AppGroupedImportantInfoRQParams appGroupedImportantInfoRQParams =
            new AppGroupedImportantInfoRQParams(
                AppState.get(this).booking.getmPickupDateTime(),
                AppState.get(this).booking.getmVehicle().getmPackage().getmPickupLocationId(),
                AppState.get(this).booking.getmDropoffDateTime(),
                AppState.get(this).booking.getmVehicle().getmPackage().getmDropoffLocationId(),
                AppState.get(this).booking.getmVehicle().getmPackage().getmId(),
                AppState.get(this).booking.getmVehicle().getmPackage().getmRateReference() !=
                    null ?
                    AppState.get(this).booking.getmVehicle().getmPackage().getmRateReference() :
                    "", AppState.get(this).booking.getmReferenceNumber(),
                AppState.get(this).booking.getmDriver().getmAge(),
                (ArrayList<ApiFee>) AppState.get(this).booking.getmVehicle().getmPackage()
                    .getUnfilteredFeesTC());
        ProductDetailsFragment productDetailsFragment = new ProductDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("args.app_grouped_important_info_rq_params",
            appGroupedImportantInfoRQParams);
        bundle.putInt("args.mode", 0);
        productDetailsFragment.setArguments(bundle);
        resultsList.add(FRAGMENT_PRODUCT_DETAILS, productDetailsFragment);
      } //end of if

      resultsFragment = TabbedPagerFragment.newInstance(startPosition, resultsList);
      fragment = resultsFragment;
    }

    // Nothing is committed once the activity is finishing, or when no unique tag is returned.
    // commitNow applies the replace synchronously, so the new fragment is in place when this
    // method returns.
    if (!isFinishing()) {
      String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), fragment);
      if (tag != null) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        // commit immediately, without adding to the back stack
        fragmentTransaction.commitNow();
      }
    }
  }

  /**
   * The remote config decides between the simplified insurance screen and
   * ExtrasProtectionActivity. Both screens are opened with startActivity, not for a result.
   */
  public final void openProtectionScreen() {
    AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);

    if (InsuranceHelper.isSimplifiedInsuranceOn(
        appComponent.getRemoteConfig().helloHolder.get())) {
      boolean fullProtection = InsuranceHelper.isFullProtection(this);
      Intent intent = new Intent(this, SimplifiedInsuranceActivity.class);
      intent.putExtra("extra.is_need_go_back", false);
      intent.putExtra("extra.from_booking_summary", false);
      intent.putExtra("extra.is_full_protection", fullProtection);
      intent.putExtra("extra.amend_object", (String) null);
      startActivity(intent);
    } else {
      startActivity(ExtrasProtectionActivity.createIntent(this, false, false, false));
    }
  }

  /**
   * The latitude and longitude strings go through Double.parseDouble, so a non-numeric value
   * throws NumberFormatException before the map screen opens.
   */
  public final void openSupplierLocation() {
    Vehicle vehicle = AppState.get(this).booking.getmVehicle();

    String locType = AppState.get(this).booking.getmPickupPlace().getmType();
    String locName = AppState.get(this).booking.getmPickupPlace().getmName();
    String locAddress = vehicle.getSupplierAddress();
    double lat = Double.parseDouble(AppState.get(this).booking.getmPickupPlace().getmLatitude());
    double lng = Double.parseDouble(AppState.get(this).booking.getmPickupPlace().getmLongitude());

    Intent intent = new Intent(this, SupplierLocationActivity.class);
    intent.putExtra("extras.location_type", locType);
    intent.putExtra("extras.location_name", locName);
    intent.putExtra("extras.location_address", locAddress);
    intent.putExtra("extras.location_latitude", lat);
    intent.putExtra("extras.location_longitude", lng);
    startActivity(intent);
  }

  /**
   * The total price is added first, on every path. In the CDW flow, CdwActivity opens only when a
   * cover policy exists; otherwise nothing happens. In all other cases, the remote config opt-in
   * flag decides which rules apply. The first rule set below applies when that flag is set; the
   * legacy rules in the else branch apply otherwise.
   */
  public final void continueToNextStep() {
    AppState.get(this).booking.addTotalPrice(currency);
    final boolean cdwFlow = NetworkChecker.isCdwFlow(AppState.get(this));
    if (cdwFlow) {
      if (AppState.get(this).booking.getCoverPolicy() != null) {
        CoverPolicy coverPolicy = AppState.get(this).booking.getCoverPolicy();
        Intent intent = new Intent(this, CdwActivity.class);
        intent.putExtra("extra.key.cdw.data", coverPolicy);
        intent.putExtra("extra.from_booking_summary", false);
        startActivity(intent);
      }
    } else {
      AppComponent appComponent = AppComponentHolder.INSTANCE.get(this);
      Hello helloHolder = appComponent.getRemoteConfig().helloHolder.get();
      // Opt-in rules: once no protection choice is needed, or cover is already selected, an
      // available cover policy that is not yet added (and not a saved quote) is offered first. For
      // example: a mandatory extra that is attached, a policy that exists but is not added, and no
      // saved quote lead to the cover screen.
      if (helloHolder != null && helloHolder.isOptInDER()) {
        if (!needsProtectionChoice() || hasRentalCoverSelected()) {
          if (ChangedFlagsKt.hasCoverPolicy(AppState.get(this)) &&
              !AppState.get(this).booking.isRentalCoverPolicyAdded() &&
              !AppState.get(this).isSaveQuote) {
            if (InsuranceHelper.isSimplifiedInsuranceOn(
                appComponent.getRemoteConfig().helloHolder.get())) {
              boolean fullProtection = InsuranceHelper.isFullProtection(this);
              Intent intent = new Intent(this, SimplifiedInsuranceActivity.class);
              intent.putExtra("extra.is_need_go_back", false);
              intent.putExtra("extra.from_booking_summary", false);
              intent.putExtra("extra.is_full_protection", fullProtection);
              intent.putExtra("extra.amend_object", (String) null);
              startActivity(intent);
            } else {
              Vehicle vehicle = AppState.get(this).booking.getmVehicle();
              CoverPolicy coverPolicy = AppState.get(this).booking.getCoverPolicy();
              final ArrayList<ApiFee> fees =
                  (ArrayList<ApiFee>) vehicle.getmPackage().getUnfilteredFeesTC();
              Intent intent = new Intent(this, RentalCoverProtectionActivity.class);
              intent.putExtra("extra.cover_policy", coverPolicy);
              intent.putExtra("extra.cover_added", false);
              intent.putExtra("extra.from_protection_cell", false);
              intent.putExtra("extra.post_booking", false);
              intent.putExtra("extra.unfiltered_fees", fees);
              intent.putExtra("extra.booking.summary", false);
              startActivity(intent);
            }
          } else {
            startActivity(flowNavigator.resolveIntent(getBookingStep()));
          }
        } else {
          openProtectionScreen();
        }
      } else {
        // Legacy rules: the flow goes to the next step only when no protection choice is needed
        // and the cover policy is absent, already added or part of a saved quote. Every other case
        // opens the protection screen.
        if (!needsProtectionChoice() && (!ChangedFlagsKt.hasCoverPolicy(AppState.get(this)) ||
            AppState.get(this).booking.isRentalCoverPolicyAdded() ||
            AppState.get(this).isSaveQuote)) {
          startActivity(flowNavigator.resolveIntent(getBookingStep()));
        } else {
          openProtectionScreen();
        }
      }
    }
  }

  /**
   * Both book button ids arrive here. The one-way fee dialog is skipped when a contract is
   * required, or when pickup and drop-off have the same name and country (any case) and the same
   * city. A null pickup city counts as a match. For example, the same airport name, country and
   * city continue straight away, while a different drop-off name shows the dialog.
   */
  @SuppressWarnings("DesignForExtension") @Override public void onClick(View view) {
    switch (view.getId()) {
      case com.google.android.gms.wallet.R.id.book_now:
      case R.id.book_now_pos:
        // A book click always means a real booking, so the saved-quote flag read by
        // continueToNextStep is cleared.
        AppState.get(this).isSaveQuote = false;

        Place pickupPlace = AppState.get(this).booking.getmPickupPlace();
        Place dropoffPlace = AppState.get(this).booking.getmDropoffPlace();

        if (TextAppender.isContractRequired(AppState.get(this).booking) ||
            (pickupPlace.getmName().equalsIgnoreCase(dropoffPlace.getmName()) &&
                pickupPlace.getmCountry().equalsIgnoreCase(dropoffPlace.getmCountry()) && (
                pickupPlace.getmCity() == null ||
                    pickupPlace.getmCity().equalsIgnoreCase(dropoffPlace.getmCity())))) {
          continueToNextStep();
        } else {
          // One way fee modal message
          String message =
              getString(R.string.androidp_preload_onewayfees_updated);
          final String title = getString(R.string.androidp_preload_additionfeeHeader_oneWayRental);
          String continueText = getString(R.string.androidp_preload_overlay_continue);
          ConfirmDialogFragment dialog =
              ConfirmDialogFragment.newInstance(title, message, getString(R.string.androidp_preload_cancel), continueText,
                  REQUEST_OTA_BOOKING_DIALOG_APPROVE, this);
          HandsetUtils.runOnHandler(this, dialog, getSupportFragmentManager());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Cancels pending requests and disposes the currency subscription so their callbacks stop once
   * the activity is destroyed.
   */
  @Override public final void onDestroy() {
    super.onDestroy();
    if (requestController != null) {
      requestController.cancelRequestNew(this);
    }
    if (currencyFormatObserver != null) {
      currencyFormatObserver.dispose();
    }
  }

  /**
   * Only acts when the tabbed pager exists. It registers this activity as the page listener so
   * that onPageSelected updates the analytics category. Tabs 0 and 2 get an icon-font image; tab 1
   * gets the supplier logo and rating.
   */
  @Override
  public final void attachTabLayout(TabLayout tabLayout) {

    if (resultsFragment != null) {
      this.tabLayout = tabLayout;
      ViewPager viewPager = this.resultsFragment.viewPager;
      if (viewPager != null) {
        viewPager.addOnPageChangeListener(this);
      }

      if (tabLayout != null) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
          TabLayout.Tab tab = tabLayout.getTabAt(i);
          if (tab != null) {
            if (i == FRAGMENT_CAR_INFORMATION
                || i == FRAGMENT_PRODUCT_DETAILS) {
              int iconTextId = R.string.rcicons_outlined_car;

              if (i == FRAGMENT_PRODUCT_DETAILS) {
                iconTextId = R.string.rcicons_outlined_info;
              }

              // The icon font is loaded from assets again for each icon tab.
              Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/rc-icons-outlined.ttf");
              View customTab = LayoutInflater.from(this).inflate(R.layout.layout_tab_icon, null);

              ImageView imageView = (ImageView) customTab.findViewById(R.id.icon);
              IconDrawable drawable = new IconDrawable(this, getString(iconTextId), iconFont);
              drawable.setTextSizeResource(R.dimen.rc_icon_text_tab_text_size);
              drawable.setColorResource(R.color.white);

              imageView.setImageDrawable(drawable);

              tab.setCustomView(customTab);
            } else if (i == FRAGMENT_SUPPLIER_INFORMATION) {
              View customTab =
                  LayoutInflater.from(this).inflate(R.layout.layout_tab_rental_cars_rating, null);

              ImageView imageView = (ImageView) customTab.findViewById(R.id.imageLogo);
              TextView ratingView = (TextView) customTab.findViewById(R.id.tabRating);

              DisplayMetrics metrics = new DisplayMetrics();
              getWindowManager().getDefaultDisplay().getMetrics(metrics);

              int screenDensity = metrics.densityDpi;
              int screenWidth = metrics.widthPixels;

              Review ratingData =
                  AppState.get(this).booking.getmVehicle().getmPackage().getReview();

              // The rating shows only on screens wider than 1440 pixels, and only when a review
              // exists. The spans cover just the score characters: for "8.4", the text "8.4 / 10"
              // has characters 0 to 3 enlarged 1.2 times and set in the footnote style.
              if (screenWidth > 1440 && ratingData != null) {
                String score = ratingData.getRatingsScore() + " / 10";

                SpannableString ss = new SpannableString(score);
                ss.setSpan(new RelativeSizeSpan(1.2f), 0, ratingData.getRatingsScore().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new TextAppearanceSpan(this, R.attr.textFootnote), 0,
                    ratingData.getRatingsScore().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ratingView.setText(ss);
              } else {
                ratingView.setVisibility(View.GONE);
              }

              String url =
                  AppState.get(this).booking.getmVehicle().getmPackage().getSupplierImage200();

              // Extra-high, high, medium and low density screens use the supplier image URL. Any
              // other density keeps the 200 image URL.
              if (screenDensity == DisplayMetrics.DENSITY_XHIGH
                  || screenDensity == DisplayMetrics.DENSITY_HIGH
                  || screenDensity == DisplayMetrics.DENSITY_MEDIUM
                  || screenDensity == DisplayMetrics.DENSITY_LOW) {
                url = AppState.get(this).booking.getmVehicle().getmPackage().getmSupplierImageUrl();
              }

              // An empty or null URL hides the logo view instead of loading an image.
              if (!TextUtils.isEmpty(url)) {
                ImageRequest imageRequest = ImageLoader.getInstance().load(url);
                imageRequest.placeholder(R.drawable.search_placeholder);
                imageRequest.into(imageView, null);
              } else {
                imageView.setVisibility(View.GONE);
              }

              tab.setCustomView(customTab);
            }
          }
        }
      }
    }
  }

  /**
   * After the default back handling, the protection choice is reset to -1 and the cover selection
   * is cleared. Back analytics use the loading category while data is still loading; after that,
   * the category follows the selected tab. The event type depends on the inherited wasHomePressed
   * flag.
   */
  @Override public final void onBackPressed() {
    super.onBackPressed();

    AppState.get(this).protectionChoice = -1;
    if (AppState.get(this) != null && AppState.get(this).booking != null) {
      AppState.get(this).booking.setRentalCoverPolicyAdded(false);
      AppState.get(this).booking.setCoverPolicy(null);
    }

    String category;

    if (isLoading) {
      category = "CarDetailsLoading";
    } else {
      if (tabLayout != null) {
        switch (tabLayout.getSelectedTabPosition()) {
          case FRAGMENT_SUPPLIER_INFORMATION:
            category = "SupplierInformation";
            break;
          case FRAGMENT_PRODUCT_DETAILS:
            category = "CarImportantInformation";
            break;
          default:
            category = "CarInformation";
        }
      } else {
        category = "CarInformation";
      }
    }

    String type = wasHomePressed ? "Click" : "Physical";
    AnalyticsHelper.getInstance(this).logEvent(category, "Back", type, "1");
  }

  /**
   * Responses are ignored once the activity is destroyed or finishing. For the rental cover
   * response, the single-payment flag and the first cover policy are stored on success; an empty
   * list clears the policy. The content is shown even after an error. The price-check response
   * stores the loyalty points and discounts on success, and the chain goes on either way.
   */
  @Override public final void handleResponse(int code, BaseResponse baseResponse) {
    boolean isActivityActive = !(isDestroyed() || isFinishing());
    if (isActivityActive) {
      switch (code) {
        case REQUEST_RENTAL_COVER_BUY:
          if (!baseResponse.hasError()) {
            AppAvailableCoveragesRS coveragesRS = (AppAvailableCoveragesRS) baseResponse;
            BookingSessionData appState = AppState.get(this);
            appState.booking
                .setSinglePaymentBooking(coveragesRS.getSinglePaymentBooking());

            Booking booking = appState.booking;
            final List<CoverPolicy> coverPolicyList = coveragesRS.getCoverPolicies();
            if (ListUtils.isListNotEmpty(coverPolicyList)) {
              final CoverPolicy coverPolicy = coverPolicyList.get(0);
              booking.setCoverPolicy(coverPolicy);
            } else {
              booking.setCoverPolicy(null);
            }
          }
          showContentFragments();
          break;
        case REQUEST_RENTAL_COVERS:
          if (!baseResponse.hasError()) {
            AppState.get(this).hubPointsDiscounts = (AppLoyaltyPointsAndDiscountsRS) baseResponse;
          }
          requestContractOrExtras();
          break;
        default:
          super.handleResponse(code, baseResponse);
          break;
      }
    }
  }

  /**
   * Also ignored once the activity is destroyed or finishing. This overload handles the extras and
   * contract results, which carry a numeric error code.
   */
  @Override public final void handleResponse(int code, int errcode, Object response) {
    boolean isActivityActive = !(isDestroyed() || isFinishing());
    if (isActivityActive) {
      switch (code) {
        case REQUEST_EXTRAS:
          // 0 is success, 204 means no extras were found
          if (errcode != 0 && errcode != 204) {
            final String defaultErrorMessage =
                getString(R.string.androidp_preload_generic_error_message);
            final String errorMessage = ErrorMessages.getFallbackMessage(this,
                errcode, defaultErrorMessage);
            showErrorSnackbar(errorMessage);
            return;
          }
          if (errcode == 204) {
            requestRentalCoverOrContinue();
          } else {
            ExtraListResponse eListResponse = (ExtraListResponse) response;
            // A null response keeps whatever extrasAvailable already held.
            if (eListResponse != null) {
              AppState.get(this).extrasAvailable = (ArrayList<Extra>) eListResponse.getExtras();
              AppState.get(this).included = eListResponse.getIncluded();
            }
            // With extras present, the booking gets the full list and the findDER extra, which may
            // be null. The currency format is then loaded for the first extra's local currency.
            if (AppState.get(this).extrasAvailable != null &&
                AppState.get(this).extrasAvailable.size() > 0) {
              AppState.get(this).booking
                  .setmAllExtras(AppState.get(this).extrasAvailable);
              Extra derExtra = ExtraFeesCalculator.findDER(AppState.get(this).extrasAvailable);

              AppState.get(this).booking.setInsuranceAvailableForPurchase(derExtra);

              Currency currency = new Currency(null,
                  AppState.get(this).extrasAvailable.get(0).getmLocalCurrency());
              loadCurrencyFormat(currency);
            } else {
              // With no extras, an empty list is stored. The currency comes from the package fees
              // when there are any; without fees, the currency step is skipped.
              AppState.get(this).extrasAvailable = new ArrayList<Extra>();
              AppState.get(this).booking
                  .setmAllExtras(AppState.get(this).extrasAvailable);

              ApiFeesTC feesTC = AppState.get(this).booking.getmVehicle().getmPackage()
                  .getFeesTC();

              if (feesTC != null && !ListUtils.isListEmpty(feesTC.getFees())) {
                Currency currency = FeeUtils.getCurrencyForFees(feesTC);

                loadCurrencyFormat(currency);
              } else {
                requestRentalCoverOrContinue();
              }
            }
          }
          break;
        case REQUEST_CONTRACT:
          // Needs both a zero error code and a response; anything else shows an error snackbar and
          // stops the chain.
          if (errcode == 0 && response != null) {
            AppState.get(this).booking.setContract((Contract) response);
            requestExtras();
          } else {
            String errMessage = HandsetUtils.getErrorMessage(errcode, this);
            showErrorSnackbar(errMessage);
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * Any request code that returns RESULT_OK refreshes the car info extras, if that fragment
   * exists.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case PROTECTION_SCREEN_REQUEST: {
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_PROTECTION_REMOVED)) {
          data.getBooleanExtra(EXTRA_PROTECTION_REMOVED, false);
        }
      }
    }
    if (resultCode == Activity.RESULT_OK) {
      if (carInfoFragment != null) {
        carInfoFragment.updateExtrasAndPreferences();
      }
    }
  }
}
