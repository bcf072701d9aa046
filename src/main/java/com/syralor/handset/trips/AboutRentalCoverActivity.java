/*
 * Shows a rental cover policy after booking by hosting one CoverPolicyFragment in the base detail
 * screen. The fragment is built from the cover policy and the unfiltered fee list that the
 * starting intent carries. The other overrides only supply the container, layout, toolbar title
 * and analytics key.
 */
package com.syralor.handset.trips;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.CoverPolicy;

import java.util.ArrayList;

import unnamed.BaseDetailActivity;
import unnamed.CoverPolicyFragment;

public class AboutRentalCoverActivity extends BaseDetailActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final int getContainerId() {
        return R.id.activity_about_rental_cover_container;
    }

    @Override
    public final Fragment createFragment() {
        // Both extras are read with no presence check, so a launching intent that omits them
        // passes null to the fragment factory; the keys must match those the caller writes.
        CoverPolicy coverPolicy = getIntent().getParcelableExtra("extra.cover_policy");
        ArrayList<ApiFee> unfilteredFees = getIntent().getParcelableArrayListExtra("extra.unfiltered_fees");
        return CoverPolicyFragment.FragmentFactory.newInstance(coverPolicy, true, true, true, unfilteredFees);
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_excessProtection;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_about_rental_cover;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CoverPolicyPostBooking";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
