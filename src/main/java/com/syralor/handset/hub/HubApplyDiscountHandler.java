package com.syralor.handset.hub;

import com.syralor.handset.hub.ui.HubSpendingPointsView;

/**
 * Passes the discount the user chose on the hub's spending view on to whoever applies it.
 */
public final class HubApplyDiscountHandler implements HubSpendingPointsView.ApplyDiscountListener {

    public interface DiscountCallback {
        void applyDiscount(int percentage);
    }

    public final DiscountCallback discountCallback;

    public HubApplyDiscountHandler(DiscountCallback discountCallback) {
        this.discountCallback = discountCallback;
    }
}
