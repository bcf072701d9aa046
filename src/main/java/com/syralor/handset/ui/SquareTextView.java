/*
 * Measures as a square of the larger measured side and shifts drawing by half of the added space,
 * so the text stays centred.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public class SquareTextView extends TextView {
    public int verticalOffset;
    public int horizontalOffset;

    protected SquareTextView(Context context) {
        super(context);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.translate((float) (this.horizontalOffset / 2), (float) (this.verticalOffset / 2));
        super.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int max = Math.max(measuredWidth, measuredHeight);
        // Example: 100 wide by 60 high becomes 100 by 100 with verticalOffset 40, and draw
        // translates 20 down; with an odd difference, integer halving loses a pixel.
        if (measuredWidth > measuredHeight) {
            this.verticalOffset = measuredWidth - measuredHeight;
            this.horizontalOffset = 0;
        } else {
            this.verticalOffset = 0;
            this.horizontalOffset = measuredHeight - measuredWidth;
        }
        setMeasuredDimension(max, max);
    }
}
