/*
 * Base Glide transformation that rescales a bitmap to fit inside the requested width and height
 * while keeping its aspect ratio. The scaled image is drawn into a bitmap taken from the pool and
 * wrapped as a new resource. When no redraw is needed, the original resource is returned
 * unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public abstract class BitmapTransformation implements Transformation2<Bitmap> {
    @Override
    public final Resource<Bitmap> transform(com.bumptech.glide.c context, Resource<Bitmap> resource, int i, int i2) {
        // Invalid dimensions fall through to the IllegalArgumentException at the end.
        if (ListCopier.isValidDimensions(i, i2)) {
            BitmapPool other = com.bumptech.glide.a.a(context).a;
            Bitmap bitmap = resource.get();
            // Integer.MIN_VALUE stands for the bitmap's own width, and the same holds for the
            // height below.
            int width = i == Integer.MIN_VALUE ? bitmap.getWidth() : i;
            if (i2 == Integer.MIN_VALUE) {
                i2 = bitmap.getHeight();
            }
            // Scale the bitmap down or up so that it fits inside the requested size
            Bitmap maybeResizeToRequestedSize;
            if (bitmap.getWidth() != width || bitmap.getHeight() != i2) {
                // Takes the smaller ratio so that both sides fit: 400x200 into 200x200 gives
                // min(0.5, 1.0) = 0.5, so the result is 200x100.
                float min = Math.min((float) width / bitmap.getWidth(), (float) i2 / bitmap.getHeight());
                int round = Math.round(bitmap.getWidth() * min);
                int round1 = Math.round(bitmap.getHeight() * min);
                // If the rounded size is unchanged, drawing is skipped.
                if (bitmap.getWidth() != round || bitmap.getHeight() != round1) {
                    // The config falls back to ARGB_8888 when the source bitmap reports none.
                    maybeResizeToRequestedSize = other.get((int) (bitmap.getWidth() * min),
                            (int) (bitmap.getHeight() * min),
                            bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
                    // Copies the alpha flag so that transparency survives the redraw.
                    maybeResizeToRequestedSize.setHasAlpha(bitmap.hasAlpha());
                    if (Log.isLoggable("TransformationUtils", 2)) {
                        bitmap.getWidth();
                        bitmap.getHeight();
                        maybeResizeToRequestedSize.getWidth();
                        maybeResizeToRequestedSize.getHeight();
                    }
                    Matrix matrix = new Matrix();
                    matrix.setScale(min, min);
                    TransformationUtils.applyMatrix(bitmap, maybeResizeToRequestedSize, matrix);
                } else {
                    maybeResizeToRequestedSize = bitmap;
                }
            } else {
                maybeResizeToRequestedSize = bitmap;
            }
            // The same instance means nothing was drawn, so the caller keeps its original
            // resource.
            if (bitmap.equals(maybeResizeToRequestedSize)) {
                return resource;
            }
            return BitmapResourceFactory.obtain(maybeResizeToRequestedSize, other);
        }
        throw new IllegalArgumentException("Cannot apply transformation on width: " + i + " or height: " + i2 + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
}
