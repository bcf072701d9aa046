/*
 * Success callback for the supplier-amend currency lookup. It converts the received
 * `CurrencyFormat` and opens the amend result with the activity's selected currency as the first
 * argument and the converted one as the second.
 */
package com.syralor.handset.amend;

import com.syralor.rcnetwork.currencies.CurrencyFormat;

import unnamed.CurrencyConverter;
import unnamed.ThrowingConsumer;

public final class SupplierCurrencyConsumer implements ThrowingConsumer {
    public final AmendSupplierActivity.SupplierActivityHolder holder;

    public SupplierCurrencyConsumer(AmendSupplierActivity.SupplierActivityHolder supplierActivityHolder) {
        this.holder = supplierActivityHolder;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        AmendSupplierActivity amendSupplierActivity = this.holder.activity;
        // `obj` must be a `CurrencyFormat`, or the cast throws before the result opens.
        amendSupplierActivity.openAmendResult(amendSupplierActivity.selectedCurrency, new CurrencyConverter().convert((CurrencyFormat) obj));
    }
}
