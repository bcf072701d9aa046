/*
 * ButterKnife debouncing listener that sends version-view clicks to the activity's
 * handelVersionPress, with rapid repeat taps filtered first.
 */
package com.syralor.handset.navigationDrawer.activities;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;


public final class VersionClickListener extends DebouncingOnClickListener {
    public final AboutUsActivity activity;

    public VersionClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.handelVersionPress();
    }
}
