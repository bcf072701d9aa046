package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

/**
 * Applies a Bitmap transformation to a Drawable by converting the Drawable to a Bitmap first.
 */
public final class DrawableTransformation implements l46<Drawable>
{
    public final l46<Bitmap> bitmapTransformation;
    public final boolean     isRequired;

    public DrawableTransformation(final l46<Bitmap> bitmapTransformation, final boolean isRequired)
    {
        this.bitmapTransformation = bitmapTransformation;
        this.isRequired = isRequired;
    }

    /**
     * Converts the drawable to a bitmap, applies the wrapped bitmap transformation and wraps
     * the result in a drawable resource. Returns the original resource when the drawable cannot
     * be converted (unless conversion is required) or when the transformation changed nothing.
     *
     * @param glideContext  The context used for the conversion.
     * @param drawableParam The drawable resource to transform.
     * @param targetWidth   The target width in pixels.
     * @param targetHeight  The target height in pixels.
     */
    @Override
    public final cs4 a(final com.bumptech.glide.c glideContext,
            final cs4 drawableParam,
            final int targetWidth,
            final int targetHeight)
    {
        final fx bitmapPool = com.bumptech.glide.a.a(glideContext).a;
        final Drawable drawable = (Drawable) drawableParam.get();
        final hx bitmapResourceParam = lj1.a(
                bitmapPool,
                drawable,
                targetWidth,
                targetHeight);

        if (bitmapResourceParam == null)
        {
            if (this.isRequired)
            {
                final String message = "Unable to convert " + drawable + " to a Bitmap";
                throw new IllegalArgumentException(message);
            }
            return drawableParam;
        }

        final cs4 bitmapResource = this.bitmapTransformation.a(
                glideContext,
                bitmapResourceParam,
                targetWidth,
                targetHeight);

        // Getting the same resource back means the transformation changed nothing. The returned
        // resource gets b() and the original drawable is handed back unchanged.
        if (bitmapResource.equals(bitmapResourceParam))
        {
            bitmapResource.b();
            return drawableParam;
        }

        final Resources resources = glideContext.getResources();
        // The transformed bitmap is wrapped together with the context's Resources, so callers
        // still receive a drawable resource.
        final cs4       chain     = new hx(resources, bitmapResource);
        return chain;
    }

    @Override
    public final void b(final MessageDigest messageDigest)
    {
        // Only the wrapped transformation feeds the digest, so isRequired never changes the key.
        this.bitmapTransformation.b(messageDigest);
    }

    @Override
    public final boolean equals(final Object check)
    {
        // Like the digest, equality ignores isRequired. Two wrappers that differ only in that flag
        // compare equal and hash the same.
        if (check instanceof DrawableTransformation)
        {
            final DrawableTransformation other = (DrawableTransformation) check;
            return this.bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        return this.bitmapTransformation.hashCode();
    }
}
