package unnamed;

import android.view.View;

import com.syralor.handset.search.SupplierLocationActivity;

/**
 * The location panel's dismiss button: slides the detail panel away; the activity then shows the
 * show-again panel (onPanelDismissed).
 */
public final class PanelDismissClickListener implements View.OnClickListener {

    public final SupplierLocationActivity activity;

    public PanelDismissClickListener(SupplierLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SupplierLocationActivity.getSlidingPanel(activity).hidePanel();
    }
}
