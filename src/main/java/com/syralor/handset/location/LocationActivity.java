/*
 * Shows a free text location search and hands the picked Place back to the caller. onCreate sets
 * the search up at once if the hello store already holds data; otherwise it shows a loading screen
 * and requests that data. helloSuccess then runs setupSearch, and helloFailure shows an error.
 * Typing is debounced by SearchTimer, which runs the fragment's search once the text has stayed
 * unchanged for 500 ms. returnPickedPlace, also used for 9001 and 9002 results in
 * onActivityResult, logs the kind of place and finishes with RESULT_OK.
 */
package com.syralor.handset.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.adyen.threeds2.R;
import com.syralor.handset.model.response.Place;

import unnamed.AnalyticsHelper;
import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;
import unnamed.ChangedFlagsKt;
import unnamed.ErrorMessages;
import unnamed.FreeTextSearchFragment;
import unnamed.HelloRequester;
import unnamed.LoadingFragmentFactory;

public class LocationActivity extends BaseLoginActivity implements SearchView.OnQueryTextListener {

    /**
     * Null until setupSearch runs; showSearchProgress reads it.
     */
    public SearchView searchView;
    /**
     * Set by setupSearch. SearchTimer.onFinish reads it, so a search must not finish before setup
     * has run.
     */
    public FreeTextSearchFragment freeTextSearchFragment;
    public SearchTimer searchTimer;
    /**
     * Latest query text. It starts empty, so a timer that finishes early sees a length of zero.
     */
    public String pendingQuery = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppComponentHolder.INSTANCE.get(getApplicationContext()).helloModule().getHelloStore().get() != null) {
            setupSearch();
        } else {
            showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC);
            new HelloRequester().requestHello(this, this, 0);
        }

        // onQueryTextChange uses this timer, so it must exist before any query callback arrives.
        searchTimer = new SearchTimer();
    }

    public final void setupSearch() {
        // Both extras are copied into the fragment's arguments; mode defaults to 0 and showNearby
        // to true.
        final int mode = getIntent().getIntExtra("extra.mode", 0);
        final boolean showNearby = getIntent().getBooleanExtra("extra.showNearby", true);
        // Calls get() on the hello store without a null check, so setupSearch needs the hello data
        // loaded first. onCreate and helloSuccess make sure of that.
        boolean useNewFts = ChangedFlagsKt.isFtsLanguageSupported(this, AppComponentHolder.INSTANCE.get(getApplicationContext()).helloModule().getHelloStore().get(), AppComponentHolder.INSTANCE.get(getApplicationContext()).helloModule().getHelloStore().get().isPayLocal());
        searchView = (SearchView) findViewById(R.id.location_search_view);
        customizeSearchView(searchView, false, com.syralor.datepickernew.R.string.androidp_preload_enter_location);
        searchView.setOnQueryTextListener(this);
        searchView.requestFocus();
        final boolean isPayLocal = AppComponentHolder.INSTANCE.get(getApplicationContext()).helloModule().getHelloStore().get().isPayLocal();
        FreeTextSearchFragment fragment = new FreeTextSearchFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("requestCode", mode);
        arguments.putBoolean("isPayLocalCOR", isPayLocal);
        arguments.putBoolean("showNearby", showNearby);
        arguments.putBoolean("useNewFTS", useNewFts);
        fragment.setArguments(arguments);
        FreeTextSearchFragment existing = (FreeTextSearchFragment) getSupportFragmentManager().findFragmentByTag("freeTextSearch");
        // A fragment already registered under freeTextSearch, for example after the activity is
        // recreated, is reused and the new one dropped. The new one is added only when none
        // exists.
        freeTextSearchFragment = existing != null ? existing : fragment;

        if (existing == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(com.google.android.material.R.id.container, freeTextSearchFragment, "freeTextSearch");
            transaction.commit();
        }
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_location;
    }

    public final void returnPickedPlace(Place place, boolean hideFreeTextSearch) {
        // The label comes from the first flag that matches, in this order, and a null place logs
        // an empty label. For example, a place that is both an airport and a city logs as an
        // airport.
        AnalyticsHelper.getInstance(this).logEvent("LocationListsSuggested", place == null ? "" : place.isAirport() ? "Airport location selected" :
                place.isCity() ? "City location selected" :
                        place.isTrainStation() ? "Station location selected" :
                                place.isDownTown() ? "District location selected" :
                                        place.isNearBy() ? "Nearby location selected" :
                                                place.isIsland() ? "Island location selected" :
                                                        place.isCountry() ? "Country location selected" :
                                                                place.isPostCode() ? "Postcode location selected" :
                                                                        place.isProvince() ? "Province location selected" :
                                                                                place.isFreeRegion() ? "Free region location selected" : "Other location selected", "Click", "1");

        final Intent intent = new Intent();
        intent.putExtra("PICKED_LOCATION", place);
        // The caller receives the place under PICKED_LOCATION, together with the
        // hideFreeTextSearch flag.
        intent.putExtra("hideFreeTextSearch", hideFreeTextSearch);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public final void helloSuccess(int requestCodeToken) {
        super.helloSuccess(requestCodeToken);
        hideLoadingFragment();
        setupSearch();
    }

    @Override
    public final void helloFailure(int requestCodeToken) {
        super.helloFailure(requestCodeToken);
        hideLoadingFragment();
        showErrorSnackbar(ErrorMessages.getFallbackMessage(this, 0, getString(com.syralor.datepickernew.R.string.androidp_preload_generic_error_message)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for 9001 and 9002 with RESULT_OK are passed on. The returned place goes
        // back with hideFreeTextSearch set.
        if (requestCode == 9001 || requestCode == 9002) {
            if (resultCode == Activity.RESULT_OK) {
                Place freeTextSearchPlace = data.getParcelableExtra("PICKED_LOCATION");
                returnPickedPlace(freeTextSearchPlace, true);
            }
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; searches start only
        // from text changes.
        return false;
    }

    // Restarts the delayed search for the new query.
    @Override
    public final boolean onQueryTextChange(String query) {
        // Each change cancels and restarts the timer, so only text that stays unchanged for 500 ms
        // is searched. Typing p, pa, par quickly sends a single search for par.
        pendingQuery = query;
        searchTimer.cancel();
        searchTimer.start();
        return true;
    }

    // Runs the free text search once the delay has passed.
    public final class SearchTimer extends CountDownTimer {

        public SearchTimer() {
            // The timer runs 500 ms. onTick is empty, so only onFinish does any work.
            super(500L, 501L);

        }

        @Override
        public final void onFinish() {
            String query = pendingQuery;
            // Queries shorter than three characters, or a hidden fragment, end here with no
            // change. For example, pa is ignored, while par shows loading and searches.
            if (query.length() >= 3 && freeTextSearchFragment.isVisible()) {
                FreeTextSearchFragment fragment = freeTextSearchFragment;
                if (query.length() >= 3) {
                    fragment.showLoading(true);
                    // Any request the fragment still has open is cancelled before the new search
                    // starts.
                    fragment.requestController.cancelRequestNew(fragment);
                    fragment.searchPresenter.search(query);
                } else {
                    fragment.showLoading(false);
                }
            }
        }

        @Override
        public final void onTick(long millisUntilFinished) {
        }
    }


    public final void showSearchProgress() {
        // The progress bar is found inside the SearchView's search plate. It fades in over 30 ms,
        // and its indeterminate drawable is tinted with rc_separator_grey in MULTIPLY mode.
        // searchView must already be set.
        View progress = searchView.findViewById(R.id.search_plate).findViewById(2131363619);
        progress.animate().setDuration(30L).alpha(1.0f).start();
        Drawable drawable = ((ProgressBar) searchView.findViewById(R.id.search_plate).findViewById(2131363619)).getIndeterminateDrawable();
        drawable.setColorFilter(ContextCompat.getColor(this, com.syralor.datepickernew.R.color.rc_separator_grey), PorterDuff.Mode.MULTIPLY);
    }

}
