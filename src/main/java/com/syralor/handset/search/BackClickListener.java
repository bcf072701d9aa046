/*
 * Click listener that sends a tap to the back-press handling of the activity held by the location
 * panel view it was given.
 */
package com.syralor.handset.search;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final SupplierLocationActivity.LocationPanelView handler;

    public BackClickListener(SupplierLocationActivity.LocationPanelView handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        SupplierLocationActivity supplierLocationActivity = handler.activity;
        supplierLocationActivity.onBackPressed();
    }
}
