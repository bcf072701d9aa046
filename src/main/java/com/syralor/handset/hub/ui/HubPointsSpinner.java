/*
 * Draws a full ring in the unfilled colour with a coloured arc from the top, and animates that arc
 * from empty to percentage of a full turn over durationMillis. start records the start time and
 * schedules SpinnerTicker; each tick computes progress, sweep angle and colour band, writes a
 * rising percentage into the host's text, and reschedules itself 16 ms later until progress
 * reaches 1. The ticker casts host to HubSpendingPointsLayout and reads its pointsPercentage,
 * percentageText and unlockedBadge, so host and percentage must be set before start.
 */
package com.syralor.handset.hub.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

/**
 * Drawable drawing a ring that fills up to a percentage over a given duration,
 * changing its colour as it grows.
 */
public final class HubPointsSpinner extends Drawable implements Animatable {

    /**
     * Host which a spinner animates percentage changes to.
     */
    public interface SpinnerHost {
    }

    public final int colorLight;
    public final int colorMiddle;
    public final int colorDark;
    public final int unfilledColor;
    public final int strokeWidth;

    public final Paint paint;
    public final SpinnerTicker ticker;
    public int currentColor;
    /**
     * Set by every scheduleSelf call, cleared by stop or by the ticker on its last frame;
     * isRunning reports it.
     */
    public boolean running = false;
    public final int durationMillis;
    public long startTime;
    public HubPointsSpinner.SpinnerHost host;
    /**
     * Target fill out of 100, used by the sweep formula; set through
     * HubSpendingPointsLayout.setPointsPercentage.
     */
    public int percentage;

    public float sweepAngle;
    /**
     * Null until onBoundsChange runs, and draw reads it directly.
     */
    public RectF arcBounds;

    /**
     * Creates the spinner drawable.
     * @param colorLight Color to use while the arc is under 120 degrees
     * @param colorMiddle Color to use while the arc is under 240 degrees
     * @param colorDark Color to use for the rest of the arc
     * @param unfilledColor Color to be shown in the unfilled percentages
     * @param strokeWidth Width of the spinner
     * @param durationMillis Duration of the animation
     */
    public HubPointsSpinner(int colorLight, int colorMiddle, int colorDark, int unfilledColor, int strokeWidth, int durationMillis) {
        this.ticker = new HubPointsSpinner.SpinnerTicker();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        Path tinyPath = new Path();
        tinyPath.setFillType(Path.FillType.EVEN_ODD);

        sweepAngle = 0;

        this.colorLight = colorLight;
        this.colorMiddle = colorMiddle;
        this.colorDark = colorDark;
        this.unfilledColor = unfilledColor;
        this.strokeWidth = strokeWidth;
        this.durationMillis = durationMillis;
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void draw(Canvas canvas) {
        Paint p = paint;
        p.setColor(unfilledColor);
        // Paints the whole ring in the unfilled colour, then overdraws the filled part clockwise
        // from the top (-90 degrees) by sweepAngle.
        canvas.drawOval(arcBounds, p);
        p.setColor(currentColor);
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, p);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {

        // Insets by a full stroke width on each side so the stroked ring, which spreads half a
        // stroke each way from its path, stays inside the bounds.
        final int inset = strokeWidth;
        arcBounds = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset,
                bounds.bottom - inset);
    }

    @Override
    public final void scheduleSelf(Runnable what, long when) {
        // Every schedule, including each tick's own reschedule, marks the spinner as running.
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {

        paint.setColorFilter(cf);
    }

    @Override
    public final void start() {
        // Resets the clock, so calling start again restarts the fill from zero.
        startTime = SystemClock.uptimeMillis();

        scheduleSelf(ticker, SystemClock.uptimeMillis() + 16);

        invalidateSelf();
    }

    @Override
    public final void stop() {
        running = false;
        unscheduleSelf(ticker);
        invalidateSelf();
    }

    private final class SpinnerTicker implements Runnable {

        @Override
        public final void run() {

            // Progress is elapsed time over duration, capped at 1; 750 ms into a 1500 ms run gives
            // 0.5.
            float animationProgress = Math.min(1.0f,
                    (float) (SystemClock.uptimeMillis() - startTime) / durationMillis);

            // With percentage 80 and progress 0.5, sweep = 0.8 × 360 × 0.5 = 144 degrees, which
            // falls in the middle colour band.
            sweepAngle = percentage / 100.0f * 360.0f * animationProgress;

            if ( sweepAngle < 120){

                currentColor = colorLight;

            } else if (sweepAngle < 240){

                currentColor = colorMiddle;

            } else {

                currentColor = colorDark;

            }

            paint.setColor(currentColor);
            HubSpendingPointsLayout layout = (HubSpendingPointsLayout) host;
            // Shows the host's percentage scaled by progress and rounded up: 80 at 0.5 shows 40%,
            // and any progress above 0 on a non-zero percentage shows at least 1%.
            String text = String.format("%d%%", (int) Math.ceil(layout.pointsPercentage * animationProgress));
            layout.percentageText.setText(text);
            // Progress reaches exactly 1 through the min cap, so this final frame clears running,
            // stops rescheduling and shows the unlocked badge only for exactly 100.
            if (animationProgress == 1f) {
                running = false;
                HubSpendingPointsLayout stoppedLayout = (HubSpendingPointsLayout) host;
                if (stoppedLayout.pointsPercentage == 100) {
                    stoppedLayout.unlockedBadge.setVisibility(View.VISIBLE);
                } else {
                    stoppedLayout.unlockedBadge.setVisibility(View.GONE);
                }
            }
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + 16);
            }
            // Invalidates on every tick, the last one included, so the final sweep and colour are
            // drawn.
            invalidateSelf();
        }

    }

}
