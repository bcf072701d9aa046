/*
 * Picks a flight in two stages driven by the mode field. Airline mode shows a FlightListFragment
 * built from the response passed in the intent. Airport mode first requests arrivals for the
 * booking's pickup date and place (request 65). It stores the reply, fills the pickup-country
 * cache if empty (request 21), and then advanceFlow shows the list. A RESULT_OK from a child
 * screen is passed to this activity's caller with the same data before finishing, so a choice
 * climbs back through every level.
 */
package com.syralor.handset.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppFFlightRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.FlightArrivals;
import com.syralor.handset.model.response.FlightsByRouteRQ;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.AppState.BookingFlowStep;
import unnamed.BaseBookingActivity;
import unnamed.BaseRequest;
import unnamed.CountriesCacheType;
import unnamed.FlightArrivalsRequest;
import unnamed.FlightListFragment;
import unnamed.LoadingFragmentFactory;
import unnamed.StringUtils;

public class GenericFlightChoserActivity extends BaseBookingActivity {

    /**
     * Created in initViews; onDestroy cancels its pending requests and sets it to null.
     */
    public RequestController requestController;
    public AppFFlightRS flightResponse;
    /**
     * Defaults to 0 when the extra is missing, which matches neither LookupMode value, so
     * initViews starts nothing. advanceFlow changes it from airline to airport mode.
     */
    public int mode;
    public boolean isDriverFromList;
    /**
     * Starts as the device locale's country, with the session country as fallback. A country
     * picked under request 876 replaces it.
     */
    public String countryCode;

    /**
     * The extra keys here are the ones initViews reads back.
     */
    public static Intent createIntent(Context context, AppFFlightRS response, int mode, boolean isDriverFromList) {
        Intent intent = new Intent(context, GenericFlightChoserActivity.class);
        intent.putExtra("app.Flight.Res", response);
        intent.putExtra("isDriverFromList", isDriverFromList);
        intent.putExtra("app.Flight.Mode", mode);

        return intent;
    }

    @Override
    public final void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        flightResponse = intent.getParcelableExtra("app.Flight.Res");
        mode = intent.getIntExtra("app.Flight.Mode", 0);
        isDriverFromList = intent.getBooleanExtra("isDriverFromList", false);
        setToolbarTitle(mode == LookupMode.AIRLINE_LIST ? R.string.androidp_preload_select_airline_label : R.string.androidp_preload_departure_airport);
        LinearLayout content = (LinearLayout) findViewById(com.google.android.material.R.id.container);

        requestController = new RequestController(this, ApiHeaderProvider.from(this));

        // getCountry returns an empty string for a locale without a region, which triggers the
        // session fallback.
        countryCode = Locale.getDefault().getCountry();
        if (!StringUtils.isNotEmpty(countryCode)) {
            countryCode = AppComponentHolder.INSTANCE.get(this).getSessionManager().getCountry().getmCode();
        }

