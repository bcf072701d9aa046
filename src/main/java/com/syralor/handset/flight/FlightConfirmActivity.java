/*
 * Shows one flight, passed in the "codeshare" extra, as a highlighted carrier title, departure and
 * arrival codes, airport names and HH:mm times, with cancel and confirm buttons. Confirm stores
 * the flight number in the booking, then picks a route from three inputs: the saved-quote edit
 * flag, the flight feature toggle and isDriverFromList. The routes are returning the number to the
 * caller, opening the make-quote step, or sending a promotions request. When the request is sent,
 * handleResponse dismisses the loadingFragment shown for it and opens promotions or make-quote.
 */
package com.syralor.handset.flight;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.promotions.view.PromotionActivity;
import com.syralor.handset.model.response.CodeShare;
import com.syralor.network.controller.RequestController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.AppState.BookingFlowStep;
import unnamed.BaseBookingActivity;
import unnamed.BookingIntentResolver;
import androidx.core.content.ContextCompat;
import unnamed.FeatureToggles;
import unnamed.HandsetUtils;
import unnamed.LoadingDialogFragment;
import unnamed.StringUtils;
import unnamed.TextAppender;

public class FlightConfirmActivity extends BaseBookingActivity implements
        View.OnClickListener {

    /**
     * Read in initViews and dereferenced there and in onClick and returnFlightResult, so initViews
     * has to run before either.
     */
    public CodeShare codeShare;
    /**
     * Assigned only when a promotions request is sent; handleResponse dismisses it when it is
     * non-null.
     */
    public LoadingDialogFragment loadingFragment;
    /**
     * False when the extra is absent; combined with the flight toggle in onClick to pick the
     * confirm route.
     */
    public boolean isDriverFromList;
    public BookingIntentResolver navigator;

    @Override
    public final void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        codeShare = intent.getParcelableExtra("codeshare");
        isDriverFromList = intent.getBooleanExtra("isDriverFromList", false);
        navigator = new BookingIntentResolver(this);

        TextView title = (TextView) findViewById(R.id.title);
        TextView codeFrom = (TextView) findViewById(R.id.code_from);
        TextView airportFrom = (TextView) findViewById(R.id.name_from);
        TextView time = (TextView) findViewById(R.id.time);
        TextView codeTo = (TextView) findViewById(R.id.code_to);
        TextView airportTo = (TextView) findViewById(R.id.name_to);
        TextView arrival = (TextView) findViewById(R.id.arrival);

        String titleString = HandsetUtils.formatString(this, R.string.androidp_preload_your_flight_provider_is, new String[]{codeShare.getCarrier().getName(), codeShare.getFlightNumber()});

        // patternStart stays -1 when the title has no "[", and the span block below is skipped.
        int patternStart = -1;
        int patternEnd = 0;
        if (titleString.contains("[")){
            // the part between the brackets gets highlighted, the brackets themselves are removed
            patternStart = titleString.indexOf("[");
            // The -1 offsets for the "[" removed below, which shifts the closing position left by
            // one. Example: "X [AB]" gives start 2 and end 5-1=4, and after removal "X AB" has
            // "AB" at 2 up to 4 exclusive.
            patternEnd = titleString.indexOf("]") - 1;
            titleString = StringUtils.removeAll(titleString, "[");
            titleString = StringUtils.removeAll(titleString, "]");
        }

        SpannableString titleSpan = new SpannableString(titleString);

        if (patternStart >= 0) {
            // The colour span and the text appearance span cover the same range, so the bracketed
            // text gets both.
            titleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.rc_blue)), patternStart, patternEnd, 0);
            TypedValue textBody = new TypedValue();
            // With resolveRefs true, resourceId holds the style that the textBody theme attribute
            // points to, which TextAppearanceSpan needs.
            getTheme().resolveAttribute(R.attr.textBody, textBody, true);
            titleSpan.setSpan(new TextAppearanceSpan(this, textBody.resourceId), patternStart, patternEnd, 0);
        }
        title.setText(titleSpan);

        codeFrom.setText(codeShare.getDepartureIata());
        codeTo.setText(codeShare.getArrivalIata());
        airportFrom.setText(codeShare.getDepartureAirport());
        airportTo.setText(codeShare.getArrivalAirport());

        // Locale.US makes parsing the server timestamps independent of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_time_iso_8601), Locale.US);
        // Both dates default to the current time, so a failed parse, which the empty catch
        // ignores, shows the current time instead. If only the arrival parse fails, the departure
        // keeps its parsed value.
        Date start = Calendar.getInstance().getTime();
        Date end = Calendar.getInstance().getTime();
        try{
            start = sdf.parse(codeShare.getDepartureTime());
            end = sdf.parse(codeShare.getArrivalTime());
        }catch (Exception e){}
        // With HH the hour is on a 24-hour clock, so 14:30 displays as 14:30.
        String startString = new SimpleDateFormat("HH:mm", getResources().getConfiguration().locale).format(start);

        time.setText(HandsetUtils.formatString(this, R.string.androidp_preload_your_flight_depart_at, new String[]{startString}));

        String endString = new SimpleDateFormat("HH:mm", getResources().getConfiguration().locale).format(end);
        arrival.setText(HandsetUtils.formatString(this, R.string.androidp_preload_your_flight_arrive_at, new String[]{endString}));

        // Both buttons route to onClick, which switches on the view id.
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public final BookingFlowStep getPageType() {
        return BookingFlowStep.FLIGHT;
    }

    @Override
    public final String getAnalyticsKey() {
        return "ConfirmFlight";
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_flight_details;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_confirm_flight_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                finish();
                break;

            case R.id.confirm:
                // The flight number is written to the shared booking before any route is chosen,
                // so every confirm route keeps it.
                AppState.get(this).booking.setmFlightNumber(codeShare.getFlightNumber());

                // Edit mode returns the result only when flights are supported and the driver was
                // not picked from a list. Every other edit-mode case goes to make-quote.
                boolean editQuote = AppState.get(this).isSaveQuote;
                if (editQuote) {
                    boolean isFlightParam = FeatureToggles.isFlightSupported(AppComponentHolder.INSTANCE.get(getApplicationContext()));
                    if (isFlightParam && !isDriverFromList) {
                        returnFlightResult();
                    } else {
                        startActivity(navigator.resolveTwoStepIntent(BookingFlowStep.FLIGHT, BookingFlowStep.MAKE_QUOTE));
                    }
                } else {
                    //Not in edit mode, code as per normal
                    boolean isFlightParam = FeatureToggles.isFlightSupported(AppComponentHolder.INSTANCE.get(getApplicationContext()));
                    // Outside edit mode, only the supported-and-from-list case can trigger the
                    // promotions request. The other two cases return the flight number to the
                    // caller.
                    if (isFlightParam && isDriverFromList) {
                        boolean freebiesNeedRefreshing = !TextAppender.isEligible(AppState.get(this).booking) && AppState.get(this).hubPointsDiscounts == null;
                        // Taken with the line above, the flag is true when hubPointsDiscounts is
                        // null, its available-discount list is null, or that list is empty.
                        freebiesNeedRefreshing = freebiesNeedRefreshing || AppState.get(this).hubPointsDiscounts == null || AppState.get(this).hubPointsDiscounts.getAvailableDiscounts() == null || AppState.get(this).hubPointsDiscounts.getAvailableDiscounts().size() == 0;
                        if (freebiesNeedRefreshing) {
                            // The dialog is kept in loadingFragment so handleResponse can dismiss
                            // it when the reply arrives.
                            loadingFragment = LoadingDialogFragment.newInstance(getResources().getString(R.string.androidp_preload_loading));
                            FragmentManager fm = getSupportFragmentManager();
                            HandsetUtils.runOnHandler(this, loadingFragment, fm);
                            String username = AppState.get(this).booking.getmDriver().getmEmail();
                            String currencyCode = AppState.get(this).booking.getmVehicle().getmPackage().getmPrice().getmCurrency();
                            // Double.parseDouble throws if the stored price text is not numeric,
                            // and in that case the request is not sent.
                            new RequestController(this, ApiHeaderProvider.from(this)).doAppPromotionsRequest(this, AppState.get(this).booking.getmPickupDateTime(), AppState.get(this).booking.getmDropoffDateTime(), AppState.get(this).booking.getmPickupPlace(),
                                    Double.parseDouble(AppState.get(this).booking.getmVehicle().getmPackage().getmPrice().getmPrice()), AppState.get(this).booking.getmVehicle().getmPackage().getmPrice().getBasePrice(), username, currencyCode);
                        } else {
                            startActivity(navigator.resolveTwoStepIntent(BookingFlowStep.FLIGHT, BookingFlowStep.MAKE_QUOTE));
                        }
                    } else if (isFlightParam && !isDriverFromList) {
                        returnFlightResult();
                    } else if (!isFlightParam) {
                        returnFlightResult();
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * The caller reads the flight number from "extra.flight_no". SelectFlightActivity, on request
     * 210, forwards this same intent up to its own caller.
     */
    public final void returnFlightResult() {
        Intent intent = new Intent();
        intent.putExtra("extra.flight_no", codeShare.getFlightNumber());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void handleResponse(int requestCode, int responseCode, Object response) {
        // Remove loading
        if (loadingFragment != null) {
            // The dismissal comes before the destroyed check, so the dialog is removed even when
            // the activity is going away. The state-loss variant does not throw if state was
            // already saved.
            loadingFragment.dismissAllowingStateLoss();
        }

        if (isDestroyed() || isFinishing()) {
            return;
        }
        switch (requestCode) {
            // No other request code is handled; any other reply only dismisses the dialog.
            case 69:
                // Only response code 0 reads the response; any other code goes to make-quote
                // without promotions.
                if (responseCode == 0) {
                    ArrayList discounts = null;
                    if (response instanceof ArrayList) {
                        discounts = (ArrayList) response;
                    }
                    // discounts stay null unless the response is a list
                    if (discounts != null && discounts.size() > 0) {
                        // Start activity: the promotions step shows the session's promotions
                        AppState.get(this).promotions = discounts;
                        // The list is both stored in AppState and passed as an extra, so its
                        // elements must be Parcelable for the extra.
                        Intent intent = new Intent(this, PromotionActivity.class);
                        intent.putParcelableArrayListExtra("promotions",
                                discounts);
                        // With SINGLE_TOP, an existing PromotionActivity at the top of the stack
                        // gets the intent instead of a new copy being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        // A list that is empty, or a response that is not a list, goes to
                        // make-quote.
                        startActivity(navigator.resolveTwoStepIntent(BookingFlowStep.FLIGHT, BookingFlowStep.MAKE_QUOTE));
                    }
                } else {
                    startActivity(navigator.resolveTwoStepIntent(BookingFlowStep.FLIGHT, BookingFlowStep.MAKE_QUOTE));
                }
                break;
        }
    }
}
