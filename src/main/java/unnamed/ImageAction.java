/*
 * Base for an image load request that holds its target through a weak reference registered on the
 * loader's reference queue, so the request alone does not keep the target alive. Subclasses supply
 * the loaded and failed callbacks; cancel only sets a flag, and the error and placeholder settings
 * are fixed at 0, null and false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class ImageAction<T> {
    public boolean cancelled;
    public final int errorResId;
    public final Drawable errorDrawable;
    public final int memoryPolicy;
    public final boolean noFade;
    public final RequestData2 dispatcher;
    public final int placeholderResId;
    public final ImageLoader request;
    public boolean retryable;
    public final Object self;
    public final String tag;
    public final TargetReference targetReference;

    public ImageAction(ImageLoader imageLoader, Object target, RequestData2 requestData, int memoryPolicy, String tag) {
        this.request = imageLoader;
        this.dispatcher = requestData;
        // A null target gets no reference, and getTarget then returns null.
        this.targetReference = target == null ? null : new TargetReference(this, target, imageLoader.referenceQueue);
        this.errorResId = 0;
        this.placeholderResId = 0;
        this.noFade = false;
        this.memoryPolicy = memoryPolicy;
        this.errorDrawable = null;
        this.tag = tag;
        this.self = this;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public abstract void onBitmapFailed(Exception exception);

    public abstract void onBitmapLoaded(Bitmap bitmap, int i);

    public final T getTarget() {
        TargetReference targetReference = this.targetReference;
        // Null both when no target was given and once the target has been collected.
        return targetReference == null ? null : (T) targetReference.get();
    }

    public static final class TargetReference<M> extends WeakReference<M> {
        /**
         * Carried next to the weak referent so an entry taken off the reference queue leads back
         * to its action.
         */
        public final ImageAction target;

        public TargetReference(ImageAction imageAction, M m, ReferenceQueue<? super M> referenceQueue) {
            super(m, referenceQueue);
            this.target = imageAction;
        }
    }
}
