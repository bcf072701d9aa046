package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** The booking of a trip: reference, main driver, pick-up and drop-off, vehicle. */
public class APIBooking implements Serializable {

    private String reference;
    private DriverInfo driverInfo;
    private Location pickUpLoc;
    private Location dropOffLoc;
    private VehicleInfo vehicleInfo;

    public String getReference() {
        return reference;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public Location getPickUpLoc() {
        return pickUpLoc;
    }

    public Location getDropOffLoc() {
        return dropOffLoc;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }
}
