package unnamed;

import android.view.View;

import com.syralor.handset.ui.SlidingPanelLayout;

/** Shows the next panel once the current one is hidden. */
public final class ShowPanelRunnable implements Runnable {
    private final SlidingPanelLayout layout;
    private final View panel;

    public ShowPanelRunnable(SlidingPanelLayout layout, View panel) {
        this.layout = layout;
        this.panel = panel;
    }

    @Override
    public void run() {
        layout.addPanelView(panel);
    }
}
