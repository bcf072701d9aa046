/*
 * Declares a view-tree pre-draw callback and its no-argument constructor for the tooltip view
 * package.
 */
package com.syralor.datepickernew.view;

import android.view.ViewTreeObserver;

class ViewTooltip$1$1 implements ViewTreeObserver.OnPreDrawListener {
    @Override
    public final boolean onPreDraw() {
        throw null;
    }

    public ViewTooltip$1$1() {
        throw null;
    }
}
