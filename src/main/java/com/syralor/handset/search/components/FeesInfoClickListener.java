/*
 * Forwards a click on the fees info view to the cell's onFeesInfoButtonClick, after Butter Knife's
 * debouncing base class has filtered out rapid repeat clicks.
 */
package com.syralor.handset.search.components;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FeesInfoClickListener extends DebouncingOnClickListener {
    public final CarDetailsCarCellView cellView;

    public FeesInfoClickListener(CarDetailsCarCellView cellView) {
        this.cellView = cellView;
    }

    @Override // unnamed.BindingClickListener
    public final void doClick(View v) {
        this.cellView.onFeesInfoButtonClick();
    }
}
