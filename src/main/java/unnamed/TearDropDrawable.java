package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A teardrop filling its bounds: a round bottom (a circle as wide as the bounds, or as high when
 * narrower) that narrows to a point at the top centre. The owner sets paint, path and the two
 * rectangles before the first draw.
 */
public final class TearDropDrawable extends Drawable {
    public Paint paint;
    public Path path;
    public RectF ovalBounds;
    public RectF arcBounds;

    @Override
    protected void onBoundsChange(Rect bounds) {
        float diameter = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        ovalBounds.set(cx - diameter / 2f, bounds.bottom - diameter, cx + diameter / 2f, bounds.bottom);
        arcBounds.set(ovalBounds);
        path.reset();
        path.moveTo(cx, bounds.top);
        path.lineTo(ovalBounds.left, ovalBounds.centerY());
        path.arcTo(arcBounds, 180f, -180f);
        path.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
        canvas.drawOval(ovalBounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
