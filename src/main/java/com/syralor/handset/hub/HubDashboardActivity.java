/*
 * Hosts an InfoDialog as its single login fragment and answers the dialog's listener callbacks by
 * opening HomeActivity. returnToHome passes 1 to createFragmentIntent, while onDashboardSelected
 * passes 0 and ignores its path argument.
 */
package com.syralor.handset.hub;

import androidx.fragment.app.Fragment;

import com.syralor.handset.home.HomeActivity;

import unnamed.SingleFragmentActivity;

public class HubDashboardActivity extends SingleFragmentActivity implements InfoDialog.Listener {

    @Override
    public final String getAnalyticsKey() {
        return "HubDashboard";
    }

    @Override
    public final Fragment getLoginFragment() {
        return new InfoDialog();
    }

    @Override
    public final void returnToHome() {
        startActivity(HomeActivity.createFragmentIntent(this, 1, false));
    }

    @Override
    public final void onDashboardSelected(int path) {
        startActivity(HomeActivity.createFragmentIntent(this, 0, false));
    }
}
