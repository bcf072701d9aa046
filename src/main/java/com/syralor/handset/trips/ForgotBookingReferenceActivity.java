/*
 * Shows ForgotBookingReferenceFragment as the only content of a single-fragment screen, reported
 * under the analytics key TripForgotDetails.
 */
package com.syralor.handset.trips;

import androidx.fragment.app.Fragment;

import unnamed.ForgotBookingReferenceFragment;
import unnamed.SingleFragmentActivity;

public class ForgotBookingReferenceActivity extends SingleFragmentActivity {
    @Override
    public final Fragment createFragment() {
        return new ForgotBookingReferenceFragment();
    }

    @Override
    public final String getAnalyticsKey() {
        return "TripForgotDetails";
    }
}
