/*
 * Forwards a debounced click on the offer terms view to the cell's onOfferTermsClicked, which
 * opens the terms through the presenter's attached view.
 */
package com.syralor.handset.search.components;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OfferTermsClickListener extends DebouncingOnClickListener {
    public final CarDetailsCarCellView cellView;

    public OfferTermsClickListener(CarDetailsCarCellView cellView) {
        this.cellView = cellView;
    }

    @Override // unnamed.BindingClickListener
    public final void doClick(View v) {
        this.cellView.onOfferTermsClicked();
    }
}
