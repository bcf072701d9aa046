package com.syralor.handset.amend;

import com.syralor.rcnetwork.currencies.CurrencyFormat;

import unnamed.CurrencyConverter;
import unnamed.ThrowingConsumer;

/**
 * Success callback for the currency request. It passes the current currency, the mapped result and
 * the stored location response to onCurrencyResult.
 */
public final class LocationCurrencyConsumer implements ThrowingConsumer {
    public final AmendLocationSameVehicleActivity.LocationActivityHolder holder;

    public LocationCurrencyConsumer(AmendLocationSameVehicleActivity.LocationActivityHolder locationActivityHolder) {
        this.holder = locationActivityHolder;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        AmendLocationSameVehicleActivity amendLocationSameVehicleActivity = this.holder.activity;
        amendLocationSameVehicleActivity.onCurrencyResult(amendLocationSameVehicleActivity.currentCurrency, new CurrencyConverter().convert((CurrencyFormat) obj), this.holder.activity.amendLocationResponse);
    }
}
