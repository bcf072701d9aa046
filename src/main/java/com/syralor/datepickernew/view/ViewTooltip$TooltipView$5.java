/*
 * Removes a tooltip view from its layout when an animation on it ends, so the view is detached
 * once it finishes animating.
 */
package com.syralor.datepickernew.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class ViewTooltip$TooltipView$5 extends AnimatorListenerAdapter {
    public final ViewTooltip.TooltipView tooltipView;

    public ViewTooltip$TooltipView$5(ViewTooltip.TooltipView tooltipView) {
        super();
        this.tooltipView = tooltipView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        View view = this.tooltipView;
        // A view with no parent is already detached and is left alone; any parent it has is taken
        // to be a ViewGroup.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
