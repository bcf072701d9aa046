package com.syralor.handset.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.BaseInfoActivity;
import unnamed.FullProtectionInfoFragment;

public class FullProtectionInformationActivity extends BaseInfoActivity {

    @Override
    public final Fragment createFragment() {
        // Reads the key written by createIntent and passes the value on under the fragment's own
        // argument key.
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
        // 1280 is LAYOUT_STABLE (256) plus LAYOUT_FULLSCREEN (1024), so content draws behind the
        // status bar. The status bar is then made transparent.
        getWindow().getDecorView().setSystemUiVisibility(1280);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
    }
}
