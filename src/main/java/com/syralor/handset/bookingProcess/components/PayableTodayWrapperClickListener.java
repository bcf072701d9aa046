package com.syralor.handset.bookingProcess.components;

import android.view.View;

import unnamed.ViewClickListener;

/**
 * Forwards wrapper clicks to handleBasePriceBtn, the same handler the payable price view uses.
 */
public final class PayableTodayWrapperClickListener extends ViewClickListener {
    public final PayableTodayViewImpl target;

    public PayableTodayWrapperClickListener(PayableTodayViewImpl target) {
        this.target = target;
    }

    @Override public final void handleClick(View view) {
        target.handleBasePriceBtn();
    }
}
