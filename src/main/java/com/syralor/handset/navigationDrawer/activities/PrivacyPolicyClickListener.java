/*
 * ButterKnife debouncing listener that forwards clicks on the privacy-policy view to the
 * activity's handlePrivacyPolicyLinkPress, ignoring which view was clicked.
 */
package com.syralor.handset.navigationDrawer.activities;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class PrivacyPolicyClickListener extends DebouncingOnClickListener {
    public final AboutUsActivity activity;

    public PrivacyPolicyClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.handlePrivacyPolicyLinkPress();
    }
}
