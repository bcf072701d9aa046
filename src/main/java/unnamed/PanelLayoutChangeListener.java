/*
 * Reacts to a panel's layout passes. A new height is stored in the SlidingPanelLayout, then the
 * layout re-peeks, or re-expands if this panel is its current one, so the panel's position follows
 * its size.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.ui.SlidingPanelLayout;

/** Keeps a peeked or expanded panel where it belongs when its height changes. */
public final class PanelLayoutChangeListener implements View.OnLayoutChangeListener {
    private final SlidingPanelLayout layout;
    private final View panel;

    public PanelLayoutChangeListener(SlidingPanelLayout layout, View panel) {
        this.layout = layout;
        this.panel = panel;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        // For example, a panel going from 300 to 420 px with 300 stored gets 420 stored; the next
        // pass at 420 returns here.
        if (height == oldBottom - oldTop || height == SlidingPanelLayout.getPanelHeight(layout)) {
            return;
        }
        SlidingPanelLayout.setPanelHeight(layout, height);
        if (SlidingPanelLayout.getState(layout) == SlidingPanelLayout.State.PEEKED) {
            layout.peekPanel();
        } else if (SlidingPanelLayout.getState(layout) == SlidingPanelLayout.State.EXPANDED && panel == layout.getPanelView()) {
            layout.expandPanel();
        }
    }
}
