package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.syralor.handset.ui.SlidingPanelLayout;

/**
 * Ends the hide animation: the panel leaves the layout, the scrim goes, the layout is HIDDEN, the
 * dismiss listener is told (when the panel was closed with its content at the top, as a user
 * closes it), and the action waiting for the hide (showing the next panel) runs once.
 */
public final class SlidingPanelHideListener extends AnimatorListenerAdapter {
    private final SlidingPanelLayout layout;
    private final View panel;
    private final boolean contentAtTop;

    public SlidingPanelHideListener(SlidingPanelLayout layout, View panel, boolean contentAtTop) {
        this.layout = layout;
        this.panel = panel;
        this.contentAtTop = contentAtTop;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SlidingPanelLayout.setCurrentAnimator(layout, null);
        layout.removeView(panel);
        layout.overlay.setAlpha(0f);
        layout.overlay.setVisibility(View.INVISIBLE);
        layout.setState(SlidingPanelLayout.State.HIDDEN);
        if (contentAtTop && SlidingPanelLayout.getDismissListener(layout) != null) {
            SlidingPanelLayout.getDismissListener(layout).onPanelDismissed();
        }
        Runnable action = SlidingPanelLayout.getHiddenAction(layout);
        SlidingPanelLayout.setHiddenAction(layout, null);
        if (action != null) {
            action.run();
        }
    }
}
