/*
 * Animator listener holding the sliding panel layout it resets.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.syralor.handset.ui.SlidingPanelLayout;

/** Ends the expand animation: the layout takes touches again. */
public final class ExpandAnimationListener extends AnimatorListenerAdapter {
    private final SlidingPanelLayout layout;

    public ExpandAnimationListener(SlidingPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Null clears the layout's stored animator, and a cancelled animation also reaches
        // onAnimationEnd, so the reference is cleared then too.
        SlidingPanelLayout.setCurrentAnimator(layout, null);
    }
}
