/*
 * Reads the indeterminate and progress drawables from a ProgressBar's styled attributes and
 * rebuilds any bitmap drawables inside them as rounded shapes filled with a horizontally repeating
 * bitmap. tileDrawable walks the drawable tree recursively. A WrappingDrawable has its inner
 * drawable replaced in place, and a LayerDrawable is rebuilt layer by layer with each layer's id,
 * gravity, size and insets copied over. A BitmapDrawable becomes a ShapeDrawable, wrapped in a
 * left-anchored horizontal ClipDrawable when clip is true. Clipping is requested for every
 * indeterminate animation frame and for layers whose id is progress or secondaryProgress.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarDrawableHelper {
    /**
     * The index order here matches the reads below: 0 is the indeterminate drawable and 1 is the
     * progress drawable.
     */
    public static final int[] progressAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * Holds the first bitmap met by tileDrawable and is never replaced or cleared afterwards.
     */
    public Bitmap tileBitmap;
    public final ProgressBar progressBar;

    public ProgressBarDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ProgressBar progressBar = this.progressBar;
        Context context = progressBar.getContext();
        StyledAttributeReader attributes = StyledAttributeReader.obtain(context, attrs, progressAttrs, defStyleAttr, 0);
        Drawable indeterminate = attributes.getDrawable(0);
        if (indeterminate != null) {
            // Each frame is converted separately, and the new animation keeps every frame's
            // duration and the one-shot setting. A non-animated indeterminate drawable is set
            // unchanged.
            if (indeterminate instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) indeterminate;
                int numberOfFrames = animationDrawable.getNumberOfFrames();
                AnimationDrawable animationDrawable2 = new AnimationDrawable();
                animationDrawable2.setOneShot(animationDrawable.isOneShot());
                for (int i = 0; i < numberOfFrames; i++) {
                    Drawable tileDrawable = tileDrawable(animationDrawable.getFrame(i), true);
                    // ClipDrawable shows level/10000 of its width, so 10000 shows the whole frame,
                    // whereas 5000 would show only the left half.
                    tileDrawable.setLevel(10000);
                    animationDrawable2.addFrame(tileDrawable, animationDrawable.getDuration(i));
                }
                animationDrawable2.setLevel(10000);
                indeterminate = animationDrawable2;
            }
            progressBar.setIndeterminateDrawable(indeterminate);
        }
        Drawable progress = attributes.getDrawable(1);
        if (progress != null) {
            progressBar.setProgressDrawable(tileDrawable(progress, false));
        }
        // Released only after both drawables have been read.
        attributes.recycle();
    }

    public final Drawable tileDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof WrappingDrawable) {
            WrappingDrawable wrapper = (WrappingDrawable) drawable;
            Drawable inner = wrapper.getWrappedDrawable();
            if (inner != null) {
                // The wrapper object itself is returned with its new inner drawable.
                wrapper.setWrappedDrawable(tileDrawable(inner, clip));
            }
        } else {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                int numberOfLayers = layerDrawable.getNumberOfLayers();
                Drawable[] drawableArr = new Drawable[numberOfLayers];
                for (int i = 0; i < numberOfLayers; i++) {
                    int id = layerDrawable.getId(i);
                    // Background and other layers are converted without clipping, so they stay
                    // fully drawn whatever the progress level.
                    drawableArr[i] = tileDrawable(layerDrawable.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
                }
                LayerDrawable layerDrawable2 = new LayerDrawable(drawableArr);
                // A new LayerDrawable starts with default layer settings, so each property is
                // copied over or the layout of the layers would change.
                for (int i2 = 0; i2 < numberOfLayers; i2++) {
                    layerDrawable2.setId(i2, layerDrawable.getId(i2));
                    layerDrawable2.setLayerGravity(i2, layerDrawable.getLayerGravity(i2));
                    layerDrawable2.setLayerWidth(i2, layerDrawable.getLayerWidth(i2));
                    layerDrawable2.setLayerHeight(i2, layerDrawable.getLayerHeight(i2));
                    layerDrawable2.setLayerInsetLeft(i2, layerDrawable.getLayerInsetLeft(i2));
                    layerDrawable2.setLayerInsetRight(i2, layerDrawable.getLayerInsetRight(i2));
                    layerDrawable2.setLayerInsetTop(i2, layerDrawable.getLayerInsetTop(i2));
                    layerDrawable2.setLayerInsetBottom(i2, layerDrawable.getLayerInsetBottom(i2));
                    layerDrawable2.setLayerInsetStart(i2, layerDrawable.getLayerInsetStart(i2));
                    layerDrawable2.setLayerInsetEnd(i2, layerDrawable.getLayerInsetEnd(i2));
                }
                return layerDrawable2;
            }
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (this.tileBitmap == null) {
                    this.tileBitmap = bitmap;
                }
                // The eight radii are x/y pairs for the four corners, 5 px each. With null inset
                // and inner radii, the shape is fully filled.
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f}, null, null));
                Drawable drawable2 = shapeDrawable;
                // REPEAT tiles the bitmap across the width, while CLAMP stretches its edge rows if
                // the shape is taller than the bitmap. The original color filter is carried over
                // to the new paint.
                shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
                shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so the
                // visible part grows from the left edge as the level rises.
                return clip ? new ClipDrawable(drawable2, 3, 1) : drawable2;
            }
        }
        // Drawables of any other type, including wrappers whose inner drawable is null, come back
        // unchanged.
        return drawable;
    }
}
