/*
 * Forwards a debounced click on the supplier-funded promotion fees text to the cell, which passes
 * it on to the same presenter fees call as the regular fees button.
 */
package com.syralor.handset.search.components;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FeesInfoPromotionClickListener extends DebouncingOnClickListener {
    public final CarDetailsCarCellView cellView;

    public FeesInfoPromotionClickListener(CarDetailsCarCellView cellView) {
        this.cellView = cellView;
    }

    @Override // unnamed.BindingClickListener
    public final void doClick(View v) {
        this.cellView.onFeesInfoInSupplierFundedPromotionButtonClick();
    }
}
