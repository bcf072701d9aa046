/*
 * Fluent builder for a fade-in. prepare sets alpha to 0 at once, and delay stores the start delay.
 * build returns the view's animator going to alpha 1, which the caller must start.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** A view's fade-in, built step by step: animate(view).prepare().delay(ms).build().start(). */
public final class ViewAnimations {
    private final View view;
    /**
     * This stays 0 unless delay is called, so build then starts without delay.
     */
    private long delay;

    private ViewAnimations(View view) {
        this.view = view;
    }

    public static ViewAnimations animate(View view) {
        return new ViewAnimations(view);
    }

    /** The view starts from transparent. */
    public ViewAnimations prepare() {
        view.setAlpha(0f);
        return this;
    }

    public ViewAnimations delay(long millis) {
        delay = millis;
        return this;
    }

    public ViewPropertyAnimator build() {
        return view.animate().alpha(1f).setStartDelay(delay);
    }
}
