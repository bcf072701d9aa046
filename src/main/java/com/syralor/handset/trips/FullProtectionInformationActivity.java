/*
 * Hosts a FullProtectionInfoFragment for a trip. createIntent stores the trip JSON in an extra,
 * and createFragment reads that same extra and hands it to the fragment as its "arg.trip_json"
 * argument. The window is laid out fullscreen behind a transparent status bar.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import androidx.fragment.app.Fragment;

import unnamed.BaseInfoActivity;
import unnamed.FullProtectionInfoFragment;

public class FullProtectionInformationActivity extends BaseInfoActivity {

    @Override
    public final Fragment createFragment() {
        // This is null if the activity was not started through createIntent, and the null is
        // passed on to the fragment unchanged.
        String tripJson = getIntent().getStringExtra("extra.trip_json_string");
        Fragment fragment = new FullProtectionInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg.trip_json", tripJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Intent createIntent(Context context, String tripJson) {
        Intent intent = new Intent(context, FullProtectionInformationActivity.class);
        intent.putExtra("extra.trip_json_string", tripJson);
        return intent;
    }

    @Override
    public final String getAnalyticsKey() {
        return "FullProtectionDetailedInfoPostBooking";
    }

    @Override
    public final void customizeWindow() {
        // Content draws behind the
        // status bar. The status bar is then made transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
    }
}
