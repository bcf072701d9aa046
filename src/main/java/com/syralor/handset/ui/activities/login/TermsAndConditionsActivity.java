/*
 * Shows rental terms in a WebView, built from booking details carried as intent extras.
 * intentFromBooking and intentFromTrip map their model onto buildIntent's arguments. A terms fetch
 * first refreshes the hello configuration when it is stale; helloSuccess then rebuilds the request
 * controller and calls loadTerms, and handleResponse turns the answer into a styled HTML page or
 * shows the error view. termsRequestPending and termsRequestCancelled carry a request that onStop
 * cancelled over to onStart.
 */
package com.syralor.handset.ui.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.TermsAndConditions;
import com.syralor.handset.model.response.TermsGroup;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.ui.ExpandableInfo;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;
import unnamed.ExpandableInfoClickListener;
import unnamed.HelloRequester;
import unnamed.LoadingFragmentFactory;
import unnamed.StringUtils;
import unnamed.TermBodyFormatter;
import unnamed.TripBookingMapper;
import unnamed.ViewFinder;

/**
 * Terms and conditions activity
 * <p/>
 * Behaviour: If the html parameter is not null the webview shows the html. Otherwise it launches a
 * request for terms and conditions.
 * In case of an error it shows the error view.
 * "Try Again" requests the terms and conditions again.
 *
 */
public class TermsAndConditionsActivity extends BaseLoginActivity implements View.OnClickListener {

  /**
   * Read from terms-pickup-location_id-key, which buildIntent fills from its locationId argument;
   * the pickup place id arrives separately in pickupLocation.
   */
  public String pickupLocationId;
  public String rateReference;
  public String termsHtml;
  public WebView termsWebView;
  public View errorView;
  public RequestController requestController;
  public String pickupLocation;
  public String dropoffLocation;
  public Calendar pickupDate;
  public Calendar dropoffDate;
  public String vehicleId;
  public String supplierName;
  public boolean bestPriceRecommends;
  public String bookingReference;
  public int driverAge;
  public ArrayList<ApiFee> unfilteredFees;
  /**
   * True from loadTerms until a code-15 response arrives; onStop copies it into
   * termsRequestCancelled.
   */
  private boolean termsRequestPending;
  /**
   * Set in onStop when a terms request was in flight, and cleared again by onStart.
   */
  private boolean termsRequestCancelled;

  @Override
  public final int getLayoutResource() {
    return R.layout.terms_and_conditions;
  }

  @Override
  public final boolean getDisplayHomeAsUpEnabled() {
    return true;
  }

