/*
 * One-shot pre-draw hook: on the first pre-draw it unregisters itself, posts a PanelPostRunnable
 * to refresh the panel later on the UI queue, and returns true so the current draw still goes
 * ahead.
 */
package com.syralor.handset.ui;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SlidingPanelLayout layout;

    public PreDrawListener(SlidingPanelLayout slidingPanelLayout) {
        this.layout = slidingPanelLayout;
    }

    public final boolean onPreDraw() {
        PreDrawListener preDrawListener = this;
        preDrawListener.layout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        preDrawListener.layout.post(new PanelPostRunnable(preDrawListener));
        return true;
    }
}
