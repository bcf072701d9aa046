/*
 * Decodes Drawable sources by wrapping a non-null Drawable in a DrawableResource2, ignoring width,
 * height and options; a null source yields null.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.IOException;

public final class DrawableResourceDecoder implements SourceDecoder {
    @Override
    public final boolean handles(Object source, Options2 options) throws IOException {
        // The cast throws for any non-null source that is not a Drawable, so this returns true or
        // throws.
        Drawable drawable = (Drawable)source;
        return true;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, Options2 options) throws IOException {
        Drawable drawable = (Drawable)source;
        return drawable != null ? new DrawableResource2(drawable) : null;
    }
}
