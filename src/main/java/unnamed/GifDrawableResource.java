/*
 * Wraps an animated GIF drawable as a cacheable resource, reporting its memory size and releasing
 * its frame loader on recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class GifDrawableResource extends DrawableResource<AnimatedGifDrawable> {
    public GifDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final Class<AnimatedGifDrawable> getResourceClass() {
        return AnimatedGifDrawable.class;
    }

    @Override
    public final int getSize() {
        // The size is the decoder's byte size plus the first frame's size, both read from the
        // shared frame loader.
        GifFrameSource loader = ((AnimatedGifDrawable) drawable).state.frameLoader;
        return loader.decoder.getByteSize() + loader.firstFrameSize;
    }

    @Override
    public final void initialize() {
        ((AnimatedGifDrawable) drawable).state.frameLoader.firstFrame.prepareToDraw();
    }

    @Override
    public final void recycle() {
        AnimatedGifDrawable gif = (AnimatedGifDrawable) drawable;
        gif.stop();
        // Each frame target is cleared through the request manager and then nulled. The first
        // frame goes back to the bitmap pool and is nulled. A repeated call therefore skips those
        // already-released parts.
        gif.isRecycled = true;
        GifFrameSource loader = gif.state.frameLoader;
        loader.callbacks.clear();
        Bitmap bitmap = loader.firstFrame;
        if (bitmap != null) {
            loader.bitmapPool.put(bitmap);
            loader.firstFrame = null;
        }
        loader.isRunning = false;
        GifFrameSource.FrameTarget current = loader.current;
        FrameRequestManager requestManager = loader.requestManager;
        if (current != null) {
            requestManager.clear(current);
            loader.current = null;
        }
        GifFrameSource.FrameTarget next = loader.next;
        if (next != null) {
            requestManager.clear(next);
            loader.next = null;
        }
        GifFrameSource.FrameTarget pending = loader.pendingTarget;
        if (pending != null) {
            requestManager.clear(pending);
            loader.pendingTarget = null;
        }
        loader.decoder.clear();
        // isCleared records that the loader has been torn down.
        loader.isCleared = true;
    }
}
