package com.syralor.handset.navigationDrawer.activities;

import android.view.View;

import unnamed.DebouncedClickListener;

/**
 * Forwards a debounced tap on the version text to the activity.
 */
public final class VersionClickListener extends DebouncedClickListener {
    public final AboutUsActivity activity;

    public VersionClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.handelVersionPress();
    }
}
