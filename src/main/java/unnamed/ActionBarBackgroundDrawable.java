/*
 * Draws an action bar container's background by delegating to drawables held in the container's
 * fields, and picks which ones from the container's flags each time it draws. When flag h is set,
 * only field g is used, both for drawing and for the outline. Otherwise e is drawn and, if flag i
 * is set, f is drawn over it. Alpha and color filter calls are ignored, so these settings have to
 * be applied to the delegated drawables themselves.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        // The outline comes from g when h is set and from e otherwise; f never adds to it. If the
        // chosen field is null, the outline is left unchanged.
        if (actionBarContainer.h) {
            if (actionBarContainer.g != null) {
                actionBarContainer.g.getOutline(outline);
            }
        } else if (actionBarContainer.e != null) {
            actionBarContainer.e.getOutline(outline);
        }
    }

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public final void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        // With h set, nothing else is drawn, even when g is null.
        if (actionBarContainer.h) {
            if (actionBarContainer.g != null) {
                actionBarContainer.g.draw(canvas);
                return;
            }
            return;
        }
        if (actionBarContainer.e != null) {
            actionBarContainer.e.draw(canvas);
        }
        // f is drawn after e, so it paints on top of it.
        if (actionBarContainer.f != null && actionBarContainer.i) {
            actionBarContainer.f.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }
}
