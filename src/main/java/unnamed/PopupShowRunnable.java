/*
 * Shows delegate.N and then makes delegate.M visible, either at once or by fading its alpha from 0
 * to 1. Any animation already held in delegate.W is cancelled first. A new fade is stored in W
 * while it runs, and its end listener clears W again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegateImpl;

import java.util.WeakHashMap;

public final class PopupShowRunnable implements Runnable {
   public final AppCompatDelegateImpl delegate;

   public PopupShowRunnable(AppCompatDelegateImpl delegate) {
      this.delegate = delegate;
   }

   @Override
   public final void run() {
      AppCompatDelegateImpl delegate = this.delegate;
      // Shown with the fixed gravity value 55 at offset (0, 0).
      delegate.N.showAtLocation(delegate.M, 55, 0, 0);
      AnimatedTarget current = delegate.W;
      // Cancels the earlier animation before a new fade may replace it in delegate.W.
      if (current != null) {
         current.cancel();
      }

      // fade in only when the parent is already laid out
      boolean animate = false;
      if (delegate.Y) {
         ViewGroup parent = delegate.Z;
         if (parent != null) {
            WeakHashMap<View, AnimatedTarget> animatorMap = zi6.a_4;
            if (zi6.g.c(parent)) {
               animate = true;
            }
         }
      }

      if (animate) {
         // Alpha starts at 0 so the fade begins fully transparent; the view is made visible only
         // when the animation starts.
         delegate.M.setAlpha(0.0F);
         AnimatedTarget animation = zi6.a(delegate.M);
         animation.alpha(1.0F);
         delegate.W = animation;
         animation.setListener(new AnimationEndListener() {
            @Override
            public final void onAnimationStart() {
               PopupShowRunnable.this.delegate.M.setVisibility(0);
            }

            @Override
            public final void onAnimationEnd() {
               PopupShowRunnable.this.delegate.M.setAlpha(1.0F);
               AppCompatDelegateImpl owner = PopupShowRunnable.this.delegate;
               owner.W.setListener(null);
               // Removing the listener and clearing W at the end leaves no finished animation
               // behind for the next run to cancel.
               owner.W = null;
            }
         });
      } else {
         // Without a fade, alpha is set back to 1 in case a lower value was left on the view, and
         // the view is shown at once; 0 is View.VISIBLE.
         delegate.M.setAlpha(1.0F);
         delegate.M.setVisibility(0);
      }

   }
}
