/*
 * After a global layout pass, and only while the host fragment's activity is alive, unregisters
 * itself and has the host load the car image into the view.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

// Listener to track a view's layout changes to only update the image when ready
public final class ImageViewLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener {

  public final BookingDetailsFragment host;
  public final ImageView imageView;

  public ImageViewLayoutListener(BookingDetailsFragment host, ImageView imageView) {
    this.host = host;
    this.imageView = imageView;
  }

  @Override
  public void onGlobalLayout() {
    Activity activity = host.getActivity();
    // If the activity is missing, destroyed or finishing, the listener stays registered and tries
    // again on the next layout pass.
    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
      ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
      // Removing the listener before loading means the image is loaded only once.
      viewTreeObserver.removeOnGlobalLayoutListener(this);

      host.loadCarImage(imageView);
    }
  }
}
