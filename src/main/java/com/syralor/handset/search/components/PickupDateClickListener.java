/*
 * Forwards clicks on the pick-up date view to onPickupDateViewClick of the target
 * SearchFormDateAndTimeView. The view binding creates it and removes it on unbind.
 */
package com.syralor.handset.search.components;

import android.view.View;

import unnamed.ClickListener;

public final class PickupDateClickListener extends ClickListener {
    public final SearchFormDateAndTimeView target;

    public PickupDateClickListener(SearchFormDateAndTimeView searchFormDateAndTimeView) {
        this.target = searchFormDateAndTimeView;
    }

    @Override // unnamed.ClickListener
    public final void doClick(View view) {
        target.onPickupDateViewClick();
    }
}
