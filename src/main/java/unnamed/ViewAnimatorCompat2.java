/*
 * Wraps a view's ViewPropertyAnimator behind a weak reference and forwards calls to it; each call
 * does nothing once the animator has been collected. withStartAction sets the target alpha to 1
 * and withEndAction sets a 300 millisecond duration, and both return this so calls can be chained.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class ViewAnimatorCompat2 extends ViewAnimatorCompat {
    public final WeakReference<ViewPropertyAnimator> animatorRef;

    public ViewAnimatorCompat2(View view) {
        // view.animate() is called once here, so every later call acts on that one animator.
        animatorRef = new WeakReference<>(view.animate());
    }

    @NonNull
    @Override
    public ViewAnimatorCompat withStartAction() {
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.alpha(1f);
        }
        return this;
    }

    @NonNull
    @Override
    public ViewAnimatorCompat withEndAction() {
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.setDuration(300);
        }
        return this;
    }

    /**
     * The value becomes the duration.
     */
    @NonNull
    @Override
    public ViewAnimatorCompat setDuration(long value) {
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.setDuration(value);
        }
        return this;
    }

    @Override
    public void start() {
        ViewPropertyAnimator animator = animatorRef.get();
        if (animator != null) {
            animator.start();
        }
    }
}
