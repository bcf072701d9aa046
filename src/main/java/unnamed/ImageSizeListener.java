/*
 * Waits until an ImageView has been laid out with a nonzero size and then gives that size to an
 * image request. The constructor registers for attach and detach events. It adds a pre-draw
 * listener at once if the view already has a window, or later when it attaches, and removes it
 * again on detach. The first measurement with both dimensions above zero unregisters everything
 * and calls onSizeReady. The view is held weakly so a waiting listener does not keep it alive.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageSizeListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

  public final WeakReference<ImageView> viewRef;
  public final ImageRequest target;
  public SizeReadyCallback sizeCallback;

  public ImageSizeListener(ImageRequest target, ImageView view, SizeReadyCallback sizeCallback) {
    viewRef = new WeakReference<>(view);
    this.target = target;
    this.sizeCallback = sizeCallback;
    view.addOnAttachStateChangeListener(this);

    // A null window token means the view is not attached yet, so pre-draw registration waits for
    // onViewAttachedToWindow.
    if (view.getWindowToken() != null) {
      ViewTreeObserver observer = view.getViewTreeObserver();
      observer.addOnPreDrawListener(this);
    }
  }

  @Override
  public boolean onPreDraw() {
    ImageView view = viewRef.get();
    if (view == null) {
      // A collected view can never report a size; returning true still lets the current frame
      // draw.
      return true;
    }

    ViewTreeObserver observer = view.getViewTreeObserver();
    if (!observer.isAlive()) {
      return true;
    }

    int valueWidth = view.getWidth();
    int valueHeight = view.getHeight();

    // A zero width or height (for example 0x120 before layout finishes) keeps the listener waiting
    // for a later frame.
    if (valueWidth > 0 && valueHeight > 0) {
      view.removeOnAttachStateChangeListener(this);
      observer.removeOnPreDrawListener(this);

      // Clearing the reference makes any later call return at the null check above.
      viewRef.clear();

      target.pending = false;
      target.sizeSpec.setSize(valueWidth, valueHeight);

      target.onSizeReady(view, sizeCallback);
    }

    // Always true: this listener only observes and never cancels a draw.
    return true;
  }

  @Override
  public void onViewAttachedToWindow(View view) {
    ViewTreeObserver observer = view.getViewTreeObserver();
    observer.addOnPreDrawListener(this);
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    ViewTreeObserver observer = v.getViewTreeObserver();
    observer.removeOnPreDrawListener(this);
  }
}
