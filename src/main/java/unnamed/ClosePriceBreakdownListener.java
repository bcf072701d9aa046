package unnamed;

import android.view.View;

import com.syralor.handset.search.CarInformationFragment;

/**
 * The close button of a panel the car information tab opened (price breakdown, fees): hides the
 * screen's sliding panel.
 */
public final class ClosePriceBreakdownListener implements View.OnClickListener {
    public final CarInformationFragment fragment;

    public ClosePriceBreakdownListener(CarInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.slidingPanel.hidePanel();
    }
}
