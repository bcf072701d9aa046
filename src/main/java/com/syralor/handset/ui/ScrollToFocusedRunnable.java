package com.syralor.handset.ui;

import com.syralor.datepickernew.R;

/**
 * Scrolls the form so the focused field is in view, with room above it.
 */
public final class ScrollToFocusedRunnable implements Runnable {
    public final boolean hasFocus;
    public final FocusScrollListener listener;

    public ScrollToFocusedRunnable(FocusScrollListener listener, boolean hasFocus) {
        this.listener = listener;
        this.hasFocus = hasFocus;
    }

    @Override
    public final void run() {
        // Losing focus never scrolls.
        if (hasFocus) {
            FocusScrollListener listener = this.listener;
            AddressView addressView = listener.addressView;
            // Target y is the form's top plus the field's top minus two button heights. For
            // example, with a 48px button, form top 300 and field top 120: 300 + 120 - 96 = 324.
            int

                offset = addressView.getContext().getResources().getDimensionPixelSize(R.dimen.rc_button_height) * 2,
                relativeOffset = addressView.getTop() - offset + listener.focusedView.getTop()
            ;
            listener.scrollView.smoothScrollTo(0, relativeOffset);
        }
    }
}
