/*
 * Forwards clicks on the payable-today wrapper to handleBasePriceBtn, so the wrapper and the
 * payable price view fire the same debounced callback.
 */
package com.syralor.handset.bookingProcess.components;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PayableTodayWrapperClickListener extends DebouncingOnClickListener {
    public final PayableTodayViewImpl target;

    public PayableTodayWrapperClickListener(PayableTodayViewImpl target) {
        this.target = target;
    }

    @Override public final void doClick(View view) {
        target.handleBasePriceBtn();
    }
}
