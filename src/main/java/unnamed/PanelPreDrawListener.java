package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.syralor.handset.ui.SlidingPanelLayout;

/**
 * Waits for a new panel's first measure: keeps its height, stops listening, shows it and peeks it
 * up from the bottom.
 */
public final class PanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final SlidingPanelLayout layout;

    public PanelPreDrawListener(SlidingPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        View panel = layout.getPanelView();
        if (panel == null) {
            layout.getViewTreeObserver().removeOnPreDrawListener(this);
        } else if (panel.getMeasuredHeight() > 0) {
            layout.getViewTreeObserver().removeOnPreDrawListener(this);
            SlidingPanelLayout.setPanelHeight(layout, panel.getMeasuredHeight());
            panel.setVisibility(View.VISIBLE);
            if (SlidingPanelLayout.getState(layout) == SlidingPanelLayout.State.PREPARING) {
                layout.peekPanel();
            }
        }
        return true;
    }
}
