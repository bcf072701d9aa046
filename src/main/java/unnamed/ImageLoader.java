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

    /** An image file (a photo the app took). */
    public ImageRequest load(java.io.File file) {
        return new ImageRequest(this, file);
    }

    /** An image of the app's own drawables. */
    public ImageRequest load(int resId) {
        return new ImageRequest(this, resId);
    }

    /** Loads the image as a bitmap for the view and hands it to target, which shows it (e.g. cropped). */
    public void loadBitmap(String url, android.widget.ImageView view, BitmapTarget target) {
        com.bumptech.glide.Glide.with(view).asBitmap().load(url).into(
                new com.bumptech.glide.request.target.CustomViewTarget<android.widget.ImageView, android.graphics.Bitmap>(view) {
                    @Override
                    public void onResourceReady(android.graphics.Bitmap resource,
                                                com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                        target.onBitmapLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(android.graphics.drawable.Drawable placeholder) {
                    }
                });
    }

    /** Stops a load into the view that has not arrived yet (also once its activity is destroyed). */
    public void cancelRequest(android.widget.ImageView view) {
        com.bumptech.glide.Glide.with(view.getContext().getApplicationContext()).clear(view);
    }
}
