/*
 * Forwards clicks on the booking summary button to PayableTodayViewImpl.handleBookingSummaryBtn,
 * with butterknife's debouncing base class dropping rapid repeat clicks.
 */
package com.syralor.handset.bookingProcess.components;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BookingSummaryClickListener extends DebouncingOnClickListener {
    public final PayableTodayViewImpl target;

    public BookingSummaryClickListener(PayableTodayViewImpl target) {
        this.target = target;
    }

    @Override public final void doClick(View view) {
        target.handleBookingSummaryBtn();
    }
}
