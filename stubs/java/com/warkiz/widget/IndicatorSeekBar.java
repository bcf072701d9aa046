// Stand-in for IndicatorSeekBar (com.warkiz.widget), which is not served on Maven Central: only the
// members the app calls. A SeekBar (range from android:max) that draws its indicator text above
// the thumb and keeps progress at or above a lower limit.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import unnamed.FloatHolder;
import unnamed.SeekChangeListener;

/**
 * Listens to its own SeekBar events. Progress below the lower limit is set back to it, other user
 * moves reach the SeekChangeListener as a FloatHolder, and touches pass straight through. Float
 * progress is rounded to whole steps. Unlike the library, which fills ${PROGRESS} into the format,
 * this stub draws the text as given.
 */
public class IndicatorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SeekChangeListener listener;
    private String indicatorText;
    private int lowerLimit;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(Color.DKGRAY);
        // Room above the bar for the indicator text.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (indicatorPaint.getTextSize() * 1.5f),
                getPaddingRight(), getPaddingBottom());
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnSeekChangeListener(SeekChangeListener listener) {
        this.listener = listener;
    }

    public float getProgressFloat() {
        return getProgress();
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setIndicatorTextFormat(String text) {
        indicatorText = text;
        invalidate();
    }

    /** Progress below this value moves back up to it. */
    public void setLowerRestrictedLimit(int limit) {
        lowerLimit = limit;
        if (getProgress() < limit) {
            setProgress(limit);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorText != null && getThumb() != null) {
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            canvas.drawText(indicatorText, x, indicatorPaint.getTextSize(), indicatorPaint);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress < lowerLimit) {
            setProgress(lowerLimit);
            return;
        }
        if (fromUser && listener != null) {
            FloatHolder params = new FloatHolder();
            params.value = progress;
            listener.onSeeking(params);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTrackingTouch();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }
}
