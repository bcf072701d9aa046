/*
 * Holds a pair of corner points named north-east and south-west, reachable both through public
 * fields and through getters and setters; because it is Serializable, serializing a Bound with
 * non-null corners also needs LatLng to be serializable.
 */
package com.syralor.handset.parkingBuddy.model;

import java.io.Serializable;

public class Bound implements Serializable {
    public LatLng northEast;
    public LatLng southWest;

    public LatLng getNorthEast() {
        return northEast;
    }

    public LatLng getSouthWest() {
        return southWest;
    }

    public void setNorthEast(LatLng northEast) {
        this.northEast = northEast;
    }

    public void setSouthWest(LatLng southWest) {
        this.southWest = southWest;
    }
}
