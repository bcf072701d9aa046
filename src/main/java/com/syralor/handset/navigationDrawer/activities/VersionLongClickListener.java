/*
 * Forwards long presses on the version view to the activity; the boolean it returns tells Android
 * whether the long press was consumed.
 */
package com.syralor.handset.navigationDrawer.activities;

import android.view.View;

public final class VersionLongClickListener implements View.OnLongClickListener {
    public final AboutUsActivity activity;

    public VersionLongClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.activity.handleVersionLongPress();
    }
}
