/*
 * An animator listener for a tooltip whose end callback first passes the event to the
 * AnimatorListenerAdapter base.
 */
package com.syralor.datepickernew.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ViewTooltip$TooltipView$1 extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        throw null;
    }
}
