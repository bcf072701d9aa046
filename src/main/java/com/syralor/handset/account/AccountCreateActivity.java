package com.syralor.handset.account;

import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;

import unnamed.CreateAccountFragment;
import unnamed.SingleFragmentActivity;

/**
 * Hosts a single CreateAccountFragment inside the layout and container given by these resource
 * ids.
 */
public class AccountCreateActivity extends SingleFragmentActivity {
    @Override
    public final int getFragmentContainerId() {
        return R.id.activityContainer;
    }

    @Override
    public final Fragment createFragment() {
        return new CreateAccountFragment();
    }

    @Override
    public final String getAnalyticsKey() {
        return null;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_account_create;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_createaccount;
    }

    /** The up arrow goes back to the screen that opened the form; the form hides it while it sends. */
    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }
}