  @Override
  public final int getToolbarTitle() {
    return R.string.androidp_preload_rental_terms;
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // Built here for the first loadTerms; helloSuccess replaces it after a configuration refresh.
    requestController = new RequestController(this, ApiHeaderProvider.from(this));

    Intent intent = getIntent();
    pickupLocationId = intent.getStringExtra("terms-pickup-location_id-key");
    rateReference = intent.getStringExtra("terms-rate-reference-key");
    termsHtml = intent.getStringExtra("terms-html-key");

    pickupDate = Calendar.getInstance();
    dropoffDate = Calendar.getInstance();
    // A missing date extra falls back to the current time.
    pickupDate.setTimeInMillis(intent.getLongExtra("terms_pickup_date_key", Calendar.getInstance().getTimeInMillis()));
    dropoffDate.setTimeInMillis(intent.getLongExtra("terms_dropoff_date_key", Calendar.getInstance().getTimeInMillis()));
    pickupLocation = intent.getStringExtra("terms_pickup_loc_key");
    dropoffLocation = intent.getStringExtra("terms_dropoff_loc_key");
    vehicleId = intent.getStringExtra("terms_vehicleid_key");
    supplierName = intent.getStringExtra("terms_supplier_name_key");
    bookingReference = intent.getStringExtra("terms_booking_reference");
    bestPriceRecommends = intent.getBooleanExtra("terms_vehicle_best_price_recommends", false);
    // Without the extra the driver age defaults to 30; a missing fee list leaves unfilteredFees
    // null.
    driverAge = intent.getIntExtra("driverAge", 30);
    unfilteredFees = (ArrayList) intent.getSerializableExtra("unfilteredFeesTC");

    termsWebView = (WebView) findViewById(R.id.webview_terms);
    errorView = findViewById(R.id.error_view);
    Button button = (Button) findViewById(R.id.button);
    button.setText(R.string.androidp_preload_try_again);
    button.setOnClickListener(this);

    TextView errorMessageView = (TextView) findViewById(R.id.error_message);
    errorMessageView.setText(R.string.androidp_preload_error_response_generic_try_again);

    ExpandableInfo chcHeader = (ExpandableInfo) findViewById(R.id.chc_header);
    // Only launches with the chc flag show the expandable header, titled with a fixed string and
    // filled with the supplier name; otherwise the header and its separator are hidden.
    if (bestPriceRecommends) {
      String title = getString(R.string.androidp_preload_chc_details);
      String content = supplierName;
      View.inflate(chcHeader.getContext(), R.layout.view_terms_expandable_header, chcHeader);
      ((LinearLayout) ViewFinder.findById(R.id.expandable_header_row, chcHeader)).setOnClickListener(new ExpandableInfoClickListener(0, chcHeader));
      ((TextView) ViewFinder.findById(R.id.expandable_header_title, chcHeader)).setText(title);
      ((TextView) ViewFinder.findById(R.id.expandable_header_content, chcHeader)).setText(content);
    } else {
      chcHeader.setVisibility(View.GONE);
      findViewById(R.id.chc_separator).setVisibility(View.GONE);
    }

    // HTML passed in is loaded as it is, with no request; stylesheet links resolve against the
    // app's assets folder through the base URL.
    if (termsHtml != null && !termsHtml.isEmpty()) {
      String termsHtmlContent = termsHtml;
      termsWebView.setVisibility(View.VISIBLE);
      if (termsWebView != null && termsHtmlContent != null) {
        termsWebView.loadDataWithBaseURL("file:///android_asset/", termsHtmlContent,
            "text/html", "UTF-8", null);
      }
    } else if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get()))
    {
      // A stale hello configuration is refreshed before any terms request, with this activity as
      // callback and request code 0; helloSuccess or helloFailure continues from there while the
      // loading view stays up.
      this.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
      new HelloRequester().requestHello(this, this, 0);
    }else {
      this.loadTerms();
    }
  }

  /**
   * Pickup and dropoff place ids depend on whether the package is pay-local, and the chc flag is
   * set when the package is best price or recommended.
   */
  public static Intent intentFromBooking(Context context, Booking booking) {
    return buildIntent(context,
                       booking.getmPickupPlace().getId(booking.getmVehicle().getmPackage().getmIsPayLocal()),
                       booking.getmDropoffPlace().getId(booking.getmVehicle().getmPackage().getmIsPayLocal()),
                       new DateTime(booking.getmPickupDateTime()),
                       new DateTime(booking.getmDropoffDateTime()),
                       booking.getmVehicle().getmPackage().getmId(),
                       booking.getmVehicle().getmPackage().getmPickupLocationId(),
                       booking.getmVehicle().getmPackage().getmRateReference(),
                       booking.getmVehicle().getmPackage().getmSupplier().getSupplierName(),
                       booking.getmReferenceNumber(),
                       booking.getmVehicle().getmPackage().isBestPrice() || booking.getmVehicle().getmPackage().isRcRecommends(),
                       booking.getmDriver().getmAge(),
                       (ArrayList) booking.getmVehicle().getmPackage().getUnfilteredFeesTC());
  }

  /**
   * The pickup location id fills both the pickup place and the location id slot, and the chc flag
   * comes from the vehicle's proposition type.
   */
  public static Intent intentFromTrip(Context context, Trip trip) {
    return buildIntent(context,
                       trip.getBooking().getPickUpLoc().getId(),
                       trip.getBooking().getDropOffLoc().getId(),
                       trip.getBooking().getPickUpLoc().getDateTime(),
                       trip.getBooking().getDropOffLoc().getDateTime(),
                       trip.getVehicleInfo().getVehicle().getId(),
                       trip.getBooking().getPickUpLoc().getId(),
                       trip.getBooking().getPrice().getRateReference(),
                       trip.getVehicleInfo().getSupplier().getName(),
                       trip.getBooking().getReference(),
                       TripBookingMapper.isBpOrRrCode(trip.getVehicleInfo().getVehicle().getPropositionType()),
                       trip.getBooking().getDriverAge(),
                       trip.getVehicleInfo().getUnfilteredFeesTC());
  }

  public static Intent buildIntent(Context context,
                                   String pickupLocationId,
                                   String dropoffLocationId,
                                   DateTime pickupDate,
                                   DateTime dropoffDate,
                                   String vehicleId,
                                   String locationId,
                                   String rateReference,
                                   String supplierName,
                                   String bookingReference,
                                   boolean chc,
                                   int driverAge,
                                   ArrayList unfilteredFees
  ) {
    Intent intent = new Intent(context, TermsAndConditionsActivity.class);
    // Argument names differ from how the keys are read back: locationId becomes the
    // pickupLocationId field, while pickupLocationId and dropoffLocationId become the
    // pickupLocation and dropoffLocation fields.
    intent.putExtra("terms-pickup-location_id-key", locationId);
    intent.putExtra("terms-rate-reference-key", rateReference);
    // The HTML extra is always null, so activities started from this intent always fetch their
    // terms.
    intent.putExtra("terms-html-key", (String) null);
    // Dates travel as epoch milliseconds and are turned back into Calendars in onCreate.
    intent.putExtra("terms_pickup_date_key", pickupDate.getMillis());
    intent.putExtra("terms_dropoff_date_key", dropoffDate.getMillis());
    intent.putExtra("terms_pickup_loc_key", pickupLocationId);
    intent.putExtra("terms_dropoff_loc_key", dropoffLocationId);
    intent.putExtra("terms_vehicleid_key", vehicleId);
    intent.putExtra("terms_supplier_name_key", supplierName);
    intent.putExtra("terms_supplier_name_key", supplierName);
    intent.putExtra("terms_vehicle_best_price_recommends", chc);
    intent.putExtra("terms_booking_reference", bookingReference);
    intent.putExtra("driverAge", driverAge);
    intent.putExtra("unfilteredFeesTC",unfilteredFees);
    return intent;
  }

  @Override
  public void onClick(View v) {
    // Try Again repeats onCreate's fetch path, refreshing the hello configuration first when it is
    // stale.
    if (v.getId() == R.id.button) {
      if (HelloRequester.needsRefresh(AppComponentHolder.INSTANCE.get(this).helloModule().getHelloStore().get()))
      {
        this.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
        new HelloRequester().requestHello(this, this, 0);
      }else {
        this.loadTerms();
      }
    }
  }

  @Override
  public final void handleResponse(int responseCode, int serverResponseCode, Object data) {
    // The loading view is hidden for every response code, including ones this method otherwise
    // ignores.
    hideLoadingFragment();
    if (responseCode == 15) {
      // Cleared before the lifecycle check so that a response reaching a finishing activity does
      // not leave the request marked as pending.
      termsRequestPending = false;
    }
    if (isDestroyed() || isFinishing()) {
      return;
    }
    // Code 15 is the terms response; a server code of 0 means success, and anything else shows the
    // error view with its Try Again button.
    if (responseCode == 15) {
      if (serverResponseCode == 0) {
        TermsAndConditions terms = (TermsAndConditions) data;
        ArrayList<TermsGroup> termsList = terms.getTermsList();
        String termsHtmlContent = terms.getTermsHtml();
        StringBuilder buffer = new StringBuilder();
        // The styles.css link resolves to the app's assets through the base URL passed to
        // loadDataWithBaseURL below.
        buffer.append("<html><HEAD><LINK href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");

        // Server HTML takes precedence; the grouped terms are rendered only when it is empty, and
        // when both are missing the page holds just the wrapper and an empty body.
        if (StringUtils.isEmpty(termsHtmlContent)) {
          if (termsList != null) {
            for (TermsGroup termsGroup : termsList) {
              for (TermsGroup.Term term : termsGroup.getmTerms()) {
                // Each term becomes a coloured heading with its caption, followed by a styled body
                // element holding its text.
                buffer.append("<h2 style=\"font-family:verdana; text-align: left; color:#52a9e3\">");
                buffer.append(term.getmCaption());
                buffer.append("</h2>");
                buffer.append("<body style=\"font-family:verdana; color:#6d6d6d\">");
                StringBuffer body = new StringBuffer(term.getBody());
                // The formatter's return value is not used, so only its edits to the buffer reach
                // the page.
                TermBodyFormatter.format(body);
                String termsString = body.toString();
                buffer.append(termsString);
                buffer.append("</body>");
              }
            }
          }
        } else {
          buffer.append(termsHtmlContent);
        }
        buffer.append("</body></html>");
        String termsHtmlContentPlusHeaders = buffer.toString();

        termsWebView.setVisibility(View.VISIBLE);
        if (termsWebView != null && termsHtmlContentPlusHeaders != null) {
          termsWebView.loadDataWithBaseURL("file:///android_asset/", termsHtmlContentPlusHeaders,
              "text/html", "UTF-8", null);
        }
      } else {
        termsWebView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public final void helloFailure(int requestCode) {
    hideLoadingFragment();
    // A failed refresh sends no terms request and leaves the error view up for Try Again.
    termsWebView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
  }
  
  @Override
  public final void helloSuccess(int requestCode) {
    super.helloSuccess(requestCode);
    // Recreated so the header provider is read again after the refresh, before the terms request
    // goes out.
    requestController = new RequestController(this, ApiHeaderProvider.from(this));
    loadTerms();
  }

  public final void loadTerms() {
    // Hides any earlier error and marks the request pending; handleResponse receives the result.
    this.showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
    errorView.setVisibility(View.GONE);
    termsRequestPending = true;
    requestController.doTermsAndConditionsRequest(this, pickupDate, dropoffDate,pickupLocation, dropoffLocation, pickupLocationId, vehicleId, rateReference, bookingReference, driverAge, unfilteredFees);
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Cancels this activity's pending requests when it stops, so no response reaches a stopped
    // screen. A cancelled terms request is issued again in onStart.
    if (requestController != null) {
      termsRequestCancelled = termsRequestPending;
      requestController.cancelRequestNew(this);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The loading view from the cancelled request is hidden before loadTerms shows a new one.
    if (termsRequestCancelled) {
      termsRequestCancelled = false;
      hideLoadingFragment();
      loadTerms();
    }
  }

  @Override
  public final String getAnalyticsKey() {
    return "TermsAndConditions";
  }
}
