/*
 * An ImageView that draws a scrim of scrimColor over its image, with alpha rising as
 * collapseProgress grows, and that keeps its vertical offset across layouts.
 * CollapsingToolbarLayout.setScrollOffset sets collapseProgress, offsetTop and clipOffset; this
 * view only reads them.
 */
package com.syralor.handset.ui;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;


public class CollapsingToolbarImageView extends ImageView {
    public final Paint scrimPaint = new Paint();
    public int scrimColor = 0xff000000;
    public float collapseProgress;
    public int offsetTop, clipOffset;

    public CollapsingToolbarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The RGB of scrimColor is kept and its alpha becomes 20 + progress × 236, capped at 255:
        // 0 gives 20, 0.5 gives 138, and 1 gives 256, capped to 255.
        scrimPaint.setColor(scrimColor & 0x00ffffff
                            | Math.min(20 + ((int) (collapseProgress * 236)), 0xff) << 24);
        
        if (clipOffset != 0) {
            canvas.save();
            canvas.translate(0, clipOffset);
            canvas.clipRect(0, 0, canvas.getWidth(), canvas.getHeight() + clipOffset + 1);
            super.onDraw(canvas);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), scrimPaint);
            canvas.restore();
        } else {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), scrimPaint);            
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (offsetTop != 0) {
            // Re-applies offsetTop after each layout pass, which would otherwise put the view back
            // at its laid-out top.
            offsetTopAndBottom(offsetTop - getTop());
        }
    }

    public void setScrimColor(int color) {
        if (scrimColor != color) {
            scrimColor = color;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
