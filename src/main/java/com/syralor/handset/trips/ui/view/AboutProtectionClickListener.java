/*
 * Forwards a debounced click on the about-protection button to
 * ExcessProtectionCell.handleAllAboutProtectionClick; DebouncingOnClickListener decides when
 * doClick runs.
 */
package com.syralor.handset.trips.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AboutProtectionClickListener extends DebouncingOnClickListener {
    public final ExcessProtectionCell target;

    public AboutProtectionClickListener(ExcessProtectionCell target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.handleAllAboutProtectionClick();
    }
}
