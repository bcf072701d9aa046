package unnamed;

import android.view.View;

import com.syralor.handset.ui.SlidingPanelLayout;

/** A tap on the scrim over a shown panel closes it when it may be dismissed, else drops it back to its peek. */
public final class SlidingPanelOverlayClickListener implements View.OnClickListener {
    private final SlidingPanelLayout layout;

    public SlidingPanelOverlayClickListener(SlidingPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.dismissable) {
            layout.hidePanel();
        } else {
            layout.peekPanel();
        }
    }
}
