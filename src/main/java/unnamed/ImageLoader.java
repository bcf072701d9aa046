package unnamed;

/**
 * Loads remote or local images into image views. The loading itself is handed on to Glide, which
 * the app already ships.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(this, url);
    }

    /** An image of the app's own drawables. */
    public ImageRequest load(int resId) {
        return new ImageRequest(this, resId);
    }

    /** Stops a load into the view that has not arrived yet. */
    public void cancelRequest(android.widget.ImageView view) {
        com.bumptech.glide.Glide.with(view).clear(view);
    }
}
