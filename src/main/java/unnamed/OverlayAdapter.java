package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

import androidx.annotation.NonNull;

import com.google.android.material.internal.ViewOverlayImpl;

/** Allows {@link View}s to receive and display {@link Drawable}s as an overlay. */
public final class OverlayAdapter implements ViewOverlayImpl {

  /**
   * Every kind behaves the same: all branches use the view's ViewOverlay.
   */
  public final int kind;
  /**
   * Taken once in the constructor; add and remove act on that same overlay.
   */
  public final ViewOverlay viewOverlay;


  public OverlayAdapter(int kind, View view){
      this.kind=kind;
      switch (kind) {
        case 0:
          viewOverlay = view.getOverlay();;
          break;
        case 1:
        default:
          viewOverlay = view.getOverlay();
      }
  }

    /** Add a {@link Drawable} to this overlay. */
  @Override
  public void add(@NonNull Drawable drawable){
      switch (kind) {
          case 0:
              viewOverlay.add(drawable);
              break;
          case 1:
          default:
              viewOverlay.add(drawable);
      }

  }

   /** Remove a {@link Drawable} from this overlay. */
  @Override
  public void remove(@NonNull Drawable drawable){
      switch (kind) {
          case 0:
              viewOverlay.remove(drawable);
              break;
          case 1:
          default:
              viewOverlay.remove(drawable);
      }

   }

}
