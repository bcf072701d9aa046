/*
 * Forwards a debounced click on the add-protection button to
 * ExcessProtectionCell.handleAddProtectionClick, which holds the actual add logic.
 */
package com.syralor.handset.trips.ui.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AddProtectionClickListener extends DebouncingOnClickListener {
    public final ExcessProtectionCell target;

    public AddProtectionClickListener(ExcessProtectionCell target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        this.target.handleAddProtectionClick();
    }
}
