/*
 * Renders a string centred in its bounds in the given typeface, so one font glyph serves as an
 * icon. The size field gives both intrinsic dimensions and starts at 24dp. Callers can set it from
 * a dimension resource or reset it to 24dp, and each change, like a colour, alpha or filter
 * change, invalidates the drawable so it redraws. When drawing, the text size comes from the
 * bounds, not from size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

/**
 * Draws one glyph of an icon font (a string such as R.string.rcicons_outlined_bin) as a square
 * drawable, centred, in the given colour and size (24dp unless set).
 */
public class IconDrawable extends android.graphics.drawable.Drawable {

    public final Context context;
    public final String icon;
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int size;

    public IconDrawable(Context context, String icon, Typeface typeface) {
        this.context = context;
        this.icon = icon;
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF000000);
        // 24dp converted to pixels with the display density; at density 2.0 this is 48px.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
    }

    public IconDrawable(int iconRes, Context context, Typeface typeface) {
        this(context, context.getString(iconRes), typeface);
    }

    /** A tab's icon: 24dp, as the home's tab bar draws them. */
    public void applyTabStyle() {
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        invalidateSelf();
    }

    public void setColorResource(int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        invalidateSelf();
    }

    /** The icon's width and height, in pixels, from a dimension resource. */
    public void setTextSizeResource(int dimenRes) {
        size = context.getResources().getDimensionPixelSize(dimenRes);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The text size is the shorter side of the bounds, so bounds of 48×30 draw the glyph at
        // 30px and keep it within a square.
        paint.setTextSize(Math.min(bounds.width(), bounds.height()));
        // Ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyph's vertical middle sits at the bounds' centre.
        float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(icon, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the glyph's pixels are painted and the rest stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
