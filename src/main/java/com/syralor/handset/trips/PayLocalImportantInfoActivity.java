/*
 * Lists a trip's pay-local important-info lines, parsed from the "extra_trip" JSON extra, with one
 * TextView for each line. A supplier-policy link is added below them. Tapping the link opens the
 * terms and conditions for the same trip, and the activity is the link's only click listener.
 */
package com.syralor.handset.trips;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Trip;
import com.syralor.handset.ui.FontTextView;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

import unnamed.BaseLoginActivity;
import unnamed.HandsetUtils;
import unnamed.TripBookingMapper;

public class PayLocalImportantInfoActivity extends BaseLoginActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public Trip trip;
    public String[] importantInfo;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.pay_local_info_activity;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_voucher_imp_info;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.trip = TripBookingMapper.parseTrip(getIntent().getStringExtra("extra_trip"));
        this.importantInfo = this.trip.getPayLocalImportantInfo();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.pay_local_info_list);
        String[] payLocalImportantInfo = this.importantInfo;
        // With a null or empty list nothing is added, not even the supplier-policy link.
        if (payLocalImportantInfo != null && payLocalImportantInfo.length > 0) {
            for (String charSequence : payLocalImportantInfo) {
                TextView textView = new TextView(this);
                // The appended newline leaves a blank line between entries.
                textView.setText(charSequence + "\n");
                linearLayout.addView(textView);
            }
            // The view is inflated without a parent, so the XML root's layout params are dropped
            // and addView applies the LinearLayout defaults.
            FontTextView fontTextView = (FontTextView) getLayoutInflater().inflate(R.layout.link_list_item, (ViewGroup) null);
            // The supplier name fills the string's placeholder, so the trip must carry vehicle and
            // supplier info here.
            fontTextView.setText(HandsetUtils.formatString(this, R.string.androidp_preload_supplier_policy_rules, new String[]{this.trip.getVehicleInfo().getSupplier().getName()}));
            fontTextView.setOnClickListener(this);
            linearLayout.addView(fontTextView);
        }
    }

    @Override
    public void onClick(View view) {
        startActivity(TermsAndConditionsActivity.intentFromTrip(this, this.trip));
    }
}
