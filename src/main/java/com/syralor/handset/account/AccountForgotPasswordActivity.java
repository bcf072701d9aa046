/*
 * Hosts the forgot-password screen by placing a ForgotPasswordFragment in the layout's activity
 * container. The host also shows an e-mail-registered snackbar when a particular sub-activity
 * result comes back.
 */
package com.syralor.handset.account;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;

import unnamed.BaseFragmentActivity;
import unnamed.ForgotPasswordFragment;

public class AccountForgotPasswordActivity extends BaseFragmentActivity {
    @Override
    public final int getLayoutResource() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_crm_forgotten_pass;
    }

    @Override
    public final String getAnalyticsKey() {
        return "CRMForgotPassword";
    }

    @Override
    public final int getContainerId() {
        return R.id.activityContainer;
    }

    @Override
    public final Fragment createFragment() {
        return new ForgotPasswordFragment();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the pair 10001/1001 triggers the snackbar. Every other result is left to the base
        // activity.
        if (requestCode == 10001 && resultCode == 1001) {
            showErrorSnackbar(R.string.androidp_preload_crm_emailRegistered);
        }
    }
}
