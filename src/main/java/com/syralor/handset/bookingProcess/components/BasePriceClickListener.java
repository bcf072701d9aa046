/*
 * Forwards clicks on the payable price view to PayableTodayViewImpl.handleBasePriceBtn, with
 * butterknife's debouncing base class dropping rapid repeat clicks.
 */
package com.syralor.handset.bookingProcess.components;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BasePriceClickListener extends DebouncingOnClickListener {
    public final PayableTodayViewImpl target;

    public BasePriceClickListener(PayableTodayViewImpl target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.handleBasePriceBtn();
    }
}
