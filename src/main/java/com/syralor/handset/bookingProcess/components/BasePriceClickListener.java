package com.syralor.handset.bookingProcess.components;

import android.view.View;

import unnamed.ViewClickListener;

/**
 * Forwards clicks on the payable price view to target.handleBasePriceBtn.
 */
public final class BasePriceClickListener extends ViewClickListener {
    public final PayableTodayViewImpl target;

    public BasePriceClickListener(PayableTodayViewImpl target) {
        this.target = target;
    }

    @Override
    public final void handleClick(View view) {
        target.handleBasePriceBtn();
    }
}
