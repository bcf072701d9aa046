package com.syralor.handset.bookingProcess.components;

import android.view.View;

import unnamed.ViewClickListener;

/**
 * Forwards booking summary button clicks to target.handleBookingSummaryBtn.
 */
public final class BookingSummaryClickListener extends ViewClickListener {
    public final PayableTodayViewImpl target;

    public BookingSummaryClickListener(PayableTodayViewImpl target) {
        this.target = target;
    }

    @Override public final void handleClick(View view) {
        target.handleBookingSummaryBtn();
    }
}
