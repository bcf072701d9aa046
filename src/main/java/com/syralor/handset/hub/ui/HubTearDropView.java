package com.syralor.handset.hub.ui;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syralor.datepickernew.R;

import unnamed.TearDropDrawable;

/**
 * A tear drop view whose drawable is drawn in a colour picked by its color type.
 * Calling {#setColorType(int)} changes the colour of the drawn drop.
 */
public class HubTearDropView extends FrameLayout {

    public final TearDropDrawable dropDrawable;
    public int colorType;

    public HubTearDropView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // FrameLayout skips onDraw by default. The drop is painted in onDraw, so drawing must stay
        // enabled.
        setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.syralor.handset.R.styleable.HubTearDropView, 0, 0);

        // The first styleable attribute gives the colour type. When it is absent, type 0 is used.
        colorType = ta.getInt(0, 0);

        // The TypedArray must be recycled once read. It is not used after this.
        ta.recycle();

        int c = colorForType(colorType);
        TearDropDrawable drawable = new TearDropDrawable();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawable.paint = paint;
        paint.setColor(c);
        paint.setStyle(Paint.Style.FILL);
        drawable.path = new Path();
        drawable.ovalBounds = new RectF();
        drawable.arcBounds = new RectF();
        dropDrawable = drawable;

    }

    /**
     * Types 0 to 3 select a colour. Any other value falls back to the same colour as type 0.
     */
    public final int colorForType(int typeNumber) {
        int colorResId;
        switch (typeNumber) {
            case 0:
                colorResId = R.color.rc_hub_orange_dark;
                break;
            case 1:
                colorResId = R.color.rc_vibrant_green;
                break;
            case 2:
                colorResId = R.color.rc_med_grey_hub;
                break;
            case 3:
                colorResId = R.color.rc_grey_hub;
                break;
            default:
                colorResId = R.color.rc_hub_orange_dark;
                break;
        }
        return ContextCompat.getColor(getContext(), colorResId);
    }
    /**
     * Method to get the currently set color type of the drawable.
     * @return The currently set color type
     */
    public int getColorType() {
        return colorType;
    }

    /**
     * Method to set the type of color of the drop.
     * @param type Color type to use
     */
    public void setColorType(int type) {
        // The new colour appears on the next draw. This method does not invalidate the view
        // itself.
        colorType = type;
        final int colorId = colorForType(type);
        dropDrawable.paint.setColor(colorId);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // onDraw runs before children are dispatched, so the drop sits beneath any child views.
        super.onDraw(canvas);

        dropDrawable.draw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drop fills the whole view, ignoring padding.
        dropDrawable.setBounds(0, 0, w, h);
    }
}
