package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/**
 * The amend answer's block for a driver-details change: whether the change may go through as it
 * is, or which cars (the booked one, or recommended similar ones) it needs first.
 */
public class ChangeDriverDetails implements Serializable {

    private boolean amendable;
    private ApiSearchVehicleInfo sameVehicle;
    private ApiSearchVehicleInfo[] recommendedVehicles;

    public boolean isAmendable() {
        return amendable;
    }

    public ApiSearchVehicleInfo getSameVehicle() {
        return sameVehicle;
    }

    public ApiSearchVehicleInfo[] getRecommendedVehicles() {
        return recommendedVehicles;
    }
}
