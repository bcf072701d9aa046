/*
 * Failure callback for the supplier-amend currency lookup. It opens the amend result with both
 * currencies null, so the activity shows the result without currency data.
 */
package com.syralor.handset.amend;

import unnamed.ThrowingConsumer;

public final class SupplierErrorConsumer implements ThrowingConsumer {
    public final AmendSupplierActivity.SupplierActivityHolder holder;

    public SupplierErrorConsumer(AmendSupplierActivity.SupplierActivityHolder supplierActivityHolder) {
        this.holder = supplierActivityHolder;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        int amendStep = AmendSupplierActivity.amendStep;
        this.holder.activity.openAmendResult(null, null);
    }
}
