/*
 * Delivers an image loader's result into an ImageView reached through the action's target
 * reference. On success the bitmap is shown through a FadingDrawable built with the old drawable;
 * on failure the error resource or error drawable is shown. Either way the optional callback hears
 * the outcome, and when the view can no longer be reached the result is dropped without a
 * callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableImageTarget extends ImageAction<ImageView> {
    public ImageLoadCallback callback;

    @Override
    public final void cancel() {
        // The cancelled flag is set and the callback dropped, so a result arriving later reaches
        // no listener.
        this.cancelled = true;
        if (this.callback != null) {
            this.callback = null;
        }
    }

    public DrawableImageTarget(ImageLoader imageLoader, Object target, RequestData2 requestData2, int errorResId, String str) {
        super(imageLoader, target, requestData2, errorResId, str);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, int loadedFrom) {
        // A null bitmap breaks the completion contract and throws an AssertionError that names
        // this action.
        if (bitmap == null) {
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", new Object[]{this}));
        }
        ImageView imageView = (ImageView) this.targetReference.get();
        if (imageView == null) {
            return;
        }
        ImageLoader loader = this.request;
        Paint paint = FadingDrawable.PAINT;
        Drawable drawable = imageView.getDrawable();
        // A running animated drawable is stopped before it is handed to the fade as the previous
        // image.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        // noFade and the loader's indicatorsEnabled flag are passed on to decide how the new
        // bitmap appears.
        FadingDrawable fadingDrawable = new FadingDrawable(loader.context, bitmap, drawable, loadedFrom, this.noFade, loader.indicatorsEnabled);
        imageView.setImageDrawable(fadingDrawable);
        ImageLoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onSuccess();
        }
    }

    @Override
    public final void onBitmapFailed(Exception exc) {
        ImageView imageView = (ImageView) this.targetReference.get();
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        int errorResId = this.errorResId;
        // A zero errorResId means no resource, so the error drawable is tried next; with neither
        // set the old image stays in place.
        if (errorResId != 0) {
            imageView.setImageResource(errorResId);
        } else {
            Drawable drawable2 = this.errorDrawable;
            if (drawable2 != null) {
                imageView.setImageDrawable(drawable2);
            }
        }
        ImageLoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.onError();
        }
    }
}
