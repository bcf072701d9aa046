/*
 * Shows a two-tab pager with customer ratings and reviews for one vehicle at a pickup place.
 * onCreate reads the vehicle and place from the intent and builds a ratings fragment and a reviews
 * fragment, each with its own arguments and an uppercase title. It then adds a TabbedPagerFragment
 * that opens on the requested tab into the root layout.
 */
package com.syralor.handset.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Vehicle;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.CustomerRatingsFragment;
import unnamed.ReviewsFragment;

public class RatingsAndReviewsActivity extends BaseActivity {

    public Vehicle vehicle;
    public Place pickupPlace;
    public int position;

    public RatingsAndReviewsActivity() {
        super();
    }

    @Override
    public String getAnalyticsKey() {
        return "CustomerReviews";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ratings_and_reviews;
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public int getToolbarTitle() {
        return R.string.androidp_preload_ratings_and_reviews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // The vehicle is stored inside a nested bundle under "extras.vehicle". If that bundle is
        // absent, getBundleExtra returns null and this line throws.
        vehicle = (Vehicle) intent.getBundleExtra("extras.vehicle").getParcelable("args.vehicle");
        // The pickup place must be present, since its name is read below without a check.
        pickupPlace = (Place) intent.getParcelableExtra("extras.pickup_place");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A position of 0 opens the ratings tab and 1 the reviews tab, matching the order the
        // fragments are added. A missing extra gives 0.
        position = getIntent().getIntExtra("position", 0);

        ArrayList fragments = new ArrayList<>(2);

        Vehicle ratingsVehicle = vehicle;
        String pickupPlaceName = pickupPlace.getmName();
        String ratingsTitle = getString(R.string.androidp_preload_customerRatings).toUpperCase();
        CustomerRatingsFragment customerRatesFragment = new CustomerRatingsFragment();
        Bundle ratingsArgs = new Bundle();
        // The ratings fragment gets only the place name, while the reviews fragment gets the whole
        // Place under a different key.
        ratingsArgs.putParcelable("arg.vehicle", ratingsVehicle);
        ratingsArgs.putString("arg.pick_up_place_name", pickupPlaceName);
        customerRatesFragment.setArguments(ratingsArgs);
        customerRatesFragment.setTitle(ratingsTitle);
        fragments.add(0, customerRatesFragment);

        Vehicle reviewsVehicle = vehicle;
        Place reviewsPlace = pickupPlace;
        String reviewsTitle = getString(R.string.androidp_preload_reviews).toUpperCase();
        ReviewsFragment reviewsFragment = new ReviewsFragment();
        Bundle reviewsArgs = new Bundle();
        reviewsArgs.putParcelable("arg.vehicle", reviewsVehicle);
        reviewsArgs.putParcelable("arg.pick_up_place", reviewsPlace);
        reviewsFragment.setArguments(reviewsArgs);
        reviewsFragment.setTitle(reviewsTitle);
        fragments.add(1, reviewsFragment);

        // The pager receives the tab list in index order and the starting position read from the
        // intent.
        final TabbedPagerFragment slideViewPagerFragment = TabbedPagerFragment.newInstance(position, fragments);
        FragmentManager sfm = getSupportFragmentManager();
        FragmentTransaction transaction = sfm.beginTransaction();
        transaction.add(R.id.ratings_and_reviews_root_layout, slideViewPagerFragment, null);
        transaction.commit();
    }

    /**
     * This holds the same value that onCreate uses as its default for the position extra.
     */
    public static final int DEFAULT_POSITION = 0;
}
