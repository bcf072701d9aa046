/*
 * Each of the seven flags is independent, so several may be true together, and each reads false
 * when the answer omits its key. There are no setters, so the values stay as the answer sent them.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** Which parts of a booking an amendment changes, as AppAmendRS's amendOptions "changes" tells. */
public class AmendChanges implements Serializable {

    /**
     * With primitive defaults, a missing key and an explicit false look the same to callers.
     */
    private boolean vehicleChanged;
    private boolean supplierChanged;
    private boolean pickUpAndDropOffChanged;
    private boolean localExtrasChanged;
    private boolean flightDetailsChanged;
    private boolean driverDetailsChanged;
    private boolean derChanged;

    public boolean isVehicleChanged() {
        return vehicleChanged;
    }

    public boolean isSupplierChanged() {
        return supplierChanged;
    }

    public boolean isPickUpAndDropOffChanged() {
        return pickUpAndDropOffChanged;
    }

    public boolean isLocalExtrasChanged() {
        return localExtrasChanged;
    }

    public boolean isFlightDetailsChanged() {
        return flightDetailsChanged;
    }

    public boolean isDriverDetailsChanged() {
        return driverDetailsChanged;
    }

    public boolean isDerChanged() {
        return derChanged;
    }
}
