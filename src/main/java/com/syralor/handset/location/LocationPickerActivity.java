/*
 * Lets the user choose a pick-up or drop-off country and then a city, shown as fragments in
 * secondaryView. onCreate reads the mode and the pick-up country and city codes, and rejects a
 * missing mode. onResume loads countries once the hello data is present; otherwise it requests
 * that data and continues in helloSuccess. loadCountries uses a non-empty cached list for pick-up
 * and otherwise asks the network, whose answer arrives in handleResponse and is shown as a
 * CountriesFragment. The three intent values survive recreation through the saved state.
 */
package com.syralor.handset.location;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syralor.datepickernew.R;
import com.syralor.handset.countries.CityPickerFragment;
import com.syralor.handset.countries.CountriesFragment;
import com.syralor.handset.model.response.Country;
import com.syralor.network.controller.RequestController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.AppHelpers;
import unnamed.BackStackChangeListener;
import unnamed.BaseLoginActivity;
import unnamed.CountriesCacheType;
import unnamed.ErrorMessages;
import unnamed.HelloRequester;
import unnamed.HideLoadingRunnable;
import unnamed.LoadingFragmentFactory;
import unnamed.StringUtils;
import unnamed.Logger3;

public class LocationPickerActivity extends BaseLoginActivity implements CountriesFragment.ListHost {

    /**
     * 0 stands for a missing REQUEST_CODE extra, which onCreate rejects.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * Replaced by every load and every successful response.
     */
    public ArrayList<Country> countries;
    public ProgressBar progressBar;
    public String pickUpCountryCode;
    public String pickUpCityCode;
    /**
     * Mode of the screen: loadCountries treats 9001 as pick-up and 9002 as drop-off. It is also
     * passed on to each city picker.
     */
    public int requestCode;
    public Country selectedCountry;

    public RequestController requestController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackChangeListener listener = new BackStackChangeListener(this);
        fragmentManager.addOnBackStackChangedListener(listener);

        progressBar = (ProgressBar) findViewById(com.adyen.threeds2.R.id.progressBar);
        // The fragment area stays hidden and the progress bar shown until a list is ready.
        showProgressBar();


        // Created here, and created again in helloSuccess before loading.
        requestController = new RequestController(this, ApiHeaderProvider.from(this));

        requestCode = getIntent().getIntExtra("REQUEST_CODE", DEFAULT_VALUE);

        pickUpCountryCode = getIntent().getStringExtra("PICK_UP_COUNTRY");
        pickUpCityCode = getIntent().getStringExtra("PICK_UP_CITY");

        // The check runs after the fields are read. An intent with no REQUEST_CODE, or with 0,
        // ends creation with an exception.
        if (requestCode == DEFAULT_VALUE) {
            throw new IllegalArgumentException("Activity must be passed LocationActivity.REQUESTCODE as int extra. To indicate pickup or dropoff");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These values are read back by onRestoreInstanceState after the activity is recreated.
        outState.putString("PICK_UP_COUNTRY", pickUpCountryCode);
        outState.putString("PICK_UP_CITY", pickUpCityCode);
        outState.putInt("REQUEST_CODE", requestCode);
    }

