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
        return 2131361849;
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
        return 2131558444;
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
