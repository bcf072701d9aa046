/*
 * Failure callback for the location-amend currency lookup. It reports nulls for both currencies,
 * keeping the stored amend-location response, so the activity continues without currency data.
 */
package com.syralor.handset.amend;

import unnamed.ThrowingConsumer;

public final class LocationErrorConsumer implements ThrowingConsumer {
    public final AmendLocationSameVehicleActivity.LocationActivityHolder holder;

    public LocationErrorConsumer(AmendLocationSameVehicleActivity.LocationActivityHolder locationActivityHolder) {
        this.holder = locationActivityHolder;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        AmendLocationSameVehicleActivity amendLocationSameVehicleActivity = this.holder.activity;
        amendLocationSameVehicleActivity.onCurrencyResult(null, null, amendLocationSameVehicleActivity.amendLocationResponse);
    }
}
