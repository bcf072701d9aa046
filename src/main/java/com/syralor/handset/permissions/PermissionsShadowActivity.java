/*
 * Activity that asks for the permissions in its "extra.permissions" string-array extra under
 * request code 4990, finishes on the result, and posts that result to PermissionResultRunnable one
 * second later.
 */
package com.syralor.handset.permissions;

import androidx.core.app.ActivityCompat;

import android.os.Bundle;
import android.os.Handler;

import unnamed.BaseActivity;

public class PermissionsShadowActivity extends BaseActivity {
    public static final int NO_REQUEST = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is made only on first creation, not when the activity is recreated with
        // saved state.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("extra.permissions"), 4990);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // handle the result after a short delay, once this activity has been finished
        Handler handler = new Handler();
        handler.postDelayed(new PermissionResultRunnable(requestCode, permissions, grantResults), 1000);
        finish();
    }
}
