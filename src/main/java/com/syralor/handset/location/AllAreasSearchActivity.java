/*
 * Runs a place search for pick-up, drop-off or both, in one of two modes chosen by the intent. In
 * the booking flow, each chosen place is written into the shared AppState search. The user then
 * moves on to search results, or first to a drop-off screen when needDropOffScreenNext is set.
 * Outside the booking flow, the chosen location goes back to the caller as the activity result.
 * onBackPressed undoes the pick-up to drop-off step by swapping the pick-up screen back in.
 */
package com.syralor.handset.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syralor.components.entities.requests.LocationInformation;
import com.syralor.components.searchresultsurl.SearchResultsFlow;
import com.syralor.components.searchresultsurl.data.SearchUrlInput;
import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.gson.LocationGroupDetail;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.joda.time.DateTime;

import unnamed.AppComponentHolder;
import unnamed.AppHelpers;
import unnamed.AppState;
import unnamed.BaseBookingActivity;
import unnamed.BookingIntentResolver;
import unnamed.ExperimentsProvider;
import unnamed.HandsetUtils;
import unnamed.SearchFeatureFlags;
import unnamed.SearchHistoryStore;
import unnamed.TimeSlotMode;

public class AllAreasSearchActivity extends BaseBookingActivity implements LocationSearchFragment.LocationSearchListener {

    /**
     * When true, a picked place goes into AppState and leads on toward results. When false, it is
     * returned through setResult and the activity finishes.
     */
    public boolean isBookingProcess;
    /**
     * Makes a pick-up choice show a drop-off screen next instead of launching results. It also
     * makes back on that drop-off screen return to pick-up.
     */
    public boolean needDropOffScreenNext;
    public BookingIntentResolver navigator;
    /**
     * Experiments provider consulted in launchSearchResults for the routing flag and the
     * booking-list switch.
     */
    public ExperimentsProvider locationStore;
    public Place pickUpPlace;
    public Place dropOffPlace;

    public Calendar pickUpDate;
    public Calendar dropOffDate;

