/*
 * Forwards a debounced click on the price explanation view to onWhatDoesThisPriceMean, which acts
 * only on tablets that have a cell listener set.
 */
package com.syralor.handset.search.components;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WhatDoesThisPriceMeanClickListener extends DebouncingOnClickListener {
    public final CarDetailsCarCellView cellView;

    public WhatDoesThisPriceMeanClickListener(CarDetailsCarCellView cellView) {
        this.cellView = cellView;
    }

    @Override // unnamed.BindingClickListener
    public final void doClick(View v) {
        this.cellView.onWhatDoesThisPriceMean();
    }
}
