/*
 * Inset drawable that reports -1 as its minimum width and height and adds no padding, returning
 * false without writing into the given rect.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

final public class NoMinInsetDrawable extends InsetDrawable {
    public NoMinInsetDrawable(Drawable drawable, int left, int top, int right, int bottom) {
        super(drawable, left, top, right, bottom);
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    @Override
    public int getMinimumHeight() {
        return -1;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return false;
    }
}
