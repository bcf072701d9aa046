/*
 * A pre-draw listener for the tooltip view whose callback starts by reading the static
 * TooltipView.defaultValue.
 */
package com.syralor.datepickernew.view;

import android.view.ViewTreeObserver;

class ViewTooltip$TooltipView$6 implements ViewTreeObserver.OnPreDrawListener {
    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        int value = ViewTooltip.TooltipView.defaultValue;
        throw null;
    }

    public ViewTooltip$TooltipView$6() {
        throw null;
    }
}
