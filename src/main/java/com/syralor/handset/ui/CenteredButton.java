/*
 * A Button that draws its text and left compound drawable as one horizontally centred group: it
 * measures them and shifts the canvas before the normal drawing.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * A button that centers its text and image.
 */
public class CenteredButton extends Button {

    public CenteredButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Content is laid out from the left; onDraw shifts it to the horizontal centre.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float componentsWidth = 0;
        float left;

        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // Calculate combined component width
        TransformationMethod t = getTransformationMethod();
        // The transformed text, such as an all-caps version, is measured, so the width matches
        // what is actually drawn.
        String text = t != null? t.getTransformation(getText(), this).toString() : getText().toString();
        float labelWidth = getPaint().measureText(text);
        Drawable leftDrawable = getCompoundDrawables()[0];
        float iconWidth = leftDrawable != null? leftDrawable.getIntrinsicWidth() : 0;
        // Drawable padding counts only when there are both a label and a left icon.
        float paddingWidth = labelWidth > 0 && leftDrawable != null ? getCompoundDrawablePadding() : 0;
        componentsWidth = labelWidth + iconWidth + paddingWidth;
        // With 300 px available and a 120 px group, the shift is 90 px; a group wider than the
        // space gives a negative shift.
        left = (availableWidth - componentsWidth) / 2;

        canvas.translate(left, 0);

        super.onDraw(canvas);
    }
}