    /**
     * The screen currently shown. It starts from the intent, switches to DROPOFF after a pick-up
     * choice and goes back to PICKUP in onBackPressed.
     */
    public TimeSlotMode searchType;

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_all_areas_search;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final AppState.BookingFlowStep getPageType() {
        return AppState.BookingFlowStep.SEARCH;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final void initialize() {
        final Intent intent = getIntent();
        // Read without a default. The first transaction below calls name() on it, so the intent
        // must carry this extra.
        searchType = (TimeSlotMode) intent.getSerializableExtra("extra.searchType");
        pickUpPlace = intent.getParcelableExtra("extra.pickUpPlace");
        dropOffPlace = intent.getParcelableExtra("extra.dropOffPlace");
        needDropOffScreenNext = intent.getBooleanExtra("extra.needDropOffScreenNext", false);
        isBookingProcess = intent.getBooleanExtra("extra.is_booking_process", false);
        pickUpDate = (Calendar) intent.getSerializableExtra("extra.pickup_date");
        dropOffDate = (Calendar) intent.getSerializableExtra("extra.dropoff_date");
        navigator = new BookingIntentResolver(this);
        locationStore = AppComponentHolder.INSTANCE.get(getApplicationContext()).experimentsModule().getExperiments();

        // The fragment gets the places and dates from the intent; these are null if those extras
        // were not sent.
        final LocationSearchFragment searchFragment = LocationSearchFragment.newInstance(searchType, pickUpPlace, dropOffPlace, pickUpDate, dropOffDate);
        final String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), searchFragment);
        // The screen is shown only when AppHelpers yields a tag; on null, nothing is committed.
        if (tag != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The back stack entry is named after the search type, for example PICKUP.
            transaction.addToBackStack(searchType.name());
            transaction.replace(R.id.fragment_host, searchFragment, tag);
            transaction.commit();
        }
    }

    @Override
    public final void onLocationSelected(TimeSlotMode searchPlaceRequestCode, LocationGroupDetail location) {
        if (isBookingProcess) {
            // Branches by ordinal, so the cases follow TimeSlotMode's declaration order, and
            // reordering that enum would change which branch runs. Any ordinal above 2 does
            // nothing.
            switch (searchPlaceRequestCode.ordinal()) {
                case 0:
                    // pick-up place chosen
                    AppState.from(this).search.setPickUpPlace(LocationGroupDetail.toPlace(location));
                    if (needDropOffScreenNext) {
                        searchType = TimeSlotMode.DROPOFF;
                        // The drop-off screen is built from the intent's places and dates, not
                        // from the place just stored in AppState. It is not put on the back stack,
                        // so onBackPressed handles the return.
                        LocationSearchFragment searchFragment = LocationSearchFragment.newInstance(searchType, pickUpPlace, dropOffPlace, pickUpDate, dropOffDate);
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();
                        // custom transition animations
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                        transaction.replace(R.id.fragment_host, searchFragment, null);
                        transaction.commit();
                    } else {
                        launchSearchResults();
                    }
                    break;
                case 1:
                    // drop-off place chosen
                    AppState.from(this).search.setDropOffPlace(LocationGroupDetail.toPlace(location));
                    launchSearchResults();
                    break;
                case 2:
                    // same place for pick-up and drop-off
                    Place place = LocationGroupDetail.toPlace(location);
                    AppState.from(this).search.setPickUpPlace(place);
                    AppState.from(this).search.setDropOffPlace(place);
                    launchSearchResults();
                    break;
                default:
                    break;
            }
        } else {
            // Picker mode: the caller gets the location and the search type that produced it, then
            // the activity closes.
            final Intent intent = new Intent();
            intent.putExtra("extra.selectedPlace", location);
            intent.putExtra("extra.searchType", searchPlaceRequestCode);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 268 is the request code onRightClicked uses for the location settings screen. Coming
        // back from it closes this activity, whatever the result code.
        if (requestCode == 268) {
            finish();
        }
    }

    /**
     * Records the current AppState search in the search history, then opens results. AppState must
     * already hold the places, dates and driver age, because the routing branch reads them.
     */
    public final void launchSearchResults() {
        Context context = getApplicationContext();
        SearchHistoryStore store = new SearchHistoryStore();
        // The store holds the application context only through a weak reference.
        store.contextRef = new WeakReference<>(context);
        store.update(AppState.from(this).search);

        // With SEARCH_ROUTING on, the results screen is built from a SearchUrlInput. Otherwise the
        // navigator resolves an intent from the SEARCH step to SEARCH_RESULT.
        if (locationStore.isEnabled(SearchFeatureFlags.SEARCH_ROUTING)) {
            DateTime pickDate = AppState.from(this).search.getPickUpAt();
            DateTime dropDate = AppState.from(this).search.getDropOffAt();

            Place pickupPlace = AppState.from(this).search.getPickUpPlace();
            Place dropoffPlace = AppState.from(this).search.getDropOffPlace();

            // The driver age is sent as its decimal string, so 30 becomes 30 in text form.
            String driverAge = String.valueOf(AppState.from(this).search.getDriverAge());

            LocationInformation pickup = HandsetUtils.placeToLocationInformation(pickupPlace, pickDate);
            LocationInformation dropoff = HandsetUtils.placeToLocationInformation(dropoffPlace, dropDate);
            // Argument order is drop-off, driver age, then pick-up.
            SearchUrlInput searchUrlInput = new SearchUrlInput(dropoff, driverAge, pickup);
            SearchResultsFlow.launch(this, searchUrlInput, locationStore.isBookingListEnabled());
        } else {
            startActivity(navigator.resolveTwoStepIntent(AppState.BookingFlowStep.SEARCH, AppState.BookingFlowStep.SEARCH_RESULT));
        }
    }

    @Override
    public final void onBackPressed() {
        // Only the drop-off screen of the two-step flow goes back to pick-up. Every other case
        // finishes the activity directly, without popping the fragment back stack.
        if (searchType == TimeSlotMode.DROPOFF && needDropOffScreenNext) {
            searchType = TimeSlotMode.PICKUP;
            final LocationSearchFragment searchFragment = LocationSearchFragment.newInstance(searchType, pickUpPlace, dropOffPlace, pickUpDate, dropOffDate);
            final String tag = AppHelpers.getUniqueFragmentName(getSupportFragmentManager(), searchFragment);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // custom transition animations
            transaction.setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            transaction.replace(R.id.fragment_host, searchFragment, tag);
            transaction.commit();
        } else {
            finish();
        }
    }

    @Override
    public final void onLeftClicked(int requestCodeToken) {
        // Token 123 is handled here: the left button closes the activity and the right one opens
        // location settings. Other tokens go to the base class.
        if (requestCodeToken == 123) {
            finish();
        } else {
            super.onLeftClicked(requestCodeToken);
        }
    }

    @Override
    public final void onRightClicked(int requestCodeToken) {
        // The settings screen is started for result 268, so onActivityResult closes this activity
        // once the user returns.
        if (requestCodeToken == 123) {
            Intent appSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(appSettingsIntent, 268);
        } else {
            super.onRightClicked(requestCodeToken);
        }
    }

    @Override
    public final void setToolbarTitle(int titleRes) {
        super.setToolbarTitle(titleRes);
    }

    @Override
    public final boolean isPreBooking() {
        return false;
    }
}
