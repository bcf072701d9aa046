/*
 * Relays the end of a tooltip animation: the caller-supplied listener hears of it first, then the
 * tooltip's hideListener is told to hide, if one is set.
 */
package com.syralor.datepickernew.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ViewTooltip$TooltipView$2 extends AnimatorListenerAdapter {
    public final ViewTooltip.TooltipView tooltipView;
    public final Animator.AnimatorListener listener;

    public ViewTooltip$TooltipView$2(ViewTooltip.TooltipView tooltipView, Animator.AnimatorListener animatorListener) {
        super();
        this.tooltipView = tooltipView;
        this.listener = animatorListener;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Called without a null check, so the listener given to the constructor must not be null.
        this.listener.onAnimationEnd(animator);
        if (this.tooltipView.hideListener != null) {
            this.tooltipView.hideListener.hide();
        }
    }
}
