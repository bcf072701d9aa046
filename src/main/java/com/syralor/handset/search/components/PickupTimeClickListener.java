/*
 * Forwards clicks on the pick-up time view to the target's onPickupTimeClick, which opens the
 * pick-up time picker; the view binding attaches it.
 */
package com.syralor.handset.search.components;

import android.view.View;

import unnamed.ClickListener;

public final class PickupTimeClickListener extends ClickListener {
    public final SearchFormDateAndTimeView target;

    public PickupTimeClickListener(SearchFormDateAndTimeView searchFormDateAndTimeView) {
        this.target = searchFormDateAndTimeView;
    }

    @Override // unnamed.ClickListener
    public final void doClick(View view) {
        target.onPickupTimeClick();
    }
}
