/*
 * Opens the full insurance details screen for a booking that is already made. It hosts one
 * InsuranceDetailsFragment built from the intent's extras, with a fixed layout, container, toolbar
 * title and analytics key.
 */
package com.syralor.handset.insurance;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.gson.ApiExtra;

import unnamed.SingleFragmentActivity;

/**
 * Activity shows the details of the full insurance.
 */

public class AboutFullInsuranceActivity extends SingleFragmentActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final Fragment createFragment() {
        // Both extras may be absent. getSerializableExtra and getStringExtra then return null,
        // which is passed on as is.
        final ApiExtra extra = (ApiExtra) getIntent().getSerializableExtra("extra.protection_added_extra");
        final String supplierName = getIntent().getStringExtra("extra.supplier_name");
        // Only the extra and the supplier name come from the intent; the four empty strings and
        // the true flag are fixed.
        return InsuranceDetailsFragment.Companion.newPostBookingInstance(extra, "", "", "", "", supplierName, true);
    }

    @Override
    public final int getFragmentContainerId() {
        return R.id.home_fragment_container;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_der_text_fullprotection;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_about_full_insurance;
    }

    @Override
    public final String getAnalyticsKey() {
        return "FullInsuranceDetailsTripList";
    }
}
