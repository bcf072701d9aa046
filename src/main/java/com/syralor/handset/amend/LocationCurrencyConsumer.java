/*
 * Success callback for the location-amend currency lookup. It maps the received `CurrencyFormat`
 * and hands the activity's current currency, the mapped one and the stored amend-location response
 * to `onCurrencyResult`.
 */
package com.syralor.handset.amend;

import com.syralor.rcnetwork.currencies.CurrencyFormat;

import unnamed.CurrencyMapper;
import unnamed.ThrowingConsumer;

public final class LocationCurrencyConsumer implements ThrowingConsumer {
    public final AmendLocationSameVehicleActivity.LocationActivityHolder holder;

    public LocationCurrencyConsumer(AmendLocationSameVehicleActivity.LocationActivityHolder locationActivityHolder) {
        this.holder = locationActivityHolder;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        new CurrencyMapper();
        AmendLocationSameVehicleActivity amendLocationSameVehicleActivity = this.holder.activity;
        // The holder gives access to the activity at call time. `obj` must be a `CurrencyFormat`,
        // or the cast throws.
        amendLocationSameVehicleActivity.onCurrencyResult(amendLocationSameVehicleActivity.currentCurrency, CurrencyMapper.map((CurrencyFormat) obj), this.holder.activity.amendLocationResponse);
    }
}
