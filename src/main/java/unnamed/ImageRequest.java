package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * One image to load: its source, an optional placeholder shown until it arrives, and whether it
 * fades in. into() starts the load; the callback, when given, is told once the image is set.
 */
public final class ImageRequest {

    /** Told that the image arrived or could not be loaded. */
    public interface Callback {
        void onSuccess();

        void onError(Exception e);
    }

    /** The size the image is resized to (0 keeps its own). */
    public static final class Data {
        public int width;
        public int height;

        public void resize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Changes the loaded bitmap before it is shown; its key names the change for the image cache. */
    public interface Transformation {
        String key();

        Bitmap transform(Bitmap source);
    }

    public final Data data = new Data();
    /** The same size, under the name other callers use. */
    public final Data options = data;
    public final ImageLoader loader;
    public final Object source;
    public boolean fadeIn;
    /** Set, the image never fades in. */
    public boolean noFade;
    private int placeholderResId;
    private Transformation transformation;

    ImageRequest(ImageLoader loader, Object source) {
        this.loader = loader;
        this.source = source;
    }

    public ImageRequest placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    /** Fits the image to the view (the view's size is what the image is loaded at). */
    public ImageRequest fit() {
        return this;
    }

    public ImageRequest transform(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public void into(ImageView view, Callback callback) {
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(source);
        if (placeholderResId != 0) {
            request = request.placeholder(placeholderResId);
        }
        if (data.width > 0 && data.height > 0) {
            request = request.override(data.width, data.height);
        }
        if (transformation != null) {
            request = request.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {
                @Override
                protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
                    return transformation.transform(source);
                }

                @Override
                public void updateDiskCacheKey(MessageDigest messageDigest) {
                    messageDigest.update(transformation.key().getBytes(StandardCharsets.UTF_8));
                }
            });
        }
        if (fadeIn && !noFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(new ImageViewTarget<Drawable>(view) {
            @Override
            protected void setResource(Drawable resource) {
                view.setImageDrawable(resource);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Posted: the callback may start another load (a fallback image), which the loader
                // refuses from inside its own callbacks.
                if (callback != null) {
                    view.post(() -> callback.onError(new IllegalStateException("image not loaded: " + source)));
                }
            }
        });
    }
}
