/*
 * A Runnable for the tooltip package whose run step begins by allocating an empty Rect.
 */
package com.syralor.datepickernew.view;

import android.graphics.Rect;

class ViewTooltip$1 implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Rect rect = new Rect();
        throw null;
    }
}
