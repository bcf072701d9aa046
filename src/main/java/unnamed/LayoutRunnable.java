package unnamed;

import android.widget.ImageView;

/** Loads the screen's image into the view now: the fallback when no layout pass can be awaited. */
public final class LayoutRunnable implements Runnable {
    public final ImageScheduler host;
    public final ImageView imageView;
    public final int kind;

    public LayoutRunnable(ImageScheduler host, ImageView imageView, int kind) {
        this.host = host;
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.loadCarImage(imageView);
    }
}
