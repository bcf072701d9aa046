/*
 * Shows rental terms in a WebView, using HTML passed in the launching Intent when present and
 * otherwise fetching it through a RequestController. The static createIntent builders pack booking
 * or trip details into extras, onCreate reads them back into fields, and requestTerms sends those
 * fields with the request. When the stored hello result has expired, a BookingFlowChecker runs
 * first and helloSuccess then starts the request. helloFailure and non-zero responses swap the
 * WebView for a retry layout. onStop cancels in-flight requests and onStart resends the terms
 * request if one was still pending, so the two private flags must stay in step with requestTerms
 * and handleResponse.
 */
package com.syralor.handset.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syralor.handset.R;
import com.syralor.handset.ui.ExpandableInfo;
import com.syralor.handset.model.response.Booking;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import unnamed.ActivityGuard;
import unnamed.AppComponent;
import unnamed.AppUtils;
import unnamed.BookingFlowChecker;
import unnamed.BookingUtils;
import unnamed.Clock;
import unnamed.DataProvider;
import unnamed.LoadingMode;
import unnamed.LoginBaseActivity;
import unnamed.RentalTerm;
import com.syralor.network.controller.RequestController;
import unnamed.StringUtils;
import unnamed.TermsResponse;
import com.syralor.handset.model.response.Trip;

/**
 * Displays terms and conditions retrieved from the API.
 */
public class TermsAndConditionsActivity extends LoginBaseActivity implements View.OnClickListener, BookingFlowChecker.HelloResultListener {

    public String mRateReference;
    public String mPickUpLocationId;
    public String mPickUpLocation;
    public String mDropOffLocation;
    public Calendar mPickUpDate;
    public Calendar mDropOffDate;
    public String mVehicleId;
    public String mSupplierName;
    public String mBookingReference;
    public WebView mTermsWebView;
    public String mTermsHtml;
    public ExpandableInfo mExpandableInfo;
    public RequestController mTermsRequester;
    public View mErrorLayout;
    /**
     * Set by requestTerms and cleared only when a response with id 15 arrives; onStop reads it to
     * decide whether a cancelled request must be resent.
     */
    private boolean mTermsPending;
    /**
     * Set in onStop when a terms request was cancelled mid-flight; onStart consumes it exactly
     * once.
     */
    private boolean mResendTerms;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar lActionBar = getSupportActionBar();
        if (lActionBar != null) {
            lActionBar.c(true);
        }
        // Created before any path can call requestTerms, which dereferences it; helloSuccess
        // replaces it with a fresh instance.
        mTermsRequester = new RequestController(this, AppUtils.getDeviceInfo((Context)this));
        Intent termsIntent = getIntent();
        mPickUpLocationId = termsIntent.getStringExtra("terms-pickup-location_id-key");

        mRateReference = termsIntent.getStringExtra("terms-rate-reference-key");
        mTermsHtml = termsIntent.getStringExtra("terms-html-key");

        mPickUpDate = Calendar.getInstance();
        mDropOffDate = Calendar.getInstance();
        // Missing date extras default to the current time, so a launch without dates requests
        // terms with pick-up and drop-off both at "now".
        mPickUpDate.setTimeInMillis(termsIntent.getLongExtra("terms_pickup_date_key", Calendar.getInstance().getTimeInMillis()));
        mDropOffDate.setTimeInMillis(termsIntent.getLongExtra("terms_dropoff_date_key", Calendar.getInstance().getTimeInMillis()));
        mPickUpLocation = termsIntent.getStringExtra("terms_pickup_loc_key");
        mDropOffLocation = termsIntent.getStringExtra("terms_dropoff_loc_key");
        mVehicleId = termsIntent.getStringExtra("terms_vehicleid_key");
        mSupplierName = termsIntent.getStringExtra("terms_supplier_name_key");
        mBookingReference = termsIntent.getStringExtra("terms_booking_reference");

        mTermsWebView = (WebView)findViewById(R.id.terms_cond_webview);
        mErrorLayout =  findViewById(R.id.error_layout);

        Button retryButton = findViewById(R.id.retry_btn);
        retryButton.setText(R.string.androidp_preload_try_again);
        retryButton.setOnClickListener(this);

        TextView retryTextView = findViewById(R.id.retry_message);
        retryTextView.setText(R.string.androidp_preload_error_response_generic_try_again);

        mExpandableInfo = (ExpandableInfo)findViewById(R.id.expandable_view_car_hire_details);
        // The expandable details block and its divider are shown only when the current hello
        // result enables the feature.
        if (AppUtils.isChcEnabled(((AppComponent) DataProvider.Companion.get(this))
                .getHelloRepository2().getHelloResult())) {
            mExpandableInfo.bindContent(this.getString(R.string.androidp_preload_chc_details), mSupplierName);
        } else {
            mExpandableInfo.setVisibility(View.GONE);
            TermsAndConditionsActivity.this.findViewById(R.id.divider_expandable).
                    setVisibility(View.GONE);
        }

