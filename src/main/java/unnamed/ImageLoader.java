package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a remote image into a view (through Glide). */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader get() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    /** One image to load. */
    public static final class Request {
        public final String url;

        Request(String url) {
            this.url = url;
        }

        /** Loads into the view; the callback, when given, runs once the load is started. */
        public void into(ImageView view, Runnable callback) {
            Glide.with(view).load(url).into(view);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
