/*
 * Opens the add-booking screen by supplying a new AddBookingFragment through createFragment, under
 * the analytics key TripAdd.
 */
package com.syralor.handset.trips;

import androidx.fragment.app.Fragment;

import unnamed.AddBookingFragment;
import unnamed.BaseDetailActivity;

public class AddTripActivity extends BaseDetailActivity {

    @Override
    public final Fragment createFragment() {
        return new AddBookingFragment();
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripAdd";
    }
}