        // Order of preference: inline HTML from the Intent, then a direct request while the hello
        // result is still valid, else a hello refresh whose listener callbacks continue the flow.
        // An empty string counts as no HTML.
        if (mTermsHtml != null && !mTermsHtml.isEmpty()) {
            loadTermsHtml(mTermsHtml);
        } else if (!BookingFlowChecker.isHelloExpired(((AppComponent) DataProvider.Companion.get(this))
                .getHelloRepository2().getHelloResult())) {
            requestTerms();
        } else {
            showLoadingFragment(LoadingMode.GENERIC);
            BookingFlowChecker bookingFlowChecker = new BookingFlowChecker();
            // This activity is passed both as context and as the HelloResultListener, so the
            // result comes back through helloSuccess or helloFailure.
            bookingFlowChecker.check(this, this, null, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTermsRequester != null) {
            // A cancelled request never reaches handleResponse, so mTermsPending would stay true;
            // it is converted into a resend request for onStart.
            mTermsRequester.cancelRequestNew(this);
            if (mTermsPending) {
                mResendTerms = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mResendTerms) {
            // The flag is cleared before requesting so a later onStart does not send twice;
            // requestTerms marks the request pending again.
            mResendTerms = false;
            requestTerms();
        }
    }

    /**
     * Both place ids are resolved using the package's pay-local flag. Terms HTML is passed as
     * null, so the activity always fetches terms for a booking.
     */
    public static Intent createIntentFromBooking(Context pContext, Booking pBooking) {
        return createIntent(pContext
                , pBooking.getmPickupPlace().getId(pBooking.getmVehicle().getmPackage().getmIsPayLocal())
                , pBooking.getmDropoffPlace().getId(pBooking.getmVehicle().getmPackage().getmIsPayLocal())
                , new Clock(pBooking.getmPickupDateTime()), new Clock(pBooking.getmDropoffDateTime())
                , pBooking.getmVehicle().getmPackage().getmId()
                , pBooking.getmVehicle().getmPackage().getmPickupLocationId()
                , null
                , pBooking.getmVehicle().getmPackage().getmRateReference()
                , pBooking.getmVehicle().getmPackage().getmSupplier().getSupplierName()
                , pBooking.getmReferenceNumber()
        );
    }

    /**
     * The pick-up location id is used both as the pick-up location and as the pick-up id; terms
     * HTML is null, so terms are fetched.
     */
    public static Intent createIntentFromAmendment(Context pContext, Trip pTrip) {
        return createIntent(pContext
                , pTrip.getBooking().getPickUpLoc().getId()
                , pTrip.getBooking().getDropOffLoc().getId()
                , pTrip.getBooking().getPickUpLoc().getDateTime(), pTrip.getBooking().getDropOffLoc().getDateTime()
                , pTrip.getVehicleInfo().getVehicle().getId()
                , pTrip.getBooking().getPickUpLoc().getId()
                , null
                , pTrip.getBooking().getPrice().getRateReference()
                , pTrip.getVehicleInfo().getSupplier().getName()
                , pTrip.getBooking().getReference()
        );
    }

    /**
     * Each extra key here must match the key onCreate reads exactly, or that field arrives as
     * null. Only the millis of each Clock are stored, so both Clock arguments must be non-null.
     */
    public static Intent createIntent(Context pContext
            , String pPickUpLoc, String pDropOffLoc
            , Clock pPickUpDate, Clock pDropOffData
            , String pVehicleId
            , String pPickUpId
            , String pTermsHtml
            , String pRateReference
            , String pSupplierName
            , String pBookingReference
    ) {
        Intent lIntent = BookingUtils.newIntent(pContext
                , TermsAndConditionsActivity.class
                , "terms-pickup-location_id-key", pPickUpId);
        lIntent.putExtra("terms-rate-reference-key", pRateReference);
        lIntent.putExtra("terms-html-key", pTermsHtml);
        lIntent.putExtra("terms_pickup_date_key", pPickUpDate.millis);
        lIntent.putExtra("terms_dropoff_date_key", pDropOffData.millis);
        lIntent.putExtra("terms_pickup_loc_key", pPickUpLoc);
        lIntent.putExtra("terms_dropoff_loc_key", pDropOffLoc);
        lIntent.putExtra("terms_vehicleid_key", pVehicleId);
        lIntent.putExtra("terms_supplier_name_key", pSupplierName);
        lIntent.putExtra("terms_supplier_name_key", pSupplierName);
        lIntent.putExtra("terms_booking_reference", pBookingReference);
        return lIntent;
    }

    /**
     * The error layout is hidden so a retry starts from a clean screen; the result arrives
     * asynchronously in handleResponse.
     */
    public final void requestTerms() {
        showLoadingFragment(LoadingMode.GENERIC);
        mErrorLayout.setVisibility(View.GONE);
        mTermsPending = true;
        mTermsRequester.doTermsAndConditionsRequest(this, mPickUpDate, mDropOffDate
                , mPickUpLocation, mDropOffLocation, mPickUpLocationId, mVehicleId, mRateReference
                , mBookingReference);
    }

    @Override
    public void handleResponse(int pId, int pStatusCode, Object pData) {
        hideLoadingFragment();

        // The loading fragment is hidden first, then responses arriving while the activity is no
        // longer active are dropped without touching the views.
        if (!ActivityGuard.instance.isActive(this)) {
            return;
        }

        // Only request id 15 is handled; any other id is ignored and leaves mTermsPending
        // unchanged.
        switch (pId) {
            case 15:
                mTermsPending = false;
                // Status 0 is treated as success; any other code hides the WebView and shows the
                // retry layout.
                if (pStatusCode == 0) {
                    TermsResponse lTermsResponse = (TermsResponse) pData;
                    ArrayList<RentalTerm> lTerms = lTermsResponse.getTermsList();
                    String lHtmlTerms = lTermsResponse.getTermsHtml();
                    StringBuilder aTermsStringBuilder = BookingUtils.startHtml("<html>", "<HEAD><LINK " +
                            "href=\"styles.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");
                    // Ready-made HTML from the response takes priority. Otherwise each section of
                    // each RentalTerm becomes an h2 caption followed by its cleaned body, in list
                    // order; for example, two terms holding three sections in total yield three
                    // caption and body pairs. A null list yields a page with only the head.
                    if (StringUtils.isEmpty(lHtmlTerms)) {
                        if (lTerms != null) {
                            Iterator<RentalTerm> lTermsIter = lTerms.iterator();
                            while (lTermsIter.hasNext()) {
                                RentalTerm lTerm = lTermsIter.next();
                                Iterator<RentalTerm.TermSection> lTermSectionIter = lTerm.getmTerms().iterator();
                                while (lTermSectionIter.hasNext()) {
                                    RentalTerm.TermSection lTermSection = lTermSectionIter.next();
                                    aTermsStringBuilder.append("<h2 style=\"font-family:verdana; text-align: left; color:#52a9e3\">");
                                    aTermsStringBuilder.append(lTermSection.getmCaption());
                                    aTermsStringBuilder.append("</h2>");
                                    aTermsStringBuilder.append("<body style=\"font-family:verdana; color:#6d6d6d\">");
                                    // AppUtils.cleanHtml works on a StringBuffer, so each section
                                    // body is copied into one before it is appended.
                                    StringBuffer lBuffer = new StringBuffer(lTermSection.getBody());
                                    AppUtils.cleanHtml(lBuffer);
                                    aTermsStringBuilder.append(lBuffer.toString());
                                    aTermsStringBuilder.append("</body>");
                                }
                            }
                        }
                    } else {
                        aTermsStringBuilder.append(lHtmlTerms);
                    }
                    // Closes the outer body and html elements opened by startHtml.
                    aTermsStringBuilder.append("</body></html>");

                    loadTermsHtml(aTermsStringBuilder.toString());
                } else {
                    mTermsWebView.setVisibility(View.GONE);
                    mErrorLayout.setVisibility(View.VISIBLE);
                }
                break;
            default: break;
        }
    }

    @Override
    public void helloFailure(final int pStatusCode) {
        hideLoadingFragment();
        mTermsWebView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void helloSuccess(int pHelloStatusCode) {
        super.helloSuccess(pHelloStatusCode);
        // A fresh requester is built after a successful hello, and terms are then requested with
        // the fields read in onCreate.
        mTermsRequester = new RequestController(this, AppUtils.getDeviceInfo((Context)this));
        requestTerms();
    }

    /**
     * The base URL points at the app's assets, so the relative styles.css link in the generated
     * head resolves to the bundled stylesheet. A null string leaves the WebView visible but
     * unchanged.
     */
    public final void loadTermsHtml(final String pTermsString) {
        mTermsWebView.setVisibility(View.VISIBLE);
        if (mTermsWebView != null && pTermsString != null) {
            mTermsWebView.loadDataWithBaseURL("file:///android_asset/"
                    , pTermsString
                    , "text/html"
                    , "UTF-8"
                    , null);
        }
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.terms_conditions_activity;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_termsandconditions;
    }

    @Override
    public String getAnalyticsKey() {
        return "TermsAndConditions";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retry_btn:
                // Retry repeats onCreate's choice between a direct request and a hello refresh,
                // without the inline HTML path.
                if (!BookingFlowChecker.isHelloExpired(((AppComponent) DataProvider.Companion.get(this))
                        .getHelloRepository2().getHelloResult())) {
                    requestTerms();
                } else {
                    showLoadingFragment(LoadingMode.GENERIC);
                    BookingFlowChecker bookingFlowChecker = new BookingFlowChecker();
                    bookingFlowChecker.check(this, this, null, 0);
                }
                break;
            default:
                break;
        }
    }
}
