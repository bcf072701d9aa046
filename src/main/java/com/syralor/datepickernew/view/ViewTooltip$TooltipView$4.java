/*
 * A Runnable task declared for the tooltip view.
 */
package com.syralor.datepickernew.view;

class ViewTooltip$TooltipView$4 implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
