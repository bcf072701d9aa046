package unnamed;

import android.view.View;

import com.syralor.handset.search.SupplierLocationActivity;

/**
 * The show-again panel's tap: brings the location's detail panel back, as a tap on the pin does.
 */
public final class SupplierLocationClickListener implements View.OnClickListener {

    public final SupplierLocationActivity activity;

    public SupplierLocationClickListener(SupplierLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mode = SupplierLocationActivity.LocationMode.SUPPLIER_LOCATION;
        SupplierLocationActivity.getSlidingPanel(activity).addPanelView(SupplierLocationActivity.getPanelView(activity));
    }
}
