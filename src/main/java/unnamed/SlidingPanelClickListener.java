/*
 * A click listener that closes the given sliding panel layout by calling its hidePanel on every
 * click, whatever view was tapped.
 */
package unnamed;

import android.view.View;

import com.syralor.handset.ui.SlidingPanelLayout;

/** A tap on the scrim closes the panel. */
public final class SlidingPanelClickListener implements View.OnClickListener {
    private final SlidingPanelLayout layout;

    public SlidingPanelClickListener(SlidingPanelLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.hidePanel();
    }
}
