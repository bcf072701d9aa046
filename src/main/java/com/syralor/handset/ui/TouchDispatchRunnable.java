/*
 * Delivers a stored MotionEvent to a ViewGroup when run, such as after being posted; the event
 * must not be recycled before then.
 */
package com.syralor.handset.ui;

import android.view.MotionEvent;
import android.view.ViewGroup;

public final class TouchDispatchRunnable implements Runnable {
    public final ViewGroup group;
    public final MotionEvent event;

    public TouchDispatchRunnable(ViewGroup viewGroup, MotionEvent motionEvent) {
        this.group = viewGroup;
        this.event = motionEvent;
    }

    public final void run() {
        this.group.dispatchTouchEvent(this.event);
    }
}
