/*
 * Completes the hiding of a sliding panel after its animator finishes: it clears the panel's
 * current animator, sets the HIDDEN state, removes the given view, runs and clears any pending
 * hide action, and notifies the panel listener when allowed. A cancel turns the later end callback
 * into a no-op.
 */
package com.syralor.handset.ui;

import android.animation.Animator;
import android.view.View;

public final class PanelHideListener implements Animator.AnimatorListener {
    public final SlidingPanelLayout panel;
    public final boolean removeViewOnEnd;
    public final View view;
    /**
     * Set on cancel; Animator still calls onAnimationEnd after a cancel, and this flag keeps that
     * call from hiding the panel.
     */
    public boolean cancelled;

    public PanelHideListener(SlidingPanelLayout slidingPanelLayout, View view, boolean removeViewOnEnd) {
        this.panel = slidingPanelLayout;
        this.view = view;
        this.removeViewOnEnd = removeViewOnEnd;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            SlidingPanelLayout panel = this.panel;
            panel.currentAnimator = null;
            panel.setState(SlidingPanelLayout.PanelState.HIDDEN);
            panel.removeView(this.view);
            Runnable hideAction = panel.pendingHideAction;
            if (hideAction != null) {
                hideAction.run();
                panel.pendingHideAction = null;
            }
            SlidingPanelLayout.PanelListener listener = panel.panelListener;
            // The constructor flag gates only this callback; the view above is removed either way.
            if (listener != null && this.removeViewOnEnd) {
                listener.onPanelHidden();
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
