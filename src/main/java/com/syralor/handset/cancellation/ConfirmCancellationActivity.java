/*
 * Shows the confirmation step for cancelling a trip. The trip, chosen cancel option and comment
 * come in through the Intent built by newIntent, are unpacked in onCreate, and are exposed through
 * getters. On a fresh start it adds a ConfirmCancellationFragment into the cancellation container.
 */
package com.syralor.handset.cancellation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.network.response.CancelOption;

import unnamed.AppUtils;
import unnamed.ConfirmCancellationFragment;
import unnamed.FragmentTransaction2;
import unnamed.LoginBaseActivity;
import com.syralor.handset.model.response.Trip;

public class ConfirmCancellationActivity extends LoginBaseActivity {
    public Trip trip;
    public String comment;
    public CancelOption cancelOption;

    public String getComment() {
        return comment;
    }

    public CancelOption getCancelOption() {
        return cancelOption;
    }

    public Trip getTrip() {
        return trip;
    }

    @Override
    public String getAnalyticsKey() {
        return null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_confirm_cancellation;
    }

    public static Intent newIntent(Context context, Trip trip, CancelOption cancelOption, String comment) {
        Intent intent = new Intent(context, ConfirmCancellationActivity.class);
        // The trip travels as a Gson JSON string, and onCreate turns it back with
        // AppUtils.parseTrip under the same key.
        intent.putExtra("extra.trip", new Gson().toJson(trip));
        intent.putExtra("extra.reason", cancelOption);
        intent.putExtra("extra.comment", comment);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        trip = AppUtils.parseTrip(intent.getStringExtra("extra.trip"));
        cancelOption = intent.getParcelableExtra("extra.reason");
        comment = intent.getStringExtra("extra.comment");
        // After recreation the fragment manager restores fragments it already holds, so adding
        // here again would stack a duplicate.
        if (savedInstanceState == null) {
            showFirstFragment();
        }
    }

    public void showFirstFragment() {
        showFragment(new ConfirmCancellationFragment());
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction2 fragmentTransaction = (FragmentTransaction2) getSupportFragmentManager().beginTransaction();
        // Uses add rather than replace, so any fragment already in the container stays beneath the
        // new one.
        fragmentTransaction.add(R.id.cancellation_container, fragment, null);
        fragmentTransaction.commit();
    }
}
