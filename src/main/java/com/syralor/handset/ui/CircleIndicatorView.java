/*
 * A View whose setIndicatorOn requests a redraw through invalidate. Its only constructor is
 * protected and takes just a Context, so instances come from code or subclasses.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class CircleIndicatorView extends View {

    protected CircleIndicatorView(Context context) {
        super(context);
    }

    /**
     * Redraws the indicator.
     */
    public void setIndicatorOn(boolean isSelected) {
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getWidth();
        getHeight();

        Paint.Style style = Paint.Style.FILL;
        throw null;
    }
}
