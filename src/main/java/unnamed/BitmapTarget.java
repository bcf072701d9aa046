package unnamed;

import android.graphics.Bitmap;

/** Takes a loaded image as a bitmap (ImageLoader.loadBitmap hands it over), e.g. to crop it first. */
public interface BitmapTarget {
    void onBitmapLoaded(Bitmap bitmap);
}
