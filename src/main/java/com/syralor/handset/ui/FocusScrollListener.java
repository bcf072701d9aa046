/*
 * Scrolls the form's ScrollView toward a field after that field's focus changes, with a short
 * delay.
 */
package com.syralor.handset.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

public final class FocusScrollListener implements View.OnFocusChangeListener {
    public final AddressView addressView;
    public final ScrollView scrollView;
    public final View focusedView;

    public FocusScrollListener(AddressView addressView, ScrollView scrollView, View focusedView) {
        this.addressView = addressView;
        this.scrollView = scrollView;
        this.focusedView = focusedView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Focus losses are posted as well, but the runnable scrolls only when hasFocus is true;
        // new Handler() uses the calling thread's looper.
        new Handler().postDelayed(new ScrollToFocusedRunnable(this, hasFocus), 250L);
    }
}