        if (mode == LookupMode.AIRPORT_LIST) {
            // Empty arguments leave the departure country and departure IATA of the route request
            // blank.
            requestFlights("", "");
        } else if (mode == LookupMode.AIRLINE_LIST) {
            // Airline mode sends no request; the list comes straight from the response passed in.
            hideLoadingFragment();

            // Just show first fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment firstFragment = FlightListFragment.newInstance(mode, flightResponse, countryCode);
            transaction.replace(R.id.flight_list_container, firstFragment);
            transaction.commit();
        }
    }

    @Override
    public final BookingFlowStep getPageType() {
        return BookingFlowStep.FLIGHT;
    }

    public final void advanceFlow() {
        if (mode == LookupMode.AIRPORT_LIST) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment nextFragment = FlightListFragment.newInstance(mode, flightResponse, countryCode);
            transaction.replace(R.id.flight_list_container, nextFragment);
            // This runs from network callbacks, which may arrive after state is saved. There,
            // commit would throw IllegalStateException, and commitAllowingStateLoss does not.
            transaction.commitAllowingStateLoss();
        } else if (mode == LookupMode.AIRLINE_LIST) {
            // Mode is switched before the new screen starts, so a later call here replaces the
            // fragment, and getAnalyticsKey reports "AirportList". The child's RESULT_OK under 121
            // reaches the last branch of onActivityResult.
            mode = LookupMode.AIRPORT_LIST;
            startActivityForResult(createIntent(this, flightResponse, LookupMode.AIRLINE_LIST, isDriverFromList), 121);
        }
    }

    public final void requestFlights(String airlinecode, String Departurecountry) {

        showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
        FlightArrivals flightArrivals = new FlightArrivals();
        flightArrivals.setDay(AppState.get(this).booking.getPickupDate().getDay());
        flightArrivals.setMonth(AppState.get(this).booking.getPickupDate().getMonth());
        flightArrivals.setYear(AppState.get(this).booking.getPickupDate().getYear());
        flightArrivals.setFromHour(AppState.get(this).booking.getPickupDate().getHour());
        // Both values parse the same hour, so mMin - mMax is 0 and only hour >= 2 decides.
        // Example: hour "14" gives to-hour 12; hour "1" keeps 1. Integer.parseInt throws on
        // non-numeric text.
        int mMax = Integer.parseInt(AppState.get(this).booking.getPickupDate().getHour());
        int mMin = Integer.parseInt(AppState.get(this).booking.getPickupDate().getHour());
        // the to-hour stays at the pickup hour when two hours earlier would fall before midnight
        if ((mMax - 2) >= 0 && (mMin - mMax) >= 0) {
            mMax = (mMax - 2);
        } else {
            mMax = mMin;
        }
        flightArrivals.setToHour(mMax + "");
        flightArrivals.setIata(AppState.get(this).booking.getmPickupPlace().getIataCode());
        flightArrivals.setSortAsc("true");

        FlightsByRouteRQ flightsByRoute = new FlightsByRouteRQ();
        flightsByRoute.setYear(AppState.get(this).booking.getPickupDate().getYear());
        flightsByRoute.setMonth(AppState.get(this).booking.getPickupDate().getMonth());
        flightsByRoute.setDay(AppState.get(this).booking.getPickupDate().getDay());
        // The departure side comes from the arguments, while the arrival IATA is always the
        // booking's pickup place.
        flightsByRoute.setDepartureCountry(Departurecountry);
        flightsByRoute.setDepartureIATA(airlinecode);
        flightsByRoute.setArrivalIATA(AppState.get(this).booking.getmPickupPlace().getIataCode());
        // Code 65 is the value that handleResponse(int, BaseResponse) checks for.
        BaseRequest request = new BaseRequest(new FlightArrivalsRequest(flightArrivals, flightsByRoute),
                ApiHeaderProvider.from(this), RequestController.getTrackingCode(this), RequestController.getCRMLoginSecure(this), 65);
        requestController.doRequest(this, request, this);
    }

    @Override
    public final String getAnalyticsKey() {
        return mode == LookupMode.AIRLINE_LIST ? "ChooseAirline" : "AirportList";
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_flight_simple_list;
    }

    @Override
    public final int getToolbarTitle() {
        return mode == LookupMode.AIRLINE_LIST ? R.string.androidp_preload_select_airline_label : R.string.androidp_preload_departure_airport;
    }

    public static class LookupMode {
        public static final int AIRLINE_LIST = 9;
        public static final int AIRPORT_LIST = 7;
    }

    @Override
    public final void handleResponse(int requestCode, int responseCode, Object response) {
        // Loading is hidden before the destroyed check, so it goes away even when the reply is
        // dropped.
        hideLoadingFragment();

        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (requestCode == 21) {
            if (responseCode == 0 && response != null) {
                // The countries are cached as JSON under PICKUP_COUNTRIES, so later flight replies
                // skip the country request. A failed or null reply caches nothing and does not
                // advance.
                List<Country> pickupCountries = new ArrayList<>((List<Country>) response);
                AppComponentHolder.INSTANCE.get(getApplicationContext()).countriesModule().getCountriesCache().put(CountriesCacheType.PICKUP_COUNTRIES, new Gson().toJson(pickupCountries));
                advanceFlow();
            }
            hideLoadingFragment();
        } else {
            super.handleResponse(requestCode, responseCode, response);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A picked country replaces countryCode and reruns the flight request filtered by that
        // departure country.
        if (requestCode == 876) {
            if (resultCode == Activity.RESULT_OK) {
                Country countryPicked = data.getParcelableExtra("VALUE_PICKED");
                countryCode = countryPicked.getmCode();
                requestFlights("", countryPicked.getmCode());
            }
        } else if (requestCode == 210) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling and clearing the controller stops replies for this activity after it is
        // destroyed.
        if (requestController != null) {
            requestController.cancelRequestNew(this);
            requestController = null;
        }
    }

    @Override
    public final void handleResponse(int requestCode, BaseResponse response) {
        if (requestCode == 65) {
            hideLoadingFragment();
            // A reply counts as success when it has no error or its error id is 0.
            if (response != null && (response.getError() == null || response.getError().getId() == 0)) {
                flightResponse = (AppFFlightRS) response;
                // The countries request runs only when the cache is empty. Otherwise the list is
                // shown at once.
                if (AppComponentHolder.INSTANCE.get(getApplicationContext()).countriesModule().getCountriesCache().get(CountriesCacheType.PICKUP_COUNTRIES) == null) {
                    requestController.doPickupCountriesRequest(this);
                } else {
                    advanceFlow();
                }
            } else {
                // On failure the list stays as it was, and only the snackbar appears.
                showErrorSnackbar(getString(R.string.androidp_preload_error_response_generic_try_again));
            }
        } else {
            super.handleResponse(requestCode, response);
        }
    }


}
