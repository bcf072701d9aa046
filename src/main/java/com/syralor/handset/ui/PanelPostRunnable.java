/*
 * Runs on the layout's message queue after a pre-draw pass and refreshes the panel, doing nothing
 * while getPanelView returns null.
 */
package com.syralor.handset.ui;

public final class PanelPostRunnable implements Runnable {
    public final PreDrawListener listener;

    public PanelPostRunnable(PreDrawListener preDrawListener) {
        this.listener = preDrawListener;
    }

    public final void run() {
        PreDrawListener preDrawListener = this.listener;
        if (preDrawListener.layout.getPanelView() != null) {
            preDrawListener.layout.refreshPanel();
        }
    }
}