    public final void showProgressBar() {
        View fragmentContainer = findViewById(R.id.secondaryView);
        fragmentContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void showCountryList(ArrayList countries, String tag, int headerTextResId) {
        CountriesFragment countryListfragment;
        if (countries != null) {
            countryListfragment = CountriesFragment.newInstance(headerTextResId, tag, countries);
        } else {
            countryListfragment = CountriesFragment.newInstance(headerTextResId, tag, null);
        }
        // Setting the listener to this makes the list report back through ListHost.
        countryListfragment.listener = this;
        final String fragbackStack = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), countryListfragment);
        // The list is committed only when AppHelpers yields a name. It goes onto the back stack,
        // so back returns to the previous screen.
        if (fragbackStack != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.secondaryView, countryListfragment, fragbackStack).addToBackStack(null).commit();
        }
        // Loading is hidden 300 ms later, even if no fragment was committed.
        new Handler().postDelayed(new HideLoadingRunnable(this), 300);
    }

    @Override
    public final String getAnalyticsKey() {
        return "LocationCountryList";
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_location_picker;
    }

    @Override
    public final void handleResponse(final int requestCode, int failureResId, Object result) {

        // Responses that arrive while the activity is closing or destroyed are dropped, so no
        // fragment transaction runs on it.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // 21 answers the pick-up request and 24 the drop-off request. A success with a non-null
        // result shows the list, a failure shows an error; any other response is ignored here.
        if ((requestCode == 21 || requestCode == 24) && failureResId == 0 && result != null) {
            // The result is treated as a List of Country and copied into a new list.
            countries = new ArrayList<>();
            countries.addAll((List<Country>) result);

            // this.requestCode is the screen's mode, not the response code parameter. Only pick-up
            // mode stores the list, as JSON under PICKUP_COUNTRIES.
            if (this.requestCode == 9001) {
                AppComponentHolder.INSTANCE.get(getApplicationContext()).countriesModule().getCountriesCache().put(CountriesCacheType.PICKUP_COUNTRIES, new Gson().toJson(countries));
            }
            // Response 24 gives the DROP_OFF tag and drop-off header; 21 gives the PICK_UP ones.
            final String tag = requestCode == 24 ? "DROP_OFF" : "PICK_UP";
            final int headerTextId = requestCode == 24 ? R.string.androidp_preload_searchActivityTitleDropoffCountry : R.string.androidp_preload_searchActivityTitlePickupCountry;
            showCountryList(countries, tag, headerTextId);
        } else if ((requestCode == 21 || requestCode == 24) && failureResId != 0) {
            // On failure, loading is hidden after 300 ms and the error uses failureResId, with the
            // generic message as fallback.
            new Handler().postDelayed(new HideLoadingRunnable(this), 300);
            showErrorSnackbar(ErrorMessages.getFallbackMessage(this, failureResId, getString(R.string.androidp_preload_generic_error_message)));
        }

    }

    @Override
    public final void helloSuccess(int requestCodeToken) {
        super.helloSuccess(requestCodeToken);
        // A fresh controller is made before loading, once hello has succeeded.
        requestController = new RequestController(this, ApiHeaderProvider.from(this));
        loadCountries();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so countries are loaded again each time the activity returns to
        // the foreground.
        if (AppComponentHolder.INSTANCE.get(getApplicationContext()).helloModule().getHelloStore().get() != null) {
            loadCountries();
        } else {
            showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
            new HelloRequester().requestHello(this, this, 0);
        }
    }

    @Override
    public final void helloFailure(int requestCodeToken) {
        super.helloFailure(requestCodeToken);
        new Handler().postDelayed(new HideLoadingRunnable(this), 300);
        showErrorSnackbar(ErrorMessages.getFallbackMessage(this, 0, getString(R.string.androidp_preload_generic_error_message)));
    }

    public final void loadCountries() {
        // The cache is read under COR_COUNTRIES; a missing entry gives an empty list.
        String cached = AppComponentHolder.INSTANCE.get(getApplicationContext()).countriesModule().getCountriesCache().get(CountriesCacheType.COR_COUNTRIES);
        countries = cached == null ? new ArrayList<>() : new Gson().fromJson(cached, new TypeToken<ArrayList<Country>>() {}.getType());
        switch (requestCode) {
            case 9001:
                // Pick-up shows a non-empty cached list directly and asks the network only when
                // that list is empty.
                if (countries.size() > 0) {
                    showCountryList(countries, "PICK_UP", R.string.androidp_preload_searchActivityTitlePickupCountry);
                } else {
                    requestController.doPickupCountriesRequest(this);
                }
                break;
            case 9002:

                // Drop-off needs both pick-up codes, and without either one the activity closes.
                // Otherwise its list always comes from the network.
                if (pickUpCityCode == null || pickUpCountryCode == null) {
                    this.finish();
                    return;
                }
                requestController.doDropoffCountriesRequest(this, pickUpCountryCode, pickUpCityCode);
                break;
        }
        new ArrayList<>();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each code prefers the saved value and falls back to the current field. requestCode is
        // taken straight from the bundle and is 0 if it was not saved.
        pickUpCountryCode = restoreValue("PICK_UP_COUNTRY", pickUpCountryCode, savedInstanceState);
        pickUpCityCode = restoreValue("PICK_UP_CITY", pickUpCityCode, savedInstanceState);
        requestCode = savedInstanceState.getInt("REQUEST_CODE");
        Logger3.log("pickup country code is " + pickUpCountryCode + " pickup city code is " + pickUpCityCode);
    }

    /**
     * Returns the saved value when isNotBlank accepts it, else the original value, else null. For
     * example, a blank saved value with original abc gives abc.
     */
    public static String restoreValue(final String key, final String originalValue, final Bundle savedInstanceState) {
        final String savedValue = savedInstanceState.getString(key);

        if (StringUtils.isNotBlank(savedValue)) {
            Logger3.log("key is " + key + " saved value is " + savedValue);
            return savedValue;
        } else if (originalValue != null) {
            Logger3.log("key is " + key + " original value is " + originalValue);
            return originalValue;
        }

        return null;
    }

    /**
     * The city picker gets the chosen country, the pick-up codes, this screen's mode and the
     * header text as its hint. It goes onto the back stack, so back returns to the country list.
     */
    public final void showCountryFragment(String countryCode, String pickUpCountryCode, String pickUpCityCode, String tag, int headerText) {
        Fragment fragment = new CityPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("TAG", tag);
        arguments.putString("COUNTRY_CODE", countryCode);
        arguments.putString("PICK_UP_COUNTRY_CODE", pickUpCountryCode);
        arguments.putString("PICK_UP_CITY_CODE", pickUpCityCode);
        arguments.putInt("REQUEST_CODE", requestCode);
        arguments.putInt("HINT", headerText);
        fragment.setArguments(arguments);
        final String fragmentBackBark = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), fragment);
        if (fragmentBackBark != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.secondaryView, fragment, fragmentBackBark).addToBackStack(null).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
