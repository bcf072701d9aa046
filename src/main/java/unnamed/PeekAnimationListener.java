/*
 * Clears a SlidingPanelLayout's current animator once a peek animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syralor.handset.ui.SlidingPanelLayout;

/** Ends the peek animation: the layout takes touches again. */
public final class PeekAnimationListener extends AnimatorListenerAdapter {
    private final SlidingPanelLayout layout;

    public PeekAnimationListener(SlidingPanelLayout layout) {
        this.layout = layout;
    }

    /**
     * Only the end is handled, and a cancelled animation also reaches onAnimationEnd, so the
     * layout's animator is cleared either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        SlidingPanelLayout.setCurrentAnimator(layout, null);
    }
}
