/*
 * A RelativeLayout subclass that adds no behaviour: onFinishInflate only calls the parent, and its
 * one constructor takes just a Context.
 */
package com.syralor.handset.trips;

import android.content.Context;
import android.widget.RelativeLayout;

public class VoucherSupplierInformationView extends RelativeLayout {
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    protected VoucherSupplierInformationView(Context context) {
        super(context);
    }
}
