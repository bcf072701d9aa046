package unnamed;

import android.widget.ImageView;

/** A screen that loads an image into a view once the view is laid out. */
public interface ImageScheduler {
    void loadCarImage(ImageView imageView);
}
