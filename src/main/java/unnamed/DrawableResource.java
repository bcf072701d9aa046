/*
 * Wraps a non-null drawable and hands out copies of it. The copies are made from the drawable's
 * constant state so callers don't share mutable drawable state. prepare warms the bitmap behind a
 * bitmap drawable or the first frame of a GIF drawable before drawing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Resource wrapping an {@link Drawable}.
 *
 * @param <T> The type of the wrapped {@link Drawable}.
 */
public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Preparable {
  public final T drawable;

  public DrawableResource(T drawable) {
    KeyEncoder.checkNotNull(drawable, "Argument must not be null");
    this.drawable = drawable;
  }

  /**
   * prepareToDraw lets the bitmap be uploaded ahead of the first draw; other drawable types are
   * left as they are.
   */
  @Override
  public void prepare() {
    final T drawable = this.drawable;
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifFrameDrawable) {
      ((GifFrameDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
    }
  }

  @Override
  public final T get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    // Returns the same instance when the drawable has no constant state, so in that case all
    // callers share it.
    return constantState == null ? drawable : (T) constantState.newDrawable();
  }
}
