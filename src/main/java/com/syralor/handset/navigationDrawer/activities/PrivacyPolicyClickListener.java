package com.syralor.handset.navigationDrawer.activities;

import android.view.View;

import unnamed.DebouncedClickListener;

/**
 * Forwards a debounced tap on the privacy policy link to the activity.
 */
public final class PrivacyPolicyClickListener extends DebouncedClickListener {
    public final AboutUsActivity activity;

    public PrivacyPolicyClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.handlePrivacyPolicyLinkPress();
    }
}
